package com.minovo.helper.view.activity;

import static com.minovo.helper.Backend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.GamePoint;
import com.minovo.helper.model.pojo.Payment;

import app.account.PropertyManager;
import app.account.UserManager;
import app.account2.AccountApi;
import app.account2.ApiService;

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

    private String phone;

    private Application app;

    @Before
    public void setUp() {
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        app = RuntimeEnvironment.getApplication();
        phone = "1390000660" + users++;
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        assertTrue(AccountApi.loginWithUser(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst().isOk());
    }

    @Test
    public void meTabShowsTheUsersPoints() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();

        // the stand-in's new user holds 100 点点
        Backend.await("the Me tab's points", () -> texts(main.getWindow().getDecorView()).contains("游戏点余额 100.0"));
        assertTrue(texts(main.getWindow().getDecorView()).contains(phone));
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
    public void membershipPaidWithEnoughPointsAndRefusedWithTooFew() {
        CommodityActivity commodity = Robolectric.buildActivity(CommodityActivity.class,
                new Intent(app, CommodityActivity.class).putExtra("COMMODITY_TYPE", 1)).setup().get();
        // 视频会员周卡 takes 80 of the new user's 100 点点
        payWithPoints(commodity, "视频会员周卡");
        Backend.await("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // the app's refresh after a paid result
        Backend.await("balance and membership", () -> PropertyManager.getInstance().getAmount(1) == 20
                && PropertyManager.getInstance().getAmount(4) == 1);

        // VIP周卡 takes 150 of the 20 left
        ((ViewGroup) commodity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        payWithPoints(commodity, "VIP周卡");
        Backend.await("the refusal", () -> "支付失败：挂机点点数不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, ApiService.fetchProfile().blockingFirst().data.property.get(0).amount, 0);
    }

    /** Taps the first package of the list, which must be name, then 点点支付 in the payment sheet. */
    private static void payWithPoints(CommodityActivity commodity, String name) {
        RecyclerView items = commodity.findViewById(R.id.rcv_items);
        Backend.await(name, () -> items.findViewHolderForAdapterPosition(0) != null
                && texts(items.findViewHolderForAdapterPosition(0).itemView).contains(name));
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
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
        settings.logout();
        // AccountApi.logout clears the state right after it answers
        Backend.await("the log-out", () -> settings.isFinishing() && !AppPreferences.INSTANCE.isLoggedIn());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
        assertNull(UserManager.INSTANCE.getUser());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_me).performClick();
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
