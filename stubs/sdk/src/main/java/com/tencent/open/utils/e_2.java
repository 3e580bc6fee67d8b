/*
 * Stand-in for the QQ Open SDK's global context holder (the QQ SDK is not served here), under its
 * obfuscated name com.tencent.open.utils.e_2. Tencent.a(appId, context) sets it.
 */
package com.tencent.open.utils;

import android.content.Context;

public final class e_2 {

    private static Context context;

    private e_2() {
    }

    /** getContext */
    public static Context a() {
        return context;
    }

    public static void a(Context applicationContext) {
        context = applicationContext;
    }
}
