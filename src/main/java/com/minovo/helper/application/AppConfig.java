package com.minovo.helper.application;

import android.content.Context;

import java.net.URI;

/**
 * The app's settings. The server's base URL comes from the system property helper.server
 * (default http://127.0.0.1:8090/); the account, main and version services live under it.
 */
public class AppConfig {

    private static final String BASE_URL = baseUrl(System.getProperty("helper.server", "http://127.0.0.1:8090/"));

    public static final String AMS_URL = BASE_URL + "ams/";
    public static final String ASSIST_URL = BASE_URL + "assist/";
    public static final String VERSION_URL = BASE_URL + "version/";

    private static final String APP_PACKAGE = "com.minovo.helper";
    private static final String VERSION_NAME = "1.6.1";

    /** Length limits of a password the user sets. */
    public static int passwordMinLength = 8;
    /**
     * Not final, so other code may change the limits at run time.
     */
    public static int passwordMaxLength = 16;

    /** Server time minus local time, in milliseconds; set from the server's ts. */
    private static volatile long serverTimeOffset = 0;

    private static String baseUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getHtmlUrl(String path) {
        return BASE_URL + "html/" + path;
    }

    /** The hosts the app talks to. */
    public static String[] getHosts() {
        // One host only; a URL without a host gives a null entry.
        return new String[]{URI.create(BASE_URL).getHost()};
    }

    /** Milliseconds of the server's clock. */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public static void setServerTime(long serverTime) {
        // Kept as an offset so the server clock keeps running: a server 5000 ms ahead gives 5000,
        // added to later local times.
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    public static String getAppPackage(Context context) {
        // Without a context the fixed package name is used.
        return context != null ? context.getPackageName() : APP_PACKAGE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    /** The version as shown to the user, for example "V1.6.1". */
    public static String getDisplayVersion() {
        return "V" + VERSION_NAME;
    }
}
