package com.minovo.helper.view.activity;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: gif-drawable decodes GIFs in its native library, which does not load on the host
 * JVM. Here a GIF resource is declined, so GifImageView shows it as a plain image (its own
 * fallback for resources it cannot decode).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        // Declines every resource id, GIF or not, so GifImageView always takes its plain-image
        // path.
        return false;
    }
}
