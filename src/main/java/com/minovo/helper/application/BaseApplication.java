package com.minovo.helper.application;

import android.app.Application;

import app.crashlog.CrashHandler;
import app.crashlog.CrashLogWriter;
import app.logging.Logger;

/**
 * The app's Application: keeps the instance, installs the crash handler and starts
 * {@link AppInitializer} on its own thread.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    private final Logger logger = new Logger();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for everything started below; before onCreate it returns
        // null.
        instance = this;
        CrashLogWriter.ensureDirectories();
        CrashHandler.getInstance().install();
        // Started last, after the crash handler is installed.
        AppInitializer.start(this);
    }

    public Logger getLogger() {
        return logger;
    }
}
