/*
 * Drives the login screens under Robolectric, from LoginAccountActivity on to LoginSetupActivity
 * or LoginPasswordActivity. Backend's server answers the SMS, register, login and reset requests.
 * Screens are not really launched. awaitStarted reads the intent a screen started, and open checks
 * that intent's class and builds the next activity from it. returnResult then hands a finished
 * screen's result back to its caller, so tests call these three in that order. setUp waits for
 * AppInitializer to complete and then logs out, because account state outlives a test. Each test
 * uses its own phone, so registrations on the server never collide.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.application.AppPreferences;

import app.account2.AccountApi;
import app.account2.ApiService;
import app.binding.ActivityLoginAccountBinding;
import app.binding.ActivityLoginSetupBinding;
import app.binding.LoginPasswordBinding;
import app.net.AccountManager;
import app.net.LocalPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Logging in from LoginAccountActivity against the back-end stand-in: SMS registration, password
 * login, password reset, the token refresh, and the phone check before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountActivityTest {

    private Application app;
    /** The screen the login is opened from. */
    private Activity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests begin only once AppInitializer reports COMPLETED, so its start-up work is done
        // before the logout below.
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        // the app's state outlives a test: each one starts logged out
        AccountManager.INSTANCE.onLogout();
        // A bare Activity serves as the host; the login screens are started from it and read off
        // its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newPhoneRegistersWithSmsCodeAndPassword() {
        String phone = "13600001001";
        // from the home page's "more": after login the game list opens
        LoginAccountActivity.startFromAppList(host);
        LoginAccountActivity login = open(LoginAccountActivity.class, awaitStarted(host).intent);

        submitPhone(login, phone);
        // A phone the server does not know must lead on to the setup screen, which registers with
        // the SMS code.
        ShadowActivity.IntentForResult next = awaitStarted(login);
        assertEquals(LoginSetupActivity.class.getName(), next.intent.getComponent().getClassName());
        LoginSetupActivity setup = open(LoginSetupActivity.class, next.intent);
        // jumpTarget holds the simple class name passed through startFromAppList, here
        // AppListActivity.
        assertEquals(AppListActivity.class.getSimpleName(), setup.jumpTarget);

        ActivityLoginSetupBinding form = DataBindingUtil.findBinding(setup.findViewById(R.id.title_bar));
        // lastSmsCode reads the code the server recorded for this phone when the login screen
        // submitted it.
        form.etAccount.setText(Backend.server().lastSmsCode(phone));
        form.etPassword.setText("abc12345");
        Backend.tap(form.btnLogin);

        Backend.await("the setup screen to log in", setup::isFinishing);
        assertEquals(AppListActivity.class.getName(), awaitStarted(setup).intent.getComponent().getClassName());
        // The setup screen's result is passed back by hand; only after that does the login screen
        // finish.
        returnResult(login, next, setup);
        assertTrue(login.isFinishing());
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
        assertEquals(phone, LocalPrefs.INSTANCE.getPhone());
    }

    @Test
    public void knownPhoneLogsInWithPasswordAndWrongOneIsRefused() {
        String phone = "13600001002";
        // registered leaves the phone known to the server with the app logged out, so submitting
        // it leads to the password screen.
        registered(phone, "abc12345");
        // a game's channels asked for while logged out: the login comes first
        ChannelListActivity.start(host, 1, null, null);
        LoginAccountActivity login = open(LoginAccountActivity.class, awaitStarted(host).intent);

        submitPhone(login, phone);
        ShadowActivity.IntentForResult next = awaitStarted(login);
        assertEquals(LoginPasswordActivity.class.getName(), next.intent.getComponent().getClassName());
        LoginPasswordActivity password = open(LoginPasswordActivity.class, next.intent);
        LoginPasswordBinding form = DataBindingUtil.findBinding(password.findViewById(R.id.title_bar));

        form.passwordEdit.setText("wrong123");
        // Tapping imageButtonBack submits the password typed into passwordEdit.
        Backend.tap(form.imageButtonBack);
        Backend.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal arrives as a toast while the password screen stays open and nothing is
        // logged in.
        assertEquals("手机号不存在或登录密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());

        form.passwordEdit.setText("abc12345");
        Backend.tap(form.imageButtonBack);
        Backend.await("the password screen to log in", password::isFinishing);
        // no jump target: the channel list asked for before the login
        assertEquals(ChannelListActivity.class.getName(), awaitStarted(password).intent.getComponent().getClassName());
        returnResult(login, next, password);
        assertTrue(login.isFinishing());
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void passwordOfTheMinimumLengthRegistersAndThenLogsIn() {
        String phone = "13600001005";
        // Cuts the password to exactly AppConfig.passwordMinLength characters; a minimum of 8, for
        // example, gives abc12345.
        String password = "abc1234567".substring(0, AppConfig.passwordMinLength);
        LoginAccountActivity.start(host, null);
        LoginAccountActivity login = open(LoginAccountActivity.class, awaitStarted(host).intent);
        submitPhone(login, phone);
        LoginSetupActivity setup = open(LoginSetupActivity.class, awaitStarted(login).intent);
        ActivityLoginSetupBinding setupForm = DataBindingUtil.findBinding(setup.findViewById(R.id.title_bar));
        setupForm.etAccount.setText(Backend.server().lastSmsCode(phone));
        setupForm.etPassword.setText(password);
        Backend.tap(setupForm.btnLogin);
        Backend.await("the registration", setup::isFinishing);

        // Logging out makes the second pass go through the password screen with the same
        // minimum-length password.
        AccountManager.INSTANCE.onLogout();
        LoginAccountActivity.start(host, null);
        login = open(LoginAccountActivity.class, awaitStarted(host).intent);
        submitPhone(login, phone);
        LoginPasswordActivity passwordScreen = open(LoginPasswordActivity.class, awaitStarted(login).intent);
        LoginPasswordBinding form = DataBindingUtil.findBinding(passwordScreen.findViewById(R.id.title_bar));
        form.passwordEdit.setText(password);
        Backend.tap(form.imageButtonBack);
        Backend.await("the password login", passwordScreen::isFinishing);
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsReset() {
        String phone = "13600001003";
        registered(phone, "abc12345");
        LoginAccountActivity.start(host, null);
        LoginAccountActivity login = open(LoginAccountActivity.class, awaitStarted(host).intent);
        submitPhone(login, phone);
        ShadowActivity.IntentForResult toPassword = awaitStarted(login);
        LoginPasswordActivity password = open(LoginPasswordActivity.class, toPassword.intent);

        LoginPasswordBinding passwordForm = DataBindingUtil.findBinding(password.findViewById(R.id.title_bar));
        // textViewLoginWay leads from the password screen to the setup screen, here showing the
        // get-back-password hint checked below.
        Backend.tap(passwordForm.textViewLoginWay);
        ShadowActivity.IntentForResult toSetup = awaitStarted(password);
        assertEquals(LoginSetupActivity.class.getName(), toSetup.intent.getComponent().getClassName());
        LoginSetupActivity setup = open(LoginSetupActivity.class, toSetup.intent);

        ActivityLoginSetupBinding form = DataBindingUtil.findBinding(setup.findViewById(R.id.title_bar));
        assertEquals(app.getString(R.string.get_back_password), form.tvLoginHint.getText().toString());
        form.etAccount.setText(Backend.server().lastSmsCode(phone));
        form.etPassword.setText("new54321");
        Backend.tap(form.btnLogin);

        Backend.await("the reset and login", setup::isFinishing);
        // Results go back in reverse order of the starts: setup to password, then password to
        // login, each one finishing its caller.
        returnResult(password, toSetup, setup);
        assertTrue(password.isFinishing());
        returnResult(login, toPassword, password);
        assertTrue(login.isFinishing());
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());

        // the stand-in now takes the new password only
        AccountManager.INSTANCE.onLogout();
        // AccountApi is called directly after the logout, so the check shows the server now
        // accepts the new password.
        assertTrue(AccountApi.loginByPassword(86, phone, "new54321").blockingFirst().isOk());
    }

    @Test
    public void expiredTokenIsRefreshedByLoggingInAgain() {
        String phone = "13600001004";
        registered(phone, "abc12345");
        LoginAccountActivity.start(host, null);
        LoginAccountActivity login = open(LoginAccountActivity.class, awaitStarted(host).intent);
        submitPhone(login, phone);
        LoginPasswordActivity password = open(LoginPasswordActivity.class, awaitStarted(login).intent);
        LoginPasswordBinding form = DataBindingUtil.findBinding(password.findViewById(R.id.title_bar));
        form.passwordEdit.setText("abc12345");
        Backend.tap(form.imageButtonBack);
        Backend.await("the login", password::isFinishing);
        String token = AccountManager.INSTANCE.getToken();

        // expireTokens makes the server refuse the current token, so the next profile request
        // cannot succeed with it.
        Backend.server().expireTokens(phone);
        // past the handler's 40 s window in which a login counts as just made
        ShadowLooper.idleMainLooper(41, TimeUnit.SECONDS);
        // The profile request succeeds after the expiry, and the changed token below shows a new
        // login happened in between.
        assertTrue(ApiService.getProfileProperty().blockingFirst().isOk());

        assertNotEquals(token, AccountManager.INSTANCE.getToken());
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginAccountActivity.start(host, null);
        LoginAccountActivity login = open(LoginAccountActivity.class, awaitStarted(host).intent);

        // The login text is tapped with the phone field left empty.
        clickText(login, app.getString(R.string.to_login));

        assertEquals(app.getString(R.string.please_input_valid_phone_num), ShadowToast.getTextOfLatestToast());
        // no waiting dialog, nothing opened
        assertNull(ShadowDialog.getLatestDialog());
        // A null next start for result means no following screen was opened.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    // region helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the screen started a class other than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void submitPhone(LoginAccountActivity login, String phone) {
        // A data binding can be found from any view of its layout; title_bar is the view used for
        // the login layout here.
        ActivityLoginAccountBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.title_bar));
        form.contentEditText.setText(phone);
        clickText(login, app.getString(R.string.to_login));
    }

    /** The next screen started (Robolectric lists each start twice: taken from both lists). */
    private static ShadowActivity.IntentForResult awaitStarted(Activity from) {
        // peek leaves the entry in place while polling; once it is there, one entry is taken from
        // the plain list and one from the for-result list, so the next call does not see this
        // start again.
        Backend.await("the next screen", () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        // Delivers the code and data the finished screen set, matched to the start by
        // started.intent, as if that screen had returned.
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A phone the stand-in knows, with the app logged out again. */
    private static void registered(String phone, String password) {
        // A register SMS with country code 86, then registration with the code the server
        // recorded; the logout afterwards leaves the app logged out before the test starts.
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        AccountApi.registerByPhone(86, phone, password, Backend.server().lastSmsCode(phone)).blockingFirst();
        AccountManager.INSTANCE.onLogout();
    }

    private static void clickText(Activity activity, String text) {
        // Backend.findText searches the whole window for a view showing the text; the assertion
        // message names the text when no view does.
        View view = Backend.findText(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        Backend.tap(view);
    }

    // endregion
}
