/*
 * Shows the main screen's three tabs and the pop-ups that follow start-up. Every tab fragment is
 * created once in onCreate, and selectTab switches between them by hiding and showing. EventBus
 * events drive the rest: CountFilter toggles the message badge, EmptyEvent shows the stored
 * notice, and ListEvent offers one promotion. PromotionConfig's visible flag is shared by both
 * pop-ups, so an ad never opens while the notice is up. After a notice that does not force the app
 * to exit is dismissed, the flag is cleared again.
 */
package com.minovo.helper.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Notice;
import com.minovo.helper.util.AppUpdateHelper;
import com.minovo.helper.util.AppUtils;
import com.minovo.helper.util.PermissionRequest;
import com.minovo.helper.view.fragment.BaseFragment;
import com.minovo.helper.view.widget.AdDialog;

import app.event.Events;
import app.logging.Logger;
import app.popup.NoticePopup;
import app.promotion.PromotionConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tab.MainTab;

/**
 * 主界面: the tabs of {@link MainTab}, then the pop-ups of the start in turn: update, the official
 * notice AppInitializer stored, promotions.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    /**
     * Bundle key under which the selected tab's index survives recreation of the activity.
     */
    private static final String KEY_TAB = "main_tab";

    /**
     * Stored by AppInitializer at start; shown once, when AppUpdateHelper asks with an EmptyEvent.
     */
    private static Notice notice;

    /**
     * Tab buttons indexed by MainTab.index; each one carries its tab as its view tag, so one click
     * listener serves all of them.
     */
    private final View[] tabViews = new View[MainTab.values().length];
    private View msgBadge;
    /**
     * Null until the first selectTab call in onCreate; selectTab reads null as the first selection
     * and skips the reload then.
     */
    private MainTab currentTab;

    /**
     * Held while the notice pop-up is up, so onDestroy can dismiss it; the pop-up's dismiss
     * callback sets it back to null.
     */
    private NoticePopup noticePopup;
    private AdDialog adDialog;

    public static void setNotice(Notice notice) {
        MainActivity.notice = notice;
    }

    public static boolean hasNotice() {
        return notice != null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabViews[MainTab.HOME.index] = findViewById(R.id.tv_tab_home);
        tabViews[MainTab.Msg.index] = findViewById(R.id.tv_tab_msg);
        tabViews[MainTab.Me.index] = findViewById(R.id.tv_tab_me);
        for (MainTab tab : MainTab.values()) {
            tabViews[tab.index].setTag(tab);
            tabViews[tab.index].setOnClickListener(this);
        }
        msgBadge = findViewById(R.id.iv_tab_msg_badge);

        // Every tab's fragment is added at once, so the Msg tab loads its unread counts for the badge.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (MainTab tab : MainTab.values()) {
            // A fragment the fragment manager restored after recreation is kept, and only missing
            // tabs get a new instance, so no tab is added twice.
            if (fm.findFragmentByTag(tab.tag) == null) {
                ft.add(R.id.fl_main_content, Fragment.instantiate(this, tab.fragmentClass.getName()), tab.tag);
            }
        }
        // commitNow rather than commit, because selectTab below looks the fragments up by tag at
        // once and casts each of them to BaseFragment.
        ft.commitNow();

        MainTab tab = MainTab.HOME;
        if (savedInstanceState != null) {
            // The saved index is read back as a position in MainTab.values(), so each tab's index
            // must match its declaration order.
            tab = MainTab.values()[savedInstanceState.getInt(KEY_TAB, MainTab.HOME.index)];
        }
        selectTab(tab);

        // Registered only after the tab views and fragments exist, because the badge and pop-up
        // handlers touch them.
        EventBus.getDefault().register(this);

        // Promotions wait while a notice is still to be shown.
        PromotionConfig.INSTANCE.setVisible(hasNotice());
        PromotionConfig.INSTANCE.loadPromotions();
        AppUpdateHelper.checkUpdate(this, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentTab is never null here, since onCreate always selects a tab.
        outState.putInt(KEY_TAB, currentTab.index);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops any later event from opening a new pop-up on an activity that
        // is going away.
        EventBus.getDefault().unregister(this);
        if (noticePopup != null) {
            noticePopup.dismiss();
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        selectTab((MainTab) view.getTag());
    }

    /**
     * The selected tab's fragment is shown and told it is visible; selecting the shown tab again
     * calls its onAfterLoad.
     */
    private void selectTab(MainTab tab) {
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tab.tag);
        // Tapping the tab already shown runs no transaction and only asks its fragment to run
        // onAfterLoad.
        if (tab == currentTab) {
            fragment.onAfterLoad();
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (MainTab other : MainTab.values()) {
            BaseFragment f = (BaseFragment) fm.findFragmentByTag(other.tag);
            if (other != tab) {
                // Each hidden fragment is also told it is no longer visible to the user.
                ft.hide(f);
                f.setUserVisibleHint(false);
            }
            // Every tab button's selected state follows the chosen tab, so exactly one button is
            // highlighted.
            tabViews[other.index].setSelected(other == tab);
        }
        ft.show(fragment);
        ft.commitNow();
        // The visible hint is set after commitNow, so the fragment is already shown when it is
        // told.
        fragment.setUserVisibleHint(true);

        boolean first = currentTab == null;
        currentTab = tab;
        // At start each fragment loads through its own views; later selections reload.
        if (!first) {
            fragment.onBeforeLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRcvCountEvent(Events.CountFilter event) {
        // The badge follows the shared filter state that CountFilter.hasFilter reports, not the
        // event's own contents.
        msgBadge.setVisibility(Events.CountFilter.hasFilter() ? View.VISIBLE : View.GONE);
    }

    /**
     * AppUpdateHelper asks for the stored notice once the update check is over.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRcvShowNotice(Events.EmptyEvent event) {
        if (notice == null || isFinishing()) {
            return;
        }
        final Notice shown = notice;
        // The notice is cleared before it is shown, so a repeated EmptyEvent finds nothing and
        // hasNotice turns false.
        notice = null;
        Logger.info(TAG, "show notice: " + shown.notice_id);

        // Promotions are held back for as long as the notice pop-up is up.
        PromotionConfig.INSTANCE.setVisible(true);
        noticePopup = new NoticePopup(this, shown).setDismissCallback(() -> {
            noticePopup = null;
            // A force-exit notice closes the app when it is dismissed; any other notice frees the
            // flag so a promotion may show later.
            if (shown.isForceExit()) {
                AppUtils.exitApp(this);
            } else {
                PromotionConfig.INSTANCE.setVisible(false);
            }
        });
        noticePopup.show();
    }

    /**
     * The first active promotion not yet shown today gets the ad pop-up, once per run and only
     * while no other pop-up is up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRcvPromotionEvent(Events.ListEvent event) {
        // Nothing is shown while another pop-up holds the visible flag, once an ad has already
        // been shown in this run, or when the event carries no ids.
        if (PromotionConfig.INSTANCE.getVisible() || PromotionConfig.INSTANCE.getShown()
                || event.ids == null || isFinishing()) {
            return;
        }
        for (int id : event.ids) {
            if (PromotionConfig.INSTANCE.isPromotionActive(id) && PromotionConfig.INSTANCE.shouldShowDialog(id)) {
                // Marked as shown before the dialog opens, so a second ListEvent cannot open
                // another ad.
                PromotionConfig.INSTANCE.setShown(true);
                PromotionConfig.INSTANCE.recordDialogShown(id);
                adDialog = new AdDialog(this,
                        ContextCompat.getDrawable(this, R.drawable.main_ad_image),
                        ContextCompat.getDrawable(this, R.drawable.main_ad_button),
                        v -> Logger.info(TAG, "promotion closed: " + id),
                        v -> {
                            // The ad is dismissed before the promotion web page opens; the close
                            // button only logs the id.
                            adDialog.dismiss();
                            WebViewActivity.startPromotion(this);
                        },
                        40).show();
                // Only the first id that passes both checks is shown; the rest are skipped.
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionRequest, which matches it to the request that started
        // it.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
