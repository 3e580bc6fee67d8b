/*
 * Checks AppUpdateHelper.checkUpdate, with its toast flag set, against the latest version
 * Backend's server reports. A higher version code shows a pop-up naming the new version, and an
 * equal one shows a toast and no pop-up. setUp waits for AppInitializer to finish and grants
 * storage permissions before building a plain activity to host the check.
 */
package com.minovo.helper.util;

import static com.minovo.helper.Backend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;

import com.minovo.helper.Backend;
import com.minovo.helper.application.AppInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check of the Me menu (toast = true) against the version the stand-in answers; the
 * app is 1.6.1 (161).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The server's latest version is shared by all tests, so it is put back to the app's own
        // 161 after each one.
        Backend.server().setLatestVersion(161, "1.6.1", false);
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        Backend.server().setLatestVersion(162, "1.6.2", false);

        AppUpdateHelper.checkUpdate(activity, true);

        Backend.await("the update pop-up", () -> {
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            // The pop-up is found as the application shadow's latest PopupWindow, and its texts
            // must include the new version name.
            return popup != null && popup.isShowing() && texts(popup.getContentView()).contains("1.6.2");
        });
    }

    @Test
    public void sameVersionSaysNone() {
        Backend.server().setLatestVersion(161, "1.6.1", false);

        AppUpdateHelper.checkUpdate(activity, true);

        Backend.await("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
