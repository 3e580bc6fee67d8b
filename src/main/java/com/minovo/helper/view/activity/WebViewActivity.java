package com.minovo.helper.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.view.widget.TitleBar;

import app.net.AccountManager;
import app.promotion.SessionHolder;
import app.share.ShareManager;

/**
 * A web page under a title bar: the help centre, the user agreement, banner links and the
 * promotion pages. The page is given the object "app" (see {@link JsBridge}): the promotion pages
 * share through it to WeChat, as system share text or as a copied link, and read the session the
 * promotion was opened with.
 */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private TitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Opens url; a null or empty title is replaced by the page's own title once it is loaded.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an Activity has no task of its own to start into, so Android
        // requires FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startHelpCenter(Context context) {
        start(context, AppConfig.getHtmlUrl("app/help/faq"), context.getString(R.string.help_center));
    }

    public static void startUserAgreement(Context context) {
        start(context, AppConfig.getHtmlUrl("app/agreement"), context.getString(R.string.web_user_agreement));
    }

    /**
     * The invitation page. It runs as the logged-in user: the session is kept in
     * SessionHolder.SessionCache until the home screen shows again.
     */
    public static void startPromotion(Context context) {
        // The session is saved before the page opens, so the bridge's getToken and getUserId have
        // a value when the page first asks.
        saveSession();
        start(context, AppConfig.getHtmlUrl("app/promotion"), context.getString(R.string.invitation_event));
    }

    public static void startPromotion2019(Context context) {
        saveSession();
        start(context, AppConfig.getHtmlUrl("app/promotion/2019"), context.getString(R.string.web_promotion_2019));
    }

    private static void saveSession() {
        SessionHolder.SessionCache.save(AccountManager.INSTANCE.getTokenExpiresAt(),
                AccountManager.INSTANCE.getToken(), AppPreferences.INSTANCE.getUserId());
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleBar = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web_view);

        // Kept final for onReceivedTitle below: a null or empty title here lets the page's own
        // title replace it; any other title stays.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleBar.setTitle(title);
        titleBar.setDefaultOnBackClickListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Made before the clients so that both of them can keep pageUrl up to date for isOwnPage.
        final JsBridge bridge = new JsBridge(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bridge checks the page that is showing, not the page that was first loaded.
                // So every navigation updates it here, before the new page's script can call in.
                bridge.pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Also set when the history changes without a new page start, so pageUrl still
                // follows the page that is shown.
                bridge.pageUrl = url;
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible until the load reaches 100, then it is removed from
                // layout.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        // Added before loadUrl so the first page already finds "app".
        webView.addJavascriptInterface(bridge, "app");
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before destroy, so the page can no longer reach a bridge that holds this
        // finished activity.
        webView.removeJavascriptInterface("app");
        webView.destroy();
        super.onDestroy();
    }

    /**
     * What the page may call. The page calls on a thread of its own, so each call goes over to the
     * main thread.
     */
    public static final class JsBridge {
        private final Activity activity;
        /**
         * Volatile because the WebView clients write it on the main thread and the page's calls
         * read it on the bridge thread.
         */
        volatile String pageUrl;

        JsBridge(Activity activity) {
            this.activity = activity;
        }

        /**
         * True only when the page shown has the same scheme and authority (host and port) as the
         * promotion URL. The path does not count, so any page on that host passes. It is false
         * before the first page starts, while pageUrl is still null.
         */
        private boolean isOwnPage() {
            // Read once into a local, so the null check and the parse see the same value even if a
            // navigation changes the field in between.
            String url = pageUrl;
            if (url == null) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri own = Uri.parse(AppConfig.getHtmlUrl("app/promotion"));
            return TextUtils.equals(page.getScheme(), own.getScheme())
                    && TextUtils.equals(page.getAuthority(), own.getAuthority());
        }

        /**
         * type 0 sends to a WeChat chat, 1 to Moments, any other to favourites; icon is a Base64
         * thumbnail.
         */
        @JavascriptInterface
        public void shareToWeChat(final String title, final String content, final String icon, final String url, final int type) {
            // Bridge methods run on a WebView background thread; sharing touches UI and activity
            // state, so it is posted to the main thread.
            activity.runOnUiThread(() -> ShareManager.getInstance().shareToWeChat(activity, title, content, icon, url, type));
        }

        @JavascriptInterface
        public void shareText(final String content) {
            activity.runOnUiThread(() -> ShareManager.getInstance().shareText(activity, content));
        }

        @JavascriptInterface
        public void copyLink(final String url) {
            activity.runOnUiThread(() -> ShareManager.getInstance().copyToClipboard(activity, url));
        }

        @JavascriptInterface
        public String getToken() {
            // An empty string, never null, when the page is on another host or the saved session
            // is not valid.
            return isOwnPage() && SessionHolder.SessionCache.isValid() ? SessionHolder.SessionCache.token : "";
        }

        @JavascriptInterface
        public String getUserId() {
            return isOwnPage() && SessionHolder.SessionCache.isValid() ? SessionHolder.SessionCache.userId : "";
        }
    }
}
