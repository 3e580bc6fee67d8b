/*
 * Stand-in for GrowingIO's entry point (the GrowingIO SDK is not served here). The app only tells
 * it who is signed in, for analytics; here nothing is reported.
 */
package com.growingio.android.sdk.collection;

public final class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
    }
}
