/*
 * Turns a throwable into user text through ErrorMessages and shows it as a toast; a null context
 * does nothing, and a null or empty message is only logged.
 */
package com.minovo.helper.application;

import android.content.Context;
import android.text.TextUtils;

import app.logging.Logger;
import com.minovo.helper.util.ToastManager;

public class CommonErrorHandler {
    private static final String TAG = "CommonErrorHandler";

    public static void showError(Context ctx, Throwable ex) {
        if (ctx == null) {
            return;
        }
        String msg = ErrorMessages.getErrorMessage(ctx, ex);
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showToast(msg);
        } else {
            Logger.info(TAG, "get error msg empty: " + ex);
        }
    }

}
