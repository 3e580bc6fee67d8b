package com.minovo.helper.util;

/**
 * The last network state reported through Events.SettingEvent: its type, and whether the
 * server answered a ping. Until a report arrives the network counts as reachable.
 */
public final class NetworkUtil {

    /**
     * 0 until the first report sets it.
     */
    public static int networkType;

    public static boolean pingOk = true;

    private NetworkUtil() {
    }
}
