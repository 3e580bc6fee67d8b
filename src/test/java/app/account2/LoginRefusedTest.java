package app.account2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.minovo.helper.Backend;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.application.ErrorMessages;
import com.minovo.helper.model.response.PhoneLoginResp;
import com.minovo.helper.network.exception.CodeException;

import app.net.AccountManager;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A refused login through the app's own AccountApi against the back-end stand-in. Kept out of the
 * build (app/pom.xml testExcludes) until the network layer turns a reply's non-zero code into
 * CodeException: today AccountApi.login saves the refused reply's null user and fails with a
 * NullPointerException in AccountManager.saveUser.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest {

    private Application app;

    @Before
    public void setUp() {
        // Same start as BackendCallsTest: server, then preferences, then AccountManager.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // what AppInitializer does before any call
        AppPreferences.INSTANCE.initialize(app);
        AccountManager.INSTANCE.init(app, "1.0.0", "cloudassist", AppConfig.getVersionName(), "android", "1");
    }

    @Test
    public void wrongPasswordIsRefusedWithTheAppsMessage() {
        // A number no other test registers, as register asserts the phone is new.
        BackendCallsTest.register("13800000002", "abc12345");

        // test() subscribes without blocking. awaitTerminalEvent waits for the error so the checks
        // below do not race the call.
        TestObserver<PhoneLoginResp> login = AccountApi.loginByPassword(86, "13800000002", "wrong123").test();
        login.awaitTerminalEvent();

        // The server's refusal code must arrive as a CodeException. ErrorMessages turns it into
        // the text shown to the user.
        login.assertError(e -> e instanceof CodeException && ((CodeException) e).getErrCode() == 110206);
        assertEquals("手机号不存在或登录密码错误", ErrorMessages.getErrorMessage(app, login.errors().get(0)));
    }
}
