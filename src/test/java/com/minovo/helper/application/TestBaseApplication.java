package com.minovo.helper.application;

import com.minovo.helper.Backend;

/**
 * Robolectric's Application for tests (it picks Test + the manifest's class): the back-end
 * stand-in runs before BaseApplication starts the network layer.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Backend.start();
        super.onCreate();
    }
}
