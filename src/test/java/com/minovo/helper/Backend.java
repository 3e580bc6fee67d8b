package com.minovo.helper;

import static org.junit.Assert.assertTrue;

import com.minovo.helper.application.AppConfig;
import com.minovo.stub.server.StubServer;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Test harness: the back-end stand-in (stubs/server) started once per class loader on a free
 * port, with the app's setting (system property helper.server, read by AppConfig) pointed at it.
 */
public final class Backend {
    /**
     * One server per class loader. Each loader has its own copy of this field.
     */
    private static StubServer server;

    private Backend() {
    }

    /** Starts the stand-in if this class loader has none yet, points helper.server at it, returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            // Port 0 lets the server take any free port.
            server = StubServer.start(0);
            System.setProperty("helper.server", server.baseUrl());
            // AppConfig reads helper.server once per class loader. If a test loaded it before the
            // stand-in started, the stand-in moves to the address AppConfig already holds.
            String fixed = AppConfig.AMS_URL.substring(0, AppConfig.AMS_URL.length() - "ams/".length());
            if (!fixed.equals(server.baseUrl())) {
                // The first server is stopped so the new one can bind the port AppConfig already
                // holds.
                server.stop();
                server = StubServer.start(URI.create(fixed).getPort());
                System.setProperty("helper.server", server.baseUrl());
            }
        }
        return server.baseUrl();
    }

    public static synchronized StubServer server() {
        // Starts the server on first use, so callers need not call start() first.
        start();
        return server;
    }

    /** Idles the main looper and sleeps a little until cond holds; fails after 10 s. */
    public static void await(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Results posted to the main thread run only when its looper is idled, so this happens
            // every round.
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds when time runs out
            // still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after 10 s waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted waiting for " + what, e);
            }
        }
    }

    /** A finger down on the list, drawn 400 px down in 20 steps, held, then lifted. */
    public static void pullDown(View list) {
        // All events share down time t. The moves are 16 ms apart and 20 px each, ending at y =
        // 100 + 20 × 20 = 500.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 100 + i * 20, 0));
        }
        // The finger rests at 500 from t + 320 to t + 600 before lifting.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 616, MotionEvent.ACTION_UP, x, 500, 0));
    }

    /** Every text on screen under v, one a line, in view order. */
    public static String texts(View v) {
        StringBuilder all = new StringBuilder();
        if (v instanceof TextView) {
            all.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The first view under root that shows text, or null. */
    public static View findText(View root, String text) {
        // contentEquals compares against any CharSequence, so a Spanned text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first; the first match in child order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps v as a user can: scrolled into view, with a height, inside the window. */
    public static void tap(View v) {
        // Asks the scrolling parents to bring all of v into view first.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // A zero height or a bottom edge below the root view counts as untappable and fails the
        // test.
        assertTrue(v + " can't be reached", v.getHeight() > 0 && at[1] + v.getHeight() <= v.getRootView().getHeight());
        v.performClick();
    }
}
