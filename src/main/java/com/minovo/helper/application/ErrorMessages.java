/*
 * Produces user-facing error text in two ways. getErrorMessage picks a string by the throwable's
 * type, and getErrorMessageByCode picks one by the severity level that ErrorLevel gives the code.
 * Either method may return null, which callers such as CommonErrorHandler take to mean that
 * nothing should be shown.
 */
package com.minovo.helper.application;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.logging.Logger;
import com.minovo.helper.R;
import com.minovo.helper.network.exception.CodeException;

import java.io.IOException;

import retrofit2.HttpException;

public class ErrorMessages {

    private static final String TAG = "ErrorMessage";

    @Nullable
    public static String getErrorMessage(@NonNull Context ctx, Throwable ex) {
        Logger.warn(TAG, "handle Error: " + ex);

        String msg;
        // An HTTP error shows its status code, so 500 is formatted into server_internal_error; any
        // other I/O failure gets the connection message.
        if (ex instanceof HttpException) {
            msg = ctx.getString(R.string.server_internal_error
                    , ((HttpException) ex).code());
        } else if (ex instanceof IOException) {
            msg = ctx.getString(R.string.check_connect_and_retry);
        } else if (ex instanceof CodeException) {
            CodeException e = (CodeException) ex;
            /**
             * 返回错误码参见 ErrorCodes
             * 下面错误码时，这里不 Toast 给用户
             */
            if (e.getErrCode() == ErrorLevel.ErrorCodes.ERROR_100011) {
                // Null here makes CommonErrorHandler log the error instead of showing a toast.
                msg = null;
            } else {
                msg = ex.getMessage();
            }
        } else {
            // Any other throwable puts its own message into the generic text.
            msg = ctx.getString(R.string.something_wrong, ex.getMessage());
        }
        return msg;
    }

    /**
     * @param code 错误码
     * @see ErrorLevel
     */
    public static String getErrorMessageByCode(Context ctx, int code) {
        if (ctx == null) return null;
        return resolveErrorMessage(ctx, code);
    }

    private static String resolveErrorMessage(Context ctx, int code) {
        String msg;
        // MAJOR codes share one connection message. SEVERE codes use their table entry, or
        // service_error formatted with the code when there is none, as for 12006 with no entry.
        // MINOR and OK codes give null.
        switch (ErrorLevel.levelOf(code)) {
            case ErrorLevel.LEVEL_MAJOR:
                msg = ctx.getString(R.string.check_connect_and_retry);
                break;

            case ErrorLevel.LEVEL_SEVERE:
                msg = ErrorMessages2.messages.get(code);
                if (msg == null) msg = ctx.getString(R.string.service_error, code);
                break;

            default:
                msg = null;
                break;
        }
        return msg;
    }

}
