package com.minovo.helper.application;

import android.os.Environment;

import com.minovo.helper.Backend;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Robolectric's Application for tests (it picks Test + the manifest's class): the back-end
 * stand-in runs before BaseApplication starts the network layer.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        Backend.start();
        // a phone's shared storage is mounted (Robolectric's starts removed): crash log and log files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's app has no native library directory; Fresco's SoLoader (AppInitializer) reads it
        getApplicationInfo().nativeLibraryDir = new File(getFilesDir(), "lib").getPath();
        // super.onCreate runs last, once the back end, the storage state and the native library
        // directory above are all in place.
        super.onCreate();
    }
}
