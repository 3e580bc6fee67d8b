package com.minovo.helper.view.activity;

import static com.minovo.helper.Backend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.model.pojo.Payment;

import app.account.PropertyManager;
import app.account.UserManager;
import app.account2.AccountApi;

import tab.MainTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and the screens it opens (membership, settings) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** One new user per test: the stand-in lives as long as the class loader. */
    private static int users;

    private String phone;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        phone = "1390000660" + users++;
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        assertTrue(AccountApi.loginWithUser(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst().isOk());
    }

    @Test
    public void meTabShowsTheUsersPoints() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_me));

        // the stand-in's new user holds 100 点点
        Backend.await("the Me tab's points", () -> texts(main.getWindow().getDecorView()).contains("游戏点余额 100.0"));
        assertTrue(texts(main.getWindow().getDecorView()).contains(phone));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // room for the whole tab: it does not scroll
    public void titleBarAndRowsOfTheMeTabOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_me));
        View me = main.getSupportFragmentManager().findFragmentByTag(MainTab.Me.tag).getView();
        RecyclerView rows = me.findViewById(R.id.menu);
        Backend.await("the Me menu with the promotion", () -> rows.getAdapter().getItemCount() == 5);

        TextView settings = me.findViewById(R.id.title_bar_left_menu_text);
        assertEquals("设置", settings.getText().toString());
        tap(settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(me.findViewById(R.id.title_bar_right_menu_text));
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue("the menu has no height", rows.getHeight() > 0);
        String[] titles = {"最近任务", "邀请有礼", "意见反馈", "帮助中心"};
        Class<?>[] opens = {RecentTaskActivity.class, WebViewActivity.class, FeedBackActivity.class, WebViewActivity.class};
        for (int i = 0; i < titles.length; i++) {
            assertTrue(texts(rows.getChildAt(i)).startsWith(titles[i]));
            tap(rows.getChildAt(i));
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(texts(rows.getChildAt(4)).startsWith("检查更新"));
        tap(rows.getChildAt(4));
        Backend.await("the update check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps v as a user can: it must be laid out with a height. */
    private static void tap(View v) {
        assertTrue(v + " has no height", v.getHeight() > 0);
        v.performClick();
    }

    @Test
    public void purchaseEndsUnpaidAndLevelIsUnchanged() {
        CommodityActivity commodity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent(app, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2)).setup().get();
        Backend.await("the game membership packages", () -> texts(commodity.findViewById(R.id.rcv_items)).contains("VIP周卡"));

        GamePoint weekly = new GamePoint();
        weekly.item_id = 501;
        commodity.pay(Payment.getAllPayment(commodity, -1).get(0), weekly);
        Backend.await("the Alipay outcome", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败：未安装支付宝", ShadowToast.getTextOfLatestToast());

        commodity.pay(Payment.getAllPayment(commodity, -1).get(1), weekly);
        Backend.await("the WeChat Pay outcome", () -> "支付失败：未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        PropertyManager.getInstance().refresh();
        Backend.await("the profile", () -> PropertyManager.getInstance().isUpdated());
        assertEquals(0, PropertyManager.getInstance().getAmount(5), 0);
        assertFalse(commodity.isLoadingDialogShowing());
    }

    @Test
    public void logOutClearsTheUserAndTheMeTabShowsLoggedOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.logout();
        // AccountApi.logout clears the state right after it answers
        Backend.await("the log-out", () -> settings.isFinishing() && !AppPreferences.INSTANCE.isLoggedIn());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
        assertNull(UserManager.INSTANCE.getUser());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_tab_me));
        Backend.await("the Me tab logged out", () -> texts(main.getWindow().getDecorView()).contains(app.getString(R.string.not_login)));
    }

    @Test
    public void bindingWithAnEmptyCodeIsRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.showBindDialog();
        settings.bindPhone("13900007777", "", "pass1234");
        assertEquals(app.getString(R.string.verify_code_error0), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.bindDialog.isShowing());
        assertFalse(settings.isLoadingDialogShowing());
    }
}
