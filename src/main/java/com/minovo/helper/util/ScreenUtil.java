/*
 * Static helpers for Android screen geometry: display size, status and navigation bar heights, dp
 * conversion, soft keyboard height, and bitmap capture with blur or alpha. Bar heights come from
 * system dimension resources looked up by name, and a missing resource gives 0.
 * captureBlurredScreen and getKeyboardHeight build on getStatusBarHeight and
 * getNavigationBarHeight, so both subtract a navigation bar only when hasNavigationBar reports
 * one.
 */
package com.minovo.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Method;

import app.logging.Logger;

public class ScreenUtil {

    private static final String TAG = "ScreenUtil";

    /**
     * Only the status bar height is subtracted from the display height here; the navigation bar is
     * left in.
     */
    public static int getContentHeight(Activity activity) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }

        return displayMetrics.heightPixels - statusBarHeight;
    }

    public static int getScreenWidth(Activity activity) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int)(dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // An identifier of 0 means the platform has no such dimen, and the height stays 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }

        return statusBarHeight;
    }

    public static boolean hasNavigationBar(Context context) {
        // Before Lollipop no navigation bar is reported, without checking resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        boolean shown = false;

        Resources r = context.getResources();
        int resId = r.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resId > 0) {
            shown = r.getBoolean(resId);
        }

        try {
            // SystemProperties is reached by reflection, and the qemu.hw.mainkeys value overrides
            // the resource flag: "1" forces no bar and "0" forces a bar. Any failure leaves the
            // resource value in place.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                shown = false;

            } else if ("0".equals(navBarOverride)) {
                shown = true;
            }

        } catch (Exception e) {
            //no op
        }

        return shown;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources r = context.getResources();
        int resId = r.getIdentifier("navigation_bar_height", "dimen", "android");

        int height = 0;
        // The height resource alone is not enough; hasNavigationBar must also report a bar,
        // otherwise 0 is returned.
        if (resId > 0 && hasNavigationBar(context)) {
            height = r.getDimensionPixelSize(resId);
        }

        return height;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap captureBlurredScreen(Activity activity, float radius) {
        View windowView = activity.getWindow().getDecorView().getRootView();
        windowView.setDrawingCacheEnabled(true); //启用DrawingCache并创建位图
        windowView.buildDrawingCache();
        Bitmap windowBitmap = windowView.getDrawingCache();

        int statusBarHeight = getStatusBarHeight(activity);
        int navigationBarHeight = getNavigationBarHeight(activity);

        // The crop starts below the status bar and drops the navigation bar at the bottom. A 1920
        // px capture with 72 px and 144 px bars leaves 1920 - 144 - 72 = 1704 px to blur.
        Bitmap clipBitmap = Bitmap.createBitmap(windowBitmap, 0, statusBarHeight, windowBitmap.getWidth(), windowBitmap.getHeight() - navigationBarHeight - statusBarHeight);
        Bitmap blurBitmap = BitmapBlur.renderScriptBlur(activity, clipBitmap, radius);

        // Only the blurred result is returned; the intermediate bitmaps are recycled and the
        // drawing cache is switched off again.
        clipBitmap.recycle();
        windowBitmap.recycle();
        windowView.setDrawingCacheEnabled(false);

        return blurBitmap;
    }

    public static Bitmap applyAlpha(Bitmap bitmap, int alphaPercent){
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // For example, alphaPercent 50 gives 50 * 255 / 100 = 127 (0x7F), and that alpha
        // replaces the alpha of every pixel while RGB is kept.
        int alpha = alphaPercent * 255 / 100;
        for(int i = 0; i < pixels.length; i++){
            pixels[i] = alpha << 24 | (pixels[i] & 0x00FFFFFF);
        }

        return Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public static int getKeyboardHeight(Activity activity, View contentView, View attachedView) {
        int keyHeight = 0;
        //软件盘弹起后所占高度阀值
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = attachedView.getRootView().getHeight();
        // The visible frame height is subtracted from the root view height. A gap over 400 px
        // counts as an open keyboard, and both system bars are then removed from it.
        int heightDifference = screenHeight - (r.bottom - r.top);
        if (heightDifference > 400) {
            keyHeight = heightDifference - getStatusBarHeight(activity) - getNavigationBarHeight(activity);
            Logger.debug(TAG, "keyboard height = " + keyHeight);
        }

        return keyHeight;
    }
}
