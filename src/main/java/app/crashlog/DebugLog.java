/*
 * Forwards non-null messages to android.util.Log at debug, info or error level, all under one
 * fixed tag.
 */
package app.crashlog;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "MY_RTC";
    private static final boolean ENABLED = false;

    public static void debug (String message) {
        // A null message is dropped rather than passed to Log.
        if (message!=null) {
            Log.d(TAG, message);
        }
    }
    public static void info (String message) {
        if (message!=null) {
            Log.i(TAG, message);
        }
    }
    public static void error (String message) {
        if (message!=null) {
            Log.e(TAG, message);
        }
    }

}
