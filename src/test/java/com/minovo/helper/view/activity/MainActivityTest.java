package com.minovo.helper.view.activity;

import static com.minovo.helper.Backend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;

import app.account2.AccountApi;
import app.account2.ApiService;
import app.event.Events;
import app.net.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start against the back-end stand-in: launcher, MainActivity's tabs, the notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // room for the whole home list
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Each test builds its activities itself; none is built here.
        app = RuntimeEnvironment.getApplication();
        // the storage permission AppUpdateHelper asks for before the silent update check
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void launcherOpensMainWithHomeFilledFromStandIn() {
        // a running task of the user for the current-task card: 霸王战歌, official channel
        awaitStart();
        // Registering logs the app in with this phone, so the tabs load as this user.
        logIn("13700001111");
        ApiService.startAppTask(1021, 1, 1, 2).blockingFirst();
        MainActivity main = startFromLauncher();

        // a hot video app and the first hot game of the stand-in's seed, and the task card
        Backend.await("the home tab filled", () -> texts(main.findViewById(R.id.rcv_home)).contains("乐看视频")
                && texts(main.findViewById(R.id.rcv_home)).contains("阿狸跑酷")
                && main.findViewById(R.id.tv_cur_status) != null);
        assertTrue(texts((View) main.findViewById(R.id.tv_cur_status).getParent()).contains("霸王战歌"));
        // The skeleton placeholder is hidden once the home data has arrived.
        assertEquals(View.GONE, main.findViewById(R.id.view_for_skeleton_a).getVisibility());
    }

    @Test
    public void pullingTheHomeListDownLoadsItAgain() {
        // a task started after the home tab loaded shows on its card only once the list is pulled
        awaitStart();
        logIn("13700002222");
        MainActivity main = startFromLauncher();
        View home = main.findViewById(R.id.rcv_home);
        Backend.await("the home tab filled", () -> texts(home).contains("阿狸跑酷"));
        ApiService.startAppTask(1021, 1, 1, 2).blockingFirst();
        // A second of main-looper time passes without a pull, and the card is still absent: the
        // list does not fetch again by itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(null, main.findViewById(R.id.tv_cur_status));

        // Only the pull triggers the reload that brings in the new task.
        Backend.pullDown(home);

        Backend.await("the task card after the pull", () -> main.findViewById(R.id.tv_cur_status) != null
                && main.findViewById(R.id.tv_cur_status).getHeight() > 0);
        assertTrue(texts((View) main.findViewById(R.id.tv_cur_status).getParent()).contains("霸王战歌"));
    }

    @Test
    public void finishedTaskOnTheCardReopensItsScript() {
        // 霸王战歌's task ended with its script 副本挂机 (5003): the card shows it as the last finished task
        awaitStart();
        logIn("13700004444");
        long taskId = ApiService.startAppTask(1021, 1, 1, 2).blockingFirst().data.task.task_id;
        ApiService.startCheat(taskId, 5003, 1, null).blockingFirst();
        ApiService.endCheat(taskId).blockingFirst();
        MainActivity main = startFromLauncher();
        Backend.await("the task card", () -> main.findViewById(R.id.tv_entry) != null
                && main.findViewById(R.id.tv_entry).getHeight() > 0);

        main.findViewById(R.id.tv_entry).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteCanvasRtcActivity.class.getName(), next.getComponent().getClassName());
        // The card's entry opens the script the task last ran.
        assertEquals(5003, next.getLongExtra(RemoteCanvasRtcActivity.PARAM_SCRIPT_ID_KEY, -1));
        assertEquals(2, next.getIntExtra(RemoteCanvasRtcActivity.PARAM_SMALL_TYPE_KEY, -1));
    }

    @Test
    public void switchingTabsLoadsEachTab() {
        // the tabs load logged out; what they show after the login comes from switching to them
        awaitStart();
        // Logged out before the launch, so every tab first loads with no account.
        AccountManager.INSTANCE.onLogout();
        MainActivity main = startFromLauncher();
        // The Msg tab's tip is empty while logged out.
        assertEquals("", text(main, R.id.tv_info_tips));
        String phone = "13700005555";
        logIn(phone);

        main.findViewById(R.id.tv_tab_msg).performClick();
        assertTrue(main.findViewById(R.id.tv_tab_msg).isSelected());
        // the newest news item and notification of the seed
        Backend.await("the Msg tab's newest news and notification", () -> "五一挂机送点点".equals(text(main, R.id.tv_info_tips))
                && "服务器维护通知".equals(text(main, R.id.tv_noti_tips)));

        main.findViewById(R.id.tv_tab_me).performClick();
        // The Me tab shows the account's phone only after it has loaded for the logged-in user.
        Backend.await("the Me tab's account", () -> texts(main.getWindow().getDecorView()).contains(phone));

        main.findViewById(R.id.tv_tab_home).performClick();
        assertTrue(main.findViewById(R.id.rcv_home).isShown());
        // Switching back to Home hides the Msg tab's views.
        assertFalse(main.findViewById(R.id.tv_info_tips).isShown());
    }

    @Test
    public void noticeStoredAtStartIsShownOnce() {
        // the start-up sync (server time, token, then the official notice), once more after the start
        awaitStart();
        // The sync is run once more after the start, so the notice is stored before MainActivity
        // opens.
        AppInitializer.getInstance().syncTimeAndToken();
        Backend.await("the notice stored", MainActivity::hasNotice);
        startFromLauncher();

        Backend.await("the notice pop-up", () -> noticeShowing("欢迎使用云助手"));
        PopupWindow notice = shadowOf(app).getLatestPopupWindow();
        // Dismissing the pop-up clears the stored notice.
        notice.dismiss();
        assertFalse(MainActivity.hasNotice());

        // asked again, as AppUpdateHelper asks after each check: nothing is shown
        EventBus.getDefault().post(new Events.EmptyEvent());
        // The latest pop-up is still the dismissed one, so the second ask built no new pop-up.
        assertSame(notice, shadowOf(app).getLatestPopupWindow());
        assertFalse(notice.isShowing());
    }

    /** AppInitializer's start (accounts, time, token, notice) has run. */
    private static void awaitStart() {
        Backend.await("the start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
    }

    /** Registers the phone on the stand-in and logs in, as LoginSetupViewModel does. */
    private static void logIn(String phone) {
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst();
    }

    private MainActivity startFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher opens the splash screen, and the splash screen opens the main screen.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash screen does not open the main screen at once, so the start is awaited.
        Backend.await("the launcher to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash screen's own intent, so any extras it set are passed on.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private boolean noticeShowing(String title) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // False when no pop-up has been shown at all.
        return popup != null && popup.isShowing() && texts(popup.getContentView()).contains(title);
    }

    private static String text(MainActivity main, int id) {
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }
}
