/*
 * Stand-in for the QQ Open SDK's HTTP helper, com.tencent.open.utils.HttpUtils (the QQ SDK is not
 * served here). There is no QQ open-API server here: every request fails at once through its
 * listener.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.common.a_2;
import com.tencent.tauth.UiError;

import auth.ResultCallback;

public final class HttpUtils {

    private HttpUtils() {
    }

    /** requestAsync */
    public static void a(ResultCallback token, Context context, String path, Bundle params, String method, a_2.a_3 listener) {
        listener.a(new UiError("QQ开放平台不可用: " + path));
    }
}
