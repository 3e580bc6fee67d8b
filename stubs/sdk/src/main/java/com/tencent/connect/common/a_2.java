/*
 * Stand-in for the QQ Open SDK's base of open-API requests (the QQ SDK is not served here), under
 * its obfuscated name com.tencent.connect.common.a_2. It holds the token (field h), gives the
 * request parameters (b()), and wraps an answer listener (a_3).
 */
package com.tencent.connect.common;

import android.os.Bundle;

import com.tencent.tauth.UiError;
import com.tencent.tauth.b_2;

import auth.QQToken;
import auth.ResultCallback;

public class a_2 {

    /** The token the requests are made with. */
    protected final ResultCallback h;

    public a_2(ResultCallback token) {
        h = token;
    }

    public a_2(QQToken auth, ResultCallback token) {
        h = token;
    }

    /** composeCGIParams: the common parameters of a request; this stand-in adds none. */
    protected Bundle b() {
        return new Bundle();
    }

    /** Passes a request's outcome on to the answer listener. */
    public static class a_3 {

        private final b_2 listener;

        public a_3(b_2 listener) {
            this.listener = listener;
        }

        /** The request failed. */
        public void a(UiError error) {
            listener.onError(error);
        }
    }
}
