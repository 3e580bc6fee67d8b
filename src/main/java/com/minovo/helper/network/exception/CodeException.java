/*
 * Runtime exception that carries a numeric error code beside the usual message and cause. When no
 * text was given, it resolves a readable message from that code. TokenInvalidException and
 * TokenNotExistException fix the code for token errors.
 */
package com.minovo.helper.network.exception;

import android.text.TextUtils;

import com.minovo.helper.application.ErrorMessages2;

public class CodeException extends RuntimeException {
    /**
     * Stays -1 for the constructors that take no code, until setErrCode changes it.
     */
    private int mCode = -1;

    public CodeException(final int code) {
        this.mCode = code;
    }

    public CodeException(final int code, final String detailMessage) {
        super(detailMessage);
        this.mCode = code;
    }

    public CodeException(final int code, final String detailMessage,
                         final Throwable throwable) {
        super(detailMessage, throwable);
        this.mCode = code;
    }

    public CodeException(final int code, final Throwable throwable) {
        super(throwable);
        this.mCode = code;
    }

    public CodeException(final String detailMessage) {
        super(detailMessage);
    }

    public CodeException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CodeException(final Throwable throwable) {
        super(throwable);
    }

    public int getErrCode() {
        return mCode;
    }

    public void setErrCode(final int mCode) {
        this.mCode = mCode;
    }

    @Override
    public String getMessage() {
        // Tries the explicit detail message first, then the text mapped to mCode in
        // ErrorMessages2.messages, then a generic fallback. For example, code 5 with no message
        // and no mapping gives "logic error, CODE=5". A constructor given only a cause takes the
        // cause's toString as its detail message, so that text wins over the mapping.
        final String userMessage = super.getMessage();
        if (!TextUtils.isEmpty(userMessage)) {
            return userMessage;
        }

        final String logicMessage = ErrorMessages2.messages.get(mCode);
        if(!TextUtils.isEmpty(logicMessage)) {
            return logicMessage;
        }

        return "logic error, CODE=" + mCode;
    }

}
