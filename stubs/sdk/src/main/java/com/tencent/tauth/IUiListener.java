/*
 * Stand-in for the QQ Open SDK's answer listener, com.tencent.tauth.IUiListener (the QQ SDK is not
 * served here). Its callbacks are declared on b_2, the name the SDK's requests take it under.
 */
package com.tencent.tauth;

public interface IUiListener extends b_2 {
}
