/*
 * Code exception fixed to code 100011, defaulting its message to "token invalid" when none is
 * given.
 */
package com.minovo.helper.network.exception;

public class TokenInvalidException extends CodeException {

    public TokenInvalidException() {
        super(100011, "token invalid");
    }

    public TokenInvalidException(String detailMessage, Throwable throwable) {
        super(100011, detailMessage, throwable);
    }

    public TokenInvalidException(String detailMessage) {
        super(100011, detailMessage);
    }

}
