/*
 * Runs the app's one-time startup on a background thread and reports the outcome to the rest of
 * the app. start creates the thread around the lazily built instance, and run sets up preferences,
 * logging, Fresco and the account layer in that order. run then starts an asynchronous chain that
 * syncs server time, refreshes the login token when it is close to expiring, and then fetches a
 * notice. The chain's callbacks, or a failure in run, store an error code and message and move the
 * state to COMPLETED. Once the notice request ends, a local broadcast carries that stored code and
 * message to listeners.
 */
package com.minovo.helper.application;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import app.account2.AccountApi;
import app.account2.ApiService;
import app.logging.LogLevel;
import app.logging.Logger;
import app.logging.LoggerManager;
import app.net.AccountManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.minovo.helper.model.response.NoticeResp;
import com.minovo.helper.model.response.PhoneLoginResp;
import com.minovo.helper.model.response.TsResp;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.MainActivity;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * Application 初始化
 */
public class AppInitializer implements Runnable {

    private static final String TAG = "c";

    /**
     * Action of the local broadcast sent when the startup chain ends, whether the server calls
     * succeed or fail; receivers read the two extras below for the result.
     */
    public static final String ACTION_COMPLETED = "AppInitializer_completed";

    public static final String EXTRA_ERROR_CODE = "INIT_ERROR_CODE";

    public static final String EXTRA_ERROR_MSG = "INIT_ERROR_MSG";

    public static final int ONE_DAY_SECONDS = 86400;// 24 * 3600

    /**
     * Single instance shared by the init thread and later callers; it is created by the first
     * obtainInstance call and bound to that Application.
     */
    private static AppInitializer instance;

    /**
     * Non-null once start has run, which makes later start calls do nothing.
     */
    private static Thread initThread = null;

    private Application application;

    /**
     * Goes from IDLE to RUNNING when run begins and to COMPLETED only through finish; run does not
     * set COMPLETED itself, because the server sync ends asynchronously.
     */
    private InitStatus state = InitStatus.IDLE;

    private String errorMsg = null;

    private int errorCode = ResultCode.OK;

    /**
     * Keeps syncTimeAndToken from overlapping itself; it is set before the request and cleared in
     * both terminal callbacks.
     */
    private boolean tokenRefreshing = false;

    private AppInitializer(Application application) {
        this.application = application;
    }

    public static void start(Application application) {
        if (AppInitializer.initThread == null) {
            AppInitializer.initThread = new Thread(AppInitializer.obtainInstance(application));
            AppInitializer.initThread.start();
        }
    }

    /**
     * Lazily creates the instance; the Application given on any later call is ignored.
     */
    public static AppInitializer obtainInstance(Application application) {
        if (instance == null) {
            instance = new AppInitializer(application);
        }

        return instance;
    }

    public static AppInitializer getInstance() {
        return obtainInstance(BaseApplication.getInstance());
    }

    public static Thread getInitThread() {
        return initThread;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public InitStatus getState() {
        return state;
    }

    @Override
    public void run() {
        state = InitStatus.RUNNING;
        Logger.debug(TAG, "initialing...");

        // Captured before the handler is replaced so that, after the error is recorded, the crash
        // still reaches the previously installed default handler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is set on the init thread only; an uncaught throwable there marks the state
        // COMPLETED with ERROR before normal crash handling continues.
        try {
            // set handler
            Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    try {
                        handleInitError(ex);
                        defaultHandler.uncaughtException(thread, ex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // init resources
            AppPreferences.INSTANCE.initialize(application);
            // Preferences are loaded just above because syncTimeAndToken later calls isLoggedIn,
            // which reads them; the logger is set to DEBUG before the components below log.
            BaseApplication.getInstance().getLogger().setLevel(LogLevel.DEBUG);
            new LoggerManager(application, LogLevel.DEBUG, "log");
            // Fresco downsamples decoded images and uses RGB_565, which takes two bytes per pixel
            // instead of four for ARGB_8888 and gives up alpha and colour depth to save memory.
            ImagePipelineConfig options = ImagePipelineConfig.newBuilder(application)
                    .setDownsampleEnabled(true)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .build();
            Fresco.initialize(application, options);

            // account
            AccountManager.INSTANCE.init(application, "1.0.0", "cloudassist", AppConfig.getVersionName(), "android", "1");
            AccountManager.INSTANCE.setLoginActivity(LoginAccountActivity.class);
            // finish initialization
            setError(ResultCode.OK, null);

            // init states
            syncTimeAndToken();

            // Runs while the sync requests may still be in flight, because syncTimeAndToken only
            // subscribes and returns.
            DeviceInfoCollector.init(application);
        } catch (Exception e) {
            e.printStackTrace();

            // Ends startup with ERROR. If the exception came before the sync was started, no
            // completion broadcast follows, since only checkNotice sends one; listeners can also
            // read getState and getErrorCode.
            handleInitError(e);
        }
    }

    /**
     * sync server time and refresh the token if logged-in and about to expire
     */
    public synchronized void syncTimeAndToken() {
        // Returns at once if a sync is already running; because the method is synchronized, the
        // check and the set happen together for concurrent callers.
        if (tokenRefreshing) {
            return;
        }
        tokenRefreshing = true;
        // The chain fetches the server time and then may refresh the login; an error from either
        // step reaches onError below.
        ApiService.getServerTimestamp()
                .flatMap(new Function<TsResp, Observable<PhoneLoginResp>>() {
                    @Override
                    public Observable<PhoneLoginResp> apply(TsResp resp) throws Exception {
                        // update timestamp
                        if (resp.isOk()) {
                            // A failed timestamp response is only logged, and the token check
                            // below still runs.
                            AppConfig.setServerTime(resp.data.getTs());
                        }
                        Logger.info(TAG, "Sync ts OK " + resp.isOk());

                        Observable<PhoneLoginResp> o;

                        // Refreshes only for a logged-in user whose token expires within 86400 ×
                        // 1000 = 86,400,000 ms, which is one day.
                        if (AppPreferences.INSTANCE.isLoggedIn()
                                && AccountManager.INSTANCE.isTokenExpiringWithin(ONE_DAY_SECONDS * 1000L)) {

                            Logger.error(TAG, "refreshing Token ...");
                            o = AccountApi.loginWithSavedAccount();// chain request

                        } else {
                            // nothing to refresh, complete right away
                            o = Observable.empty();
                        }

                        return o;
                    }
                })
                .subscribe(new Observer<PhoneLoginResp>() {// AFTER time-syncing OK
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PhoneLoginResp value) {
                        onRefreshResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path still reaches checkNotice, so the completion broadcast is
                        // sent with ERROR as its code.
                        Logger.warn(TAG, "checkAndUpdateToken Error", e);
                        tokenRefreshing = false;
                        finish(ResultCode.ERROR, null);

                        checkNotice();
                    }

                    @Override
                    public void onComplete() {
                        // Reached after a refresh has emitted, or immediately when the empty
                        // Observable was chosen.
                        Logger.info(TAG, "updateTimeAndToken onComplete");
                        tokenRefreshing = false;
                        finish(ResultCode.OK, null);

                        checkNotice();
                    }

                    // Only logs a successful refresh; no state depends on the response.
                    void onRefreshResult(PhoneLoginResp resp) {
                        if (resp != null && resp.isOk() && resp.data != null) {
                            Logger.info(TAG, "Refresh token success");
                        }
                    }
                });
    }

    /**
     * Sent in-process through LocalBroadcastManager, carrying the code and message that the last
     * finish or setError stored.
     */
    private void sendCompletedBroadcast() {
        Intent intent = new Intent(ACTION_COMPLETED);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(EXTRA_ERROR_MSG, errorMsg);

        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    /**
     * Records the outcome and then marks the state COMPLETED; it is called from both sync
     * callbacks and from handleInitError.
     */
    private void finish(int code, String msg) {
        setError(code, msg);
        state = InitStatus.COMPLETED;
    }

    private void setError(int code, String message) {
        errorCode = code;
        errorMsg = message;
    }

    /**
     * Falls back to android.util.Log when the Logger is not ready, because the failure can happen
     * before run creates the LoggerManager; a null throwable gives message text ending in "null".
     */
    private void handleInitError(Throwable ex) {
        String message = null;
        try {
            message = "init failed! uncaughtException :" + (ex == null ? null : ex.getMessage());
            if (Logger.isInitialized()) {
                try {
                    Logger.error(TAG, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        finish(ResultCode.ERROR, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * check new notice, onComplete -> initialized
     */
    private void checkNotice() {
        // Whether this request succeeds or fails, the completion broadcast goes out carrying the
        // sync's result, not the notice's.
        ApiService.getAppNotice().subscribe(new Observer<NoticeResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NoticeResp value) {
                onNoticeResult(value);
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(TAG, "checkNotice Error", e);
                sendCompletedBroadcast();
            }

            @Override
            public void onComplete() {
                Logger.error(TAG, "checkNotice onComplete");
                sendCompletedBroadcast();
            }

            void onNoticeResult(NoticeResp resp) {
                if (resp != null && resp.isOk() && resp.data != null) {
                    Logger.info(TAG, "checkNotice success: " + resp.data);
                    // Stores the notice through a static setter on MainActivity.
                    MainActivity.setNotice(resp.data);
                }
            }
        });
    }

    public enum InitStatus {
        IDLE, RUNNING, COMPLETED
    }

    public static class ResultCode {
        public static final int UNKNOWN = -1;
        public static final int OK = 0;
        public static final int ERROR = 1;
    }

}
