/*
 * Holds the splash screen until AppInitializer has finished, then starts MainActivity and
 * finishes. The finish is noticed either by a local broadcast or by the initializer's state when
 * it was already complete. Both paths go through openMain, which does nothing once the activity is
 * finishing, so MainActivity starts only once.
 */
package com.minovo.helper.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;

import app.logging.Logger;

/**
 * 启动页: waits until AppInitializer has finished its start (time, token, notice), then opens
 * MainActivity.
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Opens the main screen whatever result code the broadcast carries; the code and message are
     * only logged.
     */
    private final BroadcastReceiver completedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "init completed: " + intent.getIntExtra(AppInitializer.EXTRA_ERROR_CODE, AppInitializer.ResultCode.UNKNOWN)
                    + " " + intent.getStringExtra(AppInitializer.EXTRA_ERROR_MSG));
            openMain();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Registered before the state check, so a completion that falls between the two still
        // arrives as a broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(completedReceiver, new IntentFilter(AppInitializer.ACTION_COMPLETED));
        // Started again in a running process: the start was already done.
        if (AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED) {
            openMain();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(completedReceiver);
        super.onDestroy();
    }

    private void openMain() {
        // Guards against the broadcast and the state check both calling here.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
