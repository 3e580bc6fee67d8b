/*
 * Code exception fixed to code 100010 for a missing token, defaulting its message to "token not
 * exist" when none is given.
 */
package com.minovo.helper.network.exception;

public class TokenNotExistException extends CodeException {

    public TokenNotExistException() {
        super(100010, "token not exist");
    }

    public TokenNotExistException(String detailMessage, Throwable throwable) {
        super(100010, detailMessage, throwable);
    }

    public TokenNotExistException(String detailMessage) {
        super(100010, detailMessage);
    }

}
