package com.minovo.helper.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and answers through a callback: onGranted when all are granted,
 * otherwise onDenied with the ones refused. The screen that asked passes its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public final class PermissionRequest {

    public interface PermissionCallback {
        void onGranted(@NonNull String[] permissions);

        void onDenied(@NonNull String[] permissions);
    }

    /** Requests waiting for the user's answer, by request code. */
    private static final SparseArray<PermissionRequest> PENDING = new SparseArray<>();

    /**
     * Codes count up from 0x100 (256); each request that asks takes the next one.
     */
    private static int nextRequestCode = 0x100;

    private final Activity activity;
    /**
     * With no permissions set, request() finds none missing and calls onGranted with an empty
     * array.
     */
    private String[] permissions = new String[0];
    /**
     * Must be set before request(); a null callback throws when the answer is given.
     */
    private PermissionCallback callback;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest ofActivity(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Answers at once when every permission is already granted; otherwise asks the user for the
     * missing ones.
     */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Answered before request() returns, and nothing is stored.
            callback.onGranted(permissions);
            return;
        }
        final int requestCode;
        synchronized (PENDING) {
            // Locked because the counter and the map are static and shared by every request.
            requestCode = nextRequestCode++;
            PENDING.put(requestCode, this);
        }
        // Only the missing permissions are asked for; the answer comes back to the activity.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Hands the user's answer to the request that asked with this code; other codes are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final PermissionRequest request;
        synchronized (PENDING) {
            request = PENDING.get(requestCode);
            // Removed on the first answer, so a repeated code is ignored.
            PENDING.remove(requestCode);
        }
        if (request == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result, as in an empty array from a cancelled request, counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // onGranted gets the full list set on the request, not just the ones asked now.
            request.callback.onGranted(request.permissions);
        } else {
            request.callback.onDenied(denied.toArray(new String[0]));
        }
    }
}
