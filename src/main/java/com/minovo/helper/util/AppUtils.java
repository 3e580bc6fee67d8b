package com.minovo.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" rather than null, so callers can show or join it without a check.
            return "";
        }
    }

    /**
     * Opens the system page of this app's details, where its permissions are granted.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every activity of the task and ends the process.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
        // The process is killed right after, so activity destroy callbacks may not get to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
