/*
 * Runs PayUtil's two payment calls end to end under Robolectric with a freshly registered account,
 * collecting the EventBus events PayUtil posts. setUp starts Backend, initialises preferences and
 * AccountManager, then registers the phone with the SMS code the server recorded, so the calls are
 * made while logged in. Each payment outcome is awaited through the events list, and the account's
 * properties are read back at the end.
 */
package com.minovo.helper.model.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Property;

import app.account2.AccountApi;
import app.account2.ApiService;
import app.event.Events;
import app.net.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * PayUtil, as the membership screen calls it, against the back-end stand-in: with neither payment
 * app on the device both ways end unpaid, and the membership stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

    /**
     * Filled by onPayEvent as events are posted; the test reads it by position, so it is cleared
     * between the two payments.
     */
    private final List<Events.IntStringEvent> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.INSTANCE.initialize(app);
        AccountManager.INSTANCE.init(app, "1.0.0", "cloudassist", AppConfig.getVersionName(), "android", "1");
        String phone = "13600002222";
        // The SMS must be sent first: the code passed to registerByPhone is read back from the
        // server with lastSmsCode.
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        assertTrue(AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst().isOk());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered only after the account exists, and unregistered in tearDown so a later test's
        // events do not land in this list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPayEvent(Events.IntStringEvent event) {
        events.add(event);
    }

    @Test
    public void bothPaymentsEndUnpaidAndMembershipIsUnchanged() {
        // VIP周卡 of the stand-in's game membership packages
        PayUtil.alipay(activity, 501);
        Backend.await("the Alipay outcome", () -> !events.isEmpty());
        assertEquals(R.string.pay_failed, events.get(0).code);
        assertEquals(activity.getString(R.string.pay_ali_not_installed), events.get(0).message);

        events.clear();
        PayUtil.wxPay(activity, 501);
        // This path posts two events, pay_request first and then pay_failed, so the wait is for
        // more than one.
        Backend.await("the WeChat Pay outcome", () -> events.size() > 1);
        assertEquals(R.string.pay_request, events.get(0).code);
        assertEquals(R.string.pay_failed, events.get(1).code);
        assertEquals(activity.getString(R.string.pay_wx_not_installed), events.get(1).message);

        for (Property p : ApiService.getProfileProperty().blockingFirst().data.property) {
            // Only the property with item_id 5 is checked; its amount must still be 0 after both
            // attempts.
            if (p.item_id == 5) {
                assertEquals(0, p.amount, 0);
            }
        }
    }
}
