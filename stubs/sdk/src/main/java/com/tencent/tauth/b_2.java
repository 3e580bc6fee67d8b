/*
 * Stand-in for the QQ Open SDK (not served here): b_2 is the obfuscated name under which the
 * SDK's requests take its answer listener. It declares the listener's callbacks; IUiListener is
 * the same listener under its real name.
 */
package com.tencent.tauth;

public interface b_2 {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
