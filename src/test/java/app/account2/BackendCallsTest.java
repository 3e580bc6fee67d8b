/*
 * Drives the app's AccountApi and ApiService through real HTTP calls to the local server that
 * Backend starts, then checks both the replies and the login state the calls leave behind. setUp
 * starts that server and initialises AppPreferences and AccountManager before any request goes
 * out. register is the shared sign-up path, and LoginRefusedTest also uses it. Each test registers
 * its own phone number because every test in a class loader shares one server and its accounts.
 */
package app.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.minovo.helper.Backend;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.model.response.PhoneLoginResp;

import app.net.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own AccountApi and ApiService against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    @Before
    public void setUp() {
        // Backend.start only creates a server when none exists yet, so later tests reuse the first
        // server together with the accounts already registered on it.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // what AppInitializer does before any call
        AppPreferences.INSTANCE.initialize(app);
        // Both singletons are set up before any request is built, because the tests then read the
        // token and the login flag back from them.
        AccountManager.INSTANCE.init(app, "1.0.0", "cloudassist", AppConfig.getVersionName(), "android", "1");
    }

    /** The sign-up of LoginAccountVM and LoginSetupViewModel: check, SMS code, register. */
    static void register(String phone, String password) {
        // This fails if the number is already known to the server, so each caller must pass a
        // phone that was not registered earlier in the same class loader.
        assertFalse(AccountApi.checkPhone(86, phone).blockingFirst().data.existed);
        assertTrue(AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst().isOk());
        // The code is read from the server's record of the last SMS sent to this phone, so this
        // step has to come after sendSms.
        String code = Backend.server().lastSmsCode(phone);
        assertTrue(AccountApi.registerByPhone(86, phone, password, code).blockingFirst().isOk());
    }

    @Test
    public void registeredPhoneLogsInWithItsPassword() {
        register("13800000001", "abc12345");
        assertTrue(AccountApi.checkPhone(86, "13800000001").blockingFirst().data.existed);

        PhoneLoginResp login = AccountApi.loginByPassword(86, "13800000001", "abc12345").blockingFirst();

        assertTrue(login.isOk());
        // The reply's token must equal the one AccountManager holds, which shows that
        // loginByPassword stores the session as a side effect rather than only returning it.
        assertEquals(login.data.token, AccountManager.INSTANCE.getToken());
        assertTrue(AccountManager.INSTANCE.getTokenExpiresAt() > System.currentTimeMillis());
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void taskIsCreatedListedRenamedAndEnded() {
        register("13800000003", "abc12345");

        // 霸王战歌, official channel, paid with points
        Task task = ApiService.startAppTask(1021, 1, 1, 2).blockingFirst().data.task;
        assertNotNull(task.server.server_id);
        // Type 1 lists the task while it runs; after endCheat it leaves type 1 and shows up under
        // type 2 with its new name kept.
        assertTrue(ids(ApiService.listByType(1).blockingFirst().data).contains(task.task_id));

        assertTrue(ApiService.updateTaskName(task.task_id, "挂机一号").blockingFirst().isOk());
        assertEquals("挂机一号", ApiService.getTask(task.task_id).blockingFirst().data.task_name);

        assertTrue(ApiService.endCheat(task.task_id).blockingFirst().data.isComplete());
        assertFalse(ids(ApiService.listByType(1).blockingFirst().data).contains(task.task_id));
        // Taking element 0 relies on this being the only ended task the list returns for the
        // freshly registered account.
        Task finished = ApiService.listByType(2).blockingFirst().data.get(0);
        assertEquals(task.task_id, finished.task_id);
        assertEquals("挂机一号", finished.task_name);
    }

    /**
     * Keeps the ids in list order so membership can be checked with contains; an empty list gives
     * an empty result.
     */
    private static List<Long> ids(List<Task> tasks) {
        List<Long> ids = new ArrayList<>();
        for (Task task : tasks) {
            ids.add(task.task_id);
        }
        return ids;
    }
}
