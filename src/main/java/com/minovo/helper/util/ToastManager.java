/*
 * Sends every toast request through runOnMain, so the shared toast field is only read and written
 * on the main thread. show cancels any toast still up before making a new one against the
 * application context. cancelToast cancels it and clears the field.
 */
package com.minovo.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.minovo.helper.application.BaseApplication;

/**
 * One toast at a time for the whole app: a new message replaces the one still showing. Callable
 * from any thread; the toast is shown on the main thread.
 */
public final class ToastManager {

    /**
     * Bound to the main looper, so actions posted from any thread run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast toast;

    private ToastManager() {
    }

    public static void showToast(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId, int duration) {
        show(BaseApplication.getInstance().getString(resId), duration);
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void cancelToast() {
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    private static void show(final String text, final int duration) {
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
            toast.show();
        });
    }

    private static void runOnMain(Runnable action) {
        // On the main thread the action runs at once, so a toast asked for from the UI thread is
        // shown before the call returns; from any other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
