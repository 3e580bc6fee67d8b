/*
 * Stand-in for the QQ Open SDK's error, com.tencent.tauth.UiError (the QQ SDK is not served here).
 * The app reads only its detail, under the obfuscated field name c.
 */
package com.tencent.tauth;

public class UiError {

    /** errorDetail */
    public final String c;

    public UiError(String detail) {
        c = detail;
    }
}
