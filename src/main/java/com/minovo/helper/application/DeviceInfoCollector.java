/*
 * Builds a process-wide singleton that records the app version and the device's screen size and
 * model. The constructor uses the application context to read the package version into AppInfo,
 * then reads the display size. updateResolution stores both sides with the shorter one as width,
 * and replaces PhoneInfo only when that normalized size changes. As a RemoteCallback it keeps no
 * state: each callback wraps its arguments in an event object and posts it on the default
 * EventBus.
 */
package com.minovo.helper.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import app.event.ChannelStateEvent;
import app.event.CmdEvent;
import app.event.ConnectionStatusEvent;
import app.event.ErrorEvent;
import app.logging.Logger;
import com.a5173.cloudphonelib.bean.AppInfo;
import com.a5173.cloudphonelib.bean.PhoneInfo;
import com.a5173.cloudphonelib.callback.RemoteCallback;

/**
 * application-wide
 *
 */
public class DeviceInfoCollector implements RemoteCallback {

    private static final String TAG = "j";

    private static DeviceInfoCollector instance;

    private AppInfo appInfo = null;

    private PhoneInfo phoneInfo = null;

    private DeviceInfoCollector(@NonNull Context ctx) {
        ctx = ctx.getApplicationContext();

        loadAppInfo(ctx);
    }

    /**
     * Creation is synchronized and lazy; the context passed on any later call is ignored.
     */
    public synchronized static DeviceInfoCollector getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context);
        }

        return instance;
    }

    public static void init(@NonNull Context context) {
        getInstance(context);
    }

    // app info
    private void loadAppInfo(@NonNull Context context) {
        String versionName = "";
        String versionCode = "";

        final PackageManager packageManager = context.getPackageManager();
        // Version data is read only while appInfo is null; if the package lookup fails, AppInfo is
        // built from empty strings.
        if (appInfo == null) {
            try {
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = String.valueOf(packInfo.versionCode);
                versionName = packInfo.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            appInfo = new AppInfo(versionName, versionCode);
        }

        Logger.error(TAG, "App Info " + appInfo);

        // Phone info is loaded during construction, so getPhoneInfo is non-null once getInstance
        // has returned.
        updatePhoneInfo(context);
    }

    public boolean updatePhoneInfo(@NonNull Context ctx) {
        DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Logger.info(TAG, "updatePhoneInfo: " + width + ", " + height);

        return updateResolution(width, height);
    }

    /**
     * Returns true when a new PhoneInfo was built, including on the first call, and false when the
     * normalized size matches the stored one.
     */
    public boolean updateResolution(int width, int height) {

        if (width > height) {// keep width as the shorter side
            // For example, 1920 × 1080 becomes width 1080 and height 1920, so rotating the device
            // by itself never counts as a change.
            int tmp = height;
            height = width;
            width = tmp;
        }

        if (phoneInfo != null && height == phoneInfo.getResolutionHeight()
                && width == phoneInfo.getResolutionWidth()) {// no update

            return false;
        }

        PhoneInfo old = phoneInfo;

        String phoneName = Build.MODEL;
        String phoneFactory = Build.BRAND;
        String systemVersion = Build.VERSION.RELEASE;

        // Model, brand and OS release come from android.os.Build and are read again on each
        // update.
        phoneInfo = new PhoneInfo(phoneName, phoneFactory, systemVersion, width, height);

        Logger.info(TAG, "Phone Info update: " + old + " --> " + phoneInfo);

        return true;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    /**
     * Forwards the three values unchanged; subscribers receive them on the thread that EventBus
     * delivery picks.
     */
    @Override
    public void onCmd(int cmd, int arg, Object data) {
        CmdEvent cmdEvent = new CmdEvent(cmd, arg, data);
        org.greenrobot.eventbus.EventBus.getDefault().post(cmdEvent);
    }

    @Override
    public void onMsg(int msg, int arg, Object data) {
        Logger.info("onMsg", "msg:" + msg);
        ConnectionStatusEvent connectionStatusEvent = new ConnectionStatusEvent();
        // arg and data become param1 and param2; onError uses the same layout.
        connectionStatusEvent.msg = msg;
        connectionStatusEvent.param1 = arg;
        connectionStatusEvent.param2 = data;
        org.greenrobot.eventbus.EventBus.getDefault().post(connectionStatusEvent);
    }

    @Override
    public void onState(int channel, int state, Object data) {
        Logger.info("onState", "channel:" + channel + "， state:" + state);
        ChannelStateEvent stateEvent = new ChannelStateEvent();
        stateEvent.channel = channel;
        stateEvent.state = state;
        stateEvent.extra = data;
        org.greenrobot.eventbus.EventBus.getDefault().post(stateEvent);
    }

    @Override
    public void onError(int msg, int arg, Object data) {
        Logger.info("onError", "msg:" + msg);
        ErrorEvent errorEvent = new ErrorEvent();
        errorEvent.msg = msg;
        errorEvent.param1 = arg;
        errorEvent.param2 = data;
        org.greenrobot.eventbus.EventBus.getDefault().post(errorEvent);
    }

}
