/*
 * Checks PermissionRequest's flow through a Robolectric activity. Permissions already held are
 * reported to the callback at once. Missing ones are asked for and answered through the static
 * onRequestPermissionsResult. The result is matched to its request by request code, and once an
 * answer is delivered the pending request is dropped, so a repeated answer reaches no callback.
 */
package com.minovo.helper.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /**
     * Set by the callback and reset to null by the test before each step, so a null means that
     * step delivered nothing.
     */
    private String[] granted;
    private String[] denied;

    private final PermissionRequest.PermissionCallback callback = new PermissionRequest.PermissionCallback() {
        @Override
        public void onGranted(@NonNull String[] permissions) {
            granted = permissions;
        }

        @Override
        public void onDenied(@NonNull String[] permissions) {
            denied = permissions;
        }
    };

    @Test
    public void grantedPermissionsAnswerAtOnceAndMissingOnesWhenTheUserAnswers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionRequest.ofActivity(activity).setPermissions(Manifest.permission.CAMERA).setCallback(callback).request();
        // CAMERA is already held, so onGranted runs during request() with no system prompt.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, granted);

        granted = null;
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionRequest.ofActivity(activity).setPermissions(both).setCallback(callback).request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only RECORD_AUDIO is requested from the system; the held CAMERA is left out of the
        // prompt.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Nothing is granted while part of the request is still unanswered.
        assertNull(granted);

        // An answer to another request is not this one's.
        PermissionRequest.onRequestPermissionsResult(asked.requestCode + 1, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(granted);

        PermissionRequest.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, denied);
        assertNull(granted);

        // Once answered, the request is gone.
        denied = null;
        PermissionRequest.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(granted);
        assertNull(denied);
    }
}
