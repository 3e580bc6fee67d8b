/*
 * Exercises the Me tab and the screens it leads to (purchases, wallet, settings) under
 * Robolectric, with Backend's server answering. setUp waits for AppInitializer and then registers
 * a new phone each time, so every test starts as a fresh user with the server's starting balance.
 * The server keeps its data for the whole class loader, so a static counter keeps the tests'
 * phones apart. Tests drive views by tapping them. They then poll with Backend.await until the
 * asynchronous answer has reached the UI or PropertyManager.
 */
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.model.pojo.Payment;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import app.account.PropertyManager;
import app.account.UserManager;
import app.account2.AccountApi;
import app.account2.ApiService;
import app.promotion.PromotionConfig;
import app.net.LocalPrefs;

import tab.MainTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and the screens it opens (membership, settings) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** One new user per test: the stand-in lives as long as the class loader. */
    private static int users;

    /**
     * The phone registered in setUp for the current test.
     */
    private String phone;

    private Application app;

    @Before
    public void setUp() {
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        app = RuntimeEnvironment.getApplication();
        // Appends the counter and then advances it: the first test to run ends its phone in 0, the
        // next in 1, so no two tests register the same phone.
        phone = "1390000660" + users++;
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        // Asserting isOk here stops the test in setUp if the registration is refused.
        assertTrue(AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst().isOk());
    }

    @Test
    public void meTabShowsTheUsersPoints() {
        // The activity is built without an intent, not through the launcher.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main.findViewById(R.id.tv_tab_me));

        // the stand-in's new user holds 100 点点
        Backend.await("the Me tab's points", () -> texts(main.getWindow().getDecorView()).contains("游戏点余额 100.0"));
        // The account's phone on screen shows the tab is filled for this test's user.
        assertTrue(texts(main.getWindow().getDecorView()).contains(phone));
    }

    @Test
    public void titleBarAndRowsOfTheMeTabOpenTheirScreens() {
        // Storage permission is granted up front because the update-check row is tapped at the
        // end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main.findViewById(R.id.tv_tab_me));
        // The tab's view is found by its fragment tag, so the ids below are looked up inside the
        // Me tab only.
        View me = main.getSupportFragmentManager().findFragmentByTag(MainTab.Me.tag).getView();
        RecyclerView rows = me.findViewById(R.id.menu);
        // Waiting for five rows, the promotion row included, keeps the row indexes used below
        // fixed.
        Backend.await("the Me menu with the promotion", () -> rows.getAdapter().getItemCount() == 5);

        TextView settings = me.findViewById(R.id.title_bar_left_menu_text);
        assertEquals("设置", settings.getText().toString());
        Backend.tap(settings);
        // getNextStartedActivity removes each start as it is read, so each assertion sees only the
        // start the last tap caused.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Backend.tap(me.findViewById(R.id.title_bar_right_menu_text));
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A menu with no height has no laid-out rows to tap, so this is checked before the loop.
        assertTrue("the menu has no height", rows.getHeight() > 0);
        String[] titles = {"最近任务", "邀请有礼", "意见反馈", "帮助中心"};
        Class<?>[] opens = {RecentTaskActivity.class, WebViewActivity.class, FeedBackActivity.class, WebViewActivity.class};
        // Rows and screens line up by index: row i must start with titles[i] and open opens[i];
        // the two WebViewActivity rows are told apart only by their titles.
        for (int i = 0; i < titles.length; i++) {
            assertTrue(texts(rows.getChildAt(i)).startsWith(titles[i]));
            Backend.tap(rows.getChildAt(i));
            assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(texts(rows.getChildAt(4)).startsWith("检查更新"));
        Backend.tap(rows.getChildAt(4));
        // The fifth row runs the update check, whose answer comes back as a toast.
        Backend.await("the update check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text view under root that shows text. */
    @Test
    public void purchaseEndsUnpaidAndLevelIsUnchanged() {
        // COMMODITY_TYPE 2 opens the list whose packages include VIP周卡, the text awaited next.
        CommodityActivity commodity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent(app, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2)).setup().get();
        Backend.await("the game membership packages", () -> texts(commodity.findViewById(R.id.rcv_items)).contains("VIP周卡"));

        // Only item_id is set on the package handed to pay.
        GamePoint weekly = new GamePoint();
        weekly.item_id = 501;
        // Payment.getAllPayment's first entry ends in the Alipay failure toast; the second, used
        // below, ends in the WeChat one.
        commodity.pay(Payment.getAllPayment(commodity, -1).get(0), weekly);
        Backend.await("the Alipay outcome", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败：未安装支付宝", ShadowToast.getTextOfLatestToast());

        commodity.pay(Payment.getAllPayment(commodity, -1).get(1), weekly);
        Backend.await("the WeChat Pay outcome", () -> "支付失败：未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // refresh followed by waiting on isUpdated means the amount read below is the server's
        // after both failed payments.
        PropertyManager.getInstance().refresh();
        Backend.await("the profile", () -> PropertyManager.getInstance().isUpdated());
        // A delta of 0 makes the double comparison exact.
        assertEquals(0, PropertyManager.getInstance().getAmount(5), 0);
        // No loading dialog may be left showing after the failures.
        assertFalse(commodity.isLoadingDialogShowing());
    }

    @Test
    public void pointPackagesShowTheBalanceUnderMyPointsAndEachPackageByName() {
        // Without COMMODITY_TYPE the screen lists point packages; two rows are expected.
        CommodityActivity commodity = Robolectric.buildActivity(CommodityActivity.class).setup().get();
        RecyclerView items = commodity.findViewById(R.id.rcv_items);
        Backend.await("the point packages", () -> items.getChildCount() == 2);
        // the package's name above its description
        assertTrue(items.getChildAt(1).getHeight() > 0 && texts(items.getChildAt(1)).startsWith("500点点\n加送20点点\n"));
        View label = Backend.findText(commodity.getWindow().getDecorView(), "我的点点");
        ViewGroup parent = (ViewGroup) label.getParent();
        // The balance is taken as the view right after the 我的点点 label in the same parent, so this
        // relies on that layout order.
        TextView balance = (TextView) parent.getChildAt(parent.indexOfChild(label) + 1);
        // the new user's 100 点点, not yuan
        Backend.await("the balance", () -> "100.00".equals(balance.getText().toString()));
        assertTrue(balance.getHeight() > 0);
    }

    @Test
    public void membershipInvitationIsReachedByScrolling() {
        // The default promotion is awaited before the screen is built.
        Backend.await("the promotions", () -> PromotionConfig.INSTANCE.hasDefaultPromotion());
        CommodityActivity commodity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent(app, CommodityActivity.class).putExtra("COMMODITY_TYPE", 2)).setup().get();
        RecyclerView items = commodity.findViewById(R.id.rcv_items);
        // All four packages are awaited before the invitation text is looked up.
        Backend.await("the four game membership packages", () -> items.getAdapter().getItemCount() == 4);
        View invitation = Backend.findText(commodity.getWindow().getDecorView(), app.getString(R.string.invitation_for_member));
        Backend.tap(invitation);
        assertEquals(WebViewActivity.class.getName(), shadowOf(commodity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletLoadsTheNextPageAtTheEndOfTheList() {
        // 21 orders, the oldest of another package: the first page holds the 20 newest
        ApiService.prepayAlipay(504).blockingFirst();
        // Package 504 is ordered first, so it is the oldest of the 21 orders and alone on the
        // second page; the 20 orders of 501 fill the first page.
        for (int i = 0; i < 20; i++) {
            ApiService.prepayAlipay(501).blockingFirst();
        }
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        PullRefreshLoadRecyclerView records = wallet.findViewById(R.id.rcv_records);
        Backend.await("the first page", () -> texts(records).contains("购买VIP周卡"));
        // The oldest order must not be on the first page.
        assertFalse(texts(records).contains("购买VIP年卡"));

        // scrolled to the end, the next page comes and the list scrolls on to its end
        RecyclerView list = records.getRecyclerView();
        // Scrolling far past the end reaches the last row, which is what asks for the next page.
        list.scrollBy(0, 100_000);
        Backend.await("the 21st order at the end", () -> {
            // Scrolled again on every poll, because the new page lengthens the list after the
            // first scroll.
            list.scrollBy(0, 100_000);
            View last = list.getChildAt(list.getChildCount() - 1);
            return texts(last).contains("购买VIP年卡") && last.getHeight() > 0;
        });
        // 20 orders from the first page plus 1 from the second.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void membershipPaidWithEnoughPointsAndRefusedWithTooFew() {
        CommodityActivity commodity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent(app, CommodityActivity.class).putExtra("COMMODITY_TYPE", 1)).setup().get();
        // 视频会员周卡 takes 80 of the new user's 100 点点
        payWithPoints(commodity, "视频会员周卡");
        // The points payment answers with a success toast.
        Backend.await("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // the app's refresh after a paid result
        Backend.await("balance and membership", () -> PropertyManager.getInstance().getAmount(1) == 20
                && PropertyManager.getInstance().getAmount(4) == 1);

        // VIP周卡 takes 150 of the 20 left
        ((ViewGroup) commodity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The second tab lists VIP周卡 at position 0, which is the row payWithPoints taps.
        payWithPoints(commodity, "VIP周卡");
        Backend.await("the refusal", () -> "支付失败：挂机点点数不足".equals(ShadowToast.getTextOfLatestToast()));
        // Read from the server directly: the balance stays at 20 (100 - 80) after the refused
        // payment.
        assertEquals(20, ApiService.getProfileProperty().blockingFirst().data.property.get(0).amount, 0);
    }

    /** Taps the first package of the list, which must be name, then 点点支付 in the payment sheet. */
    private static void payWithPoints(CommodityActivity commodity, String name) {
        // Waits until position 0 is bound and shows name, taps it, then takes the payment sheet;
        // its first row must read 点点支付 and be laid out before it is tapped.
        RecyclerView items = commodity.findViewById(R.id.rcv_items);
        Backend.await(name, () -> items.findViewHolderForAdapterPosition(0) != null
                && texts(items.findViewHolderForAdapterPosition(0).itemView).contains(name));
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The payment sheet is the most recent dialog after the tap on the package.
        RecyclerView payments = ShadowDialog.getLatestDialog().findViewById(R.id.rcv_simple);
        Backend.await("the payments", () -> payments.findViewHolderForAdapterPosition(0) != null);
        View coin = payments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("点点支付", texts(coin).trim());
        assertTrue(coin.getHeight() > 0);
        coin.performClick();
    }

    @Test
    public void logOutClearsTheUserAndTheMeTabShowsLoggedOut() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // logout is called directly instead of tapping its row.
        settings.logout();
        // AccountApi.logout clears the state right after it answers
        Backend.await("the log-out", () -> settings.isFinishing() && !AppPreferences.INSTANCE.isLoggedIn());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
        // The user held by UserManager is gone after the log-out.
        assertNull(UserManager.INSTANCE.getUser());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.tap(main.findViewById(R.id.tv_tab_me));
        // A new MainActivity's Me tab then shows the not-logged-in text.
        Backend.await("the Me tab logged out", () -> texts(main.getWindow().getDecorView()).contains(app.getString(R.string.not_login)));
    }

    @Test
    public void bindingWithAnEmptyCodeIsRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.showBindDialog();
        // An empty code is refused at once: the error toast, the bind dialog still open, and no
        // loading dialog.
        settings.bindPhone("13900007777", "", "pass1234");
        assertEquals(app.getString(R.string.verify_code_error0), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.bindDialog.isShowing());
        assertFalse(settings.isLoadingDialogShowing());
    }

    @Test
    public void afterLogOutABindCarriesNoToken() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logs out by tapping the row, then binds on a new settings screen.
        tapRow(settings, app.getString(R.string.setting_logout));
        Backend.await("the log-out", () -> settings.isFinishing() && !AppPreferences.INSTANCE.isLoggedIn());

        // the stand-in binds the phone to the user of the request's token: there is none
        bind(Robolectric.buildActivity(SettingActivity.class).setup().get(), "13900007701", "pass5678");
        // checkPhone shows the server never recorded the phone, because the bind request had no
        // user's token.
        assertFalse(AccountApi.checkPhone(86, "13900007701").blockingFirst().data.existed);
    }

    @Test
    public void boundPhoneIsSavedForTheNextLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        bind(settings, "13900007702", "pass5678");
        assertEquals(app.getString(R.string.setting_bind_success), ShadowToast.getTextOfLatestToast());

        // The bound phone is stored both on the current user and in LocalPrefs.
        assertEquals("13900007702", UserManager.INSTANCE.getUser().phone.phone);
        assertEquals("13900007702", LocalPrefs.INSTANCE.getPhone());
        // the silent re-login's saved phone and password
        assertTrue(AccountApi.loginWithSavedAccount().blockingFirst().isOk());
    }

    /** Taps the settings row that shows text. */
    private static void tapRow(SettingActivity settings, String text) {
        // Only rows with a height count, and the first matching row is tapped.
        ViewGroup list = settings.findViewById(R.id.rcv_settings);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text) && row.getHeight() > 0) {
                row.performClick();
                return;
            }
        }
        // Fails with the text when no laid-out row shows it.
        throw new AssertionError("no row shows " + text);
    }

    /** 绑定手机 as a user fills it in: the phone, a code sent to it, a password; waits for the answer. */
    private static void bind(SettingActivity settings, String phone, String password) {
        tapRow(settings, settings.getString(R.string.setting_bind_phone));
        AlertDialog dialog = settings.bindDialog;
        // The dialog's fields are filled only once btn_bind has a height, that is, once the dialog
        // is laid out.
        Backend.await("the bind dialog laid out", () -> dialog.findViewById(R.id.btn_bind).getHeight() > 0);
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        Backend.tap(dialog.findViewById(R.id.tv_send_code));
        // Waits until the server has recorded a code for this phone before reading it into the
        // code field.
        Backend.await("the SMS code", () -> Backend.server().lastSmsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(Backend.server().lastSmsCode(phone));
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        Backend.tap(dialog.findViewById(R.id.btn_bind));
        // The bind's answer counts as arrived once the loading dialog is gone.
        Backend.await("the bind's answer", () -> !settings.isLoadingDialogShowing());
    }
}
