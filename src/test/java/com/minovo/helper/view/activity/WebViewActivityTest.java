/*
 * Robolectric tests that open the in-app web page in two ways and check what it is given.
 * WebViewActivity.startPromotion's intent is captured from the application and replayed into a
 * real activity, so its WebView, title bar and the JavaScript interface registered as "app" can be
 * inspected. The login screen's agreement link is checked only through the extras of the intent it
 * starts.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The invitation page (MeFragment's promotion row) and the sharing it does through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void promotionPageCopiesItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.startPromotion(app);
        // The static starter only records an intent here; nothing runs until buildActivity uses it
        // on the next line, and setup() takes the activity through create, start and resume.
        Intent started = shadowOf(app).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        WebView page = activity.findViewById(R.id.web_view);
        // Only the path suffix is checked, so the assertion holds whatever host the loaded URL
        // begins with.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("html/app/promotion"));
        assertEquals("邀请有礼", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // what the page calls to copy its invitation link
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(page).getJavascriptInterface("app");
        // The bridge is called directly on the test thread, as the page's script would call it;
        // idling the main looper next runs any work it posted to the UI thread before the
        // clipboard and toast are read.
        bridge.copyLink("http://127.0.0.1/html/app/promotion?invite=42");
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/html/app/promotion?invite=42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginScreenScrollsToItsUserAgreementLink() {
        // the default screen (320x470 dp) is too short for the whole login screen
        LoginAccountActivity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        Backend.tap(Backend.findText(login.getWindow().getDecorView(), "登录即表示同意《用户协议》"));
        Intent started = shadowOf(login).getNextStartedActivity();
        // The link only starts the web activity with "url" and "title" extras; the test checks
        // those extras and never builds the started activity.
        assertTrue(started.getStringExtra("url").endsWith("html/app/agreement"));
        assertEquals("用户协议", started.getStringExtra("title"));
    }
}
