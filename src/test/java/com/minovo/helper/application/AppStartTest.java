/*
 * Checks three parts of the app's start-up on the application Robolectric creates: the token
 * refresh during the start sync, the crash log CrashHandler writes, and the pruning of daily log
 * files. The refresh test waits for AppInitializer to finish and registers an account whose token
 * the server issues with three hours of life. It then runs syncTimeAndToken and waits for the
 * completion broadcast before checking that the token changed and the log records the refresh.
 * read returns an empty string on any IO failure, so waits on file contents keep polling instead
 * of throwing.
 */
package com.minovo.helper.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.minovo.helper.Backend;

import app.account2.AccountApi;
import app.crashlog.CrashHandler;
import app.logging.LogLevel;
import app.logging.Logger;
import app.logging.LoggerManager;
import app.net.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's start (BaseApplication, AppInitializer): the token refresh, the log file, the crash log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedLoginWithHoursLeftIsRefreshedAtStart() {
        // Waits for the application's own start to reach COMPLETED, so the sync triggered below
        // runs on a finished start.
        Backend.await("the start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        // a saved login whose token has 3 hours left
        String phone = "13700003333";
        // Must be set before registering because it applies to the next token the server issues;
        // three hours is 10,800,000 ms.
        Backend.server().setNextTokenLife(3 * 3600 * 1000L);
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst();
        String token = AccountManager.INSTANCE.getToken();

        // the start's sync (server time, token, notice) until the completed broadcast SplashActivity waits for
        AtomicBoolean completed = new AtomicBoolean();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.set(true);
            }
        };
        // The receiver is registered before the sync starts, so the completion broadcast cannot be
        // missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(AppInitializer.ACTION_COMPLETED));
        AppInitializer.getInstance().syncTimeAndToken();
        Backend.await("the start's sync", completed::get);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);

        // A changed token shows that a token with three hours left is refreshed at start.
        assertNotEquals(token, AccountManager.INSTANCE.getToken());
        // the day's log file has the refresh, once the writer's 80 ms batching delay has passed
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Polls because the file may not exist yet, and a missing file reads as empty, which keeps
        // the wait going.
        Backend.await("the log file", () -> read(new File(Logger.logDir, Logger.getLogFileName())).contains("refreshing Token"));
    }

    @Test
    public void uncaughtExceptionIsWrittenToCrashLog() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);
        // beneath it the platform's handler, which on a phone ends the process: here one that keeps what it got
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        // Installing again after the test handler was set as default gives CrashHandler that
        // handler as the one it passes exceptions on to, so the count can be checked below.
        CrashHandler.getInstance().install();
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash for the log");
            });
            crashing.start();
            // join returns only after the uncaught exception has been handled on the crashing
            // thread, so the crash file is written before it is read.
            crashing.join();
        } finally {
            // Restored in finally so that later tests keep the app's handler even if starting the
            // thread fails.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }

        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String crash = read(new File(Environment.getExternalStorageDirectory(), "Lumora/crash/Lumora_Crash_" + day + ".txt"));
        assertTrue(crash, crash.contains("java.lang.IllegalStateException: crash for the log"));
        assertTrue(crash, crash.contains("at " + AppStartTest.class.getName()));
        // A count of exactly one shows that each crash is logged and then handed on once.
        assertEquals(1, passedOn.size());
    }

    @Test
    public void pruningLogsKeepsTheNewestDays() throws Exception {
        LoggerManager manager = new LoggerManager(app, LogLevel.DEBUG, "log_prune");
        // twelve daily logs a day apart, today's the newest
        long now = System.currentTimeMillis();
        String[] newest = new String[3];
        for (int day = 0; day < 12; day++) {
            // Day 0 uses the name Logger gives today's file, while the other days get fixed names
            // and are aged only by their modified time.
            String name = day == 0 ? Logger.getLogFileName() : "2020-1-" + day + ".log";
            File file = new File(Logger.logDir, name);
            file.createNewFile();
            // Day d is d × 86,400,000 ms old, so after deleteOldLogs(3) only days 0, 1 and 2
            // should remain.
            file.setLastModified(now - day * 86400000L);
            if (day < 3) {
                newest[day] = name;
            }
        }
        manager.deleteOldLogs(3);

        String[] left = new File(Logger.logDir).list();
        // Both arrays are sorted because File.list returns names in no defined order.
        Arrays.sort(left);
        Arrays.sort(newest);
        assertEquals(Arrays.toString(newest), Arrays.toString(left));
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
