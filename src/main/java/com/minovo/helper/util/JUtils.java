/*
 * Loads the native library util-lib when the class initializes and exposes native signing
 * functions over a city code, time, user id, local app id and package. A load failure is only
 * logged, so getSign then catches the resulting link error and returns "x_o".
 */
package com.minovo.helper.util;

import app.logging.Logger;

public class JUtils {
    private static final String TAG = JUtils.class.getClass().getSimpleName();
    static {
        try {
            System.loadLibrary("util-lib");
        } catch (Exception | UnsatisfiedLinkError e) {
            Logger.error(TAG, e);
        }
    }

    public static native String genSign(String cityCode, long time, String uid, String appLocalId, String bizPackage);

    public static native String genSignEx(String cityCode, long time, String uid, String appLocalId, String bizPackage);

    public static String getSign(String cityCode, long time, String uid, String appLocalId, String bizPackage) {
        try {
            return genSign(cityCode, time, uid, appLocalId, bizPackage);
        } catch (Exception | UnsatisfiedLinkError e) {
            Logger.error(TAG, e);
        }

        return "x_o";
    }
}
