/*
 * Drives a cloud task from launch to end under Robolectric. open starts a task through
 * RemoteCanvasLauncher, captures the started intent and builds RemoteCanvasRtcActivity from it.
 * The tests then work the script menu, options sheet, canvas and presets, checking the result on
 * the server through ApiService or in what RtcEngine was sent. Server answers and the activity's
 * delayed work both run on the main looper, so call, await and click all advance its clock while
 * they wait. setUp gives each test a new account, camera and audio grants and an empty
 * RtcEngine.sent; tearDown destroys a screen a test left open.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.application.DeviceInfoCollector;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.model.pojo.ScriptConfig;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.view.widget.ScriptListView;
import com.minovo.helper.view.widget.ScriptSheetView;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import adapter.BaseListAdapter;
import adapter.ScriptAdapter;
import app.account2.AccountApi;
import app.account2.ApiService;
import app.input.BinaryInputConverter;
import app.rtc.RtcEngine;
import bytes.ByteConverter;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import packet.Packet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * A cloud task as RemoteCanvasLauncher opens it, against the back-end stand-in: the remote screen,
 * its script menu and the script presets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifViewUtils.class)
public class RemoteCanvasTaskTest {

    /** 阿狸跑酷, official channel; its one script (5001) has a list, a checkbox and an input. */
    private static final long GAME = 101;
    /**
     * The app id paired with GAME; open() starts with both, and presets() queries by APP.
     */
    private static final long APP = 1011;

    /**
     * Pre-incremented, so the first test's phone is 13900000001; shared by all tests in the class.
     */
    private static int phones = 0;

    /**
     * Set by show(); tearDown uses it to destroy a screen the test did not close.
     */
    private ActivityController<RemoteCanvasRtcActivity> controller;
    private RemoteCanvasRtcActivity activity;

    @Before
    public void setUp() {
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        String phone = "1390000" + String.format("%04d", ++phones);
        call(AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER));
        call(AccountApi.registerByPhone(86, phone, "abc12345", Backend.server().lastSmsCode(phone)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Otherwise packets from an earlier test would be read as this test's by lastInputPacket
        // and the index checks.
        RtcEngine.sent.clear();
    }

    @After
    public void tearDown() {
        // Skips a screen the test already destroyed; a null controller means open never ran.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void taskStartsAndItsScriptRunsPausesResumesAndEnds() {
        Task task = open();
        assertEquals(2, remote(task).status); // the app is up, no script yet

        ScriptSheetView sheet = pickScript();
        // tv_btn starts the script with the sheet's current options.
        click(sheet.findViewById(R.id.tv_btn));
        await("the script running", () -> remote(task).status == 3);
        // started without typing: every option's default, the input's 局数 among them
        assertEquals("{daily_reward=1, mode=1, rounds=20}", new TreeMap<>(remote(task).script_options).toString());
        assertEquals(5001, remote(task).script_id);
        // The sheet hides once the script has started.
        assertEquals(View.GONE, sheet.getVisibility());

        assertTrue(activity.findViewById(R.id.iv_pause).getHeight() > 0); // shown for a script of source 1
        // Pause and regain move the server's status from 3 to 4 and back to 3.
        click(activity.findViewById(R.id.iv_pause));
        await("the script paused", () -> remote(task).status == 4);
        click(activity.findViewById(R.id.iv_regain));
        await("the script resumed", () -> remote(task).status == 3);

        // Stop asks for confirmation; only after OK does the task reach status 5 and the screen
        // finish.
        click(activity.findViewById(R.id.iv_stop));
        confirm();
        await("the task ended", () -> remote(task).status == 5);
        await("the screen closing", activity::isFinishing);
        // Driven to destroy here so tearDown skips it; the RecentTaskActivity intent is read
        // afterwards.
        controller.pause().stop().destroy();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecentTaskActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void runningTaskReopensOnItsCloudPhone() {
        Task task = open();
        // The first screen is destroyed and the engine's log cleared, so what follows records only
        // the reopening.
        controller.pause().stop().destroy();
        RtcEngine.sent.clear();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Reopening an existing Task must not start another one: the server still lists one.
        RemoteCanvasLauncher.startTask(host, task);
        show(shadowOf(host).getNextStartedActivity());

        // sent.get(1) is the second item handed to the engine after the clear.
        assertEquals(1, call(ApiService.listByType(1)).data.size());
        // the engine was pointed at the task's own device
        assertArrayEquals(task.server.signal_server_ip.getBytes(StandardCharsets.UTF_8), RtcEngine.sent.get(1));
    }

    @Test
    public void touchOnTheCanvasReachesTheEngineAsAnInputPacket() {
        open();
        // A down event at (40, 60); the same event goes to the reference converter and to the
        // canvas.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f, 60f, 0);
        // InputManager's converter; the pointer offset is 0 as the canvas fills the screen
        byte[] expected = new BinaryInputConverter().buildTouchFrame(down).toPacket().packData;

        activity.findViewById(R.id.pip_video_view).dispatchTouchEvent(down);

        await("the touch packet sent", () -> lastInputPacket() != null);
        byte[] sent = lastInputPacket();
        // Lengths must match first; copying from offset 6 skips the two 0xFF header bytes and the
        // four sequence bytes.
        assertEquals(expected.length, sent.length);
        // all but the sequence number (bytes 2-5), which counts every packet made
        assertArrayEquals(Arrays.copyOfRange(expected, 6, expected.length),
                Arrays.copyOfRange(sent, 6, sent.length));
    }

    @Test
    public void canvasShrunkInPlaceSendsItsNewSize() {
        open();
        View canvas = activity.findViewById(R.id.pip_video_view);
        int height = canvas.getHeight() - 100; // a window made shorter, its top-left corner kept

        // Resizing through the layout params and requestLayout; idling for CODEC_DELAY_MS lets the
        // activity's delayed size update run.
        canvas.getLayoutParams().height = height;
        canvas.requestLayout();
        idle(RemoteCanvasRtcActivity.CODEC_DELAY_MS);

        // The new height is read back from DeviceInfoCollector's phone info.
        assertEquals(height, DeviceInfoCollector.getInstance(activity).getPhoneInfo().getResolutionHeight());
    }

    @Test
    public void presetSavedIsListedAndDeletedIsGone() {
        open();
        ScriptSheetView sheet = pickScript();

        // Saving needs a confirmation; the preset then appears on the server under APP and script
        // 5001.
        click(sheet.findViewById(R.id.tv_save_config));
        confirm();
        await("the preset saved", () -> presets().size() == 1);
        ScriptConfig saved = presets().get(0);
        // The saved options must equal the sheet's current ones.
        assertEquals(sheet.getScriptSheetConfig(), saved.script_options);

        click(sheet.findViewById(R.id.tv_read_config));
        // Reading presets opens a popup window, and its RecyclerView is taken from the latest
        // popup shown.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        await("the preset listed", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(saved.name, ((ScriptConfig) ((BaseListAdapter) list.getAdapter()).getItem(0)).getName());

        // Deleting also asks for confirmation; afterwards the server's list is empty.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        confirm();
        await("the preset deleted", () -> presets().isEmpty());
    }

    @Test
    public void startingWithNoScriptOptionChosenIsRefused() {
        // 大唐风云: its one script (5004) has two checkboxes and nothing else
        Task task = open(1041, 104);
        ScriptSheetView sheet = pickScript();
        List<View> boxes = new ArrayList<>();
        collect(sheet.findViewById(R.id.list), CheckBox.class, boxes);
        assertEquals(2, boxes.size());
        for (View box : boxes) {
            // Each checkbox is clicked once; afterwards the sheet's config must hold no option.
            click(box);
        }
        assertTrue(sheet.getScriptSheetConfig().isEmpty());

        click(sheet.findViewById(R.id.tv_btn));
        // Idles 2 s so a start the click set off would have reached the server; status 2 and a
        // still-visible sheet show it was refused.
        idle(2000);

        assertEquals(2, remote(task).status);
        assertEquals(View.VISIBLE, sheet.getVisibility());
    }

    @Test
    public void inputTypedForOneScriptStaysOutOfAnother() {
        // 霸王战歌: 日常任务 (5002) has the input hp_limit (30) on its page 补给, 副本挂机 (5003) the input times
        open(1021, 102);
        ScriptSheetView sheet = pickScript();
        // the script list's refresh does not answer from here on (a slow network): it keeps its scripts
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            RecyclerView pages = sheet.findViewById(R.id.list_tag);
            // Opens page tab 1, then iv_left goes back to the script list so the script at
            // position 1 can be picked.
            click(pages.findViewHolderForAdapterPosition(1).itemView);
            click(sheet.findViewById(R.id.iv_left));
            pickScript(1);
            List<View> inputs = new ArrayList<>();
            collect(sheet.findViewById(R.id.list), EditText.class, inputs);
            ((EditText) inputs.get(0)).setText("8");
            assertEquals("8", sheet.getScriptSheetConfig().get("times"));

            click(sheet.findViewById(R.id.iv_left));
            // Back on 日常任务, hp_limit must still hold its default 30, so the 8 typed for times
            // stayed in its own script.
            pickScript(0);
            assertEquals("30", sheet.getScriptSheetConfig().get("hp_limit"));
        } finally {
            // Restores the default handler so later tests get a working computation scheduler
            // again.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void letterInputOpensATextKeyboard() {
        // Builds one letter-type input row straight from JSON, with no server or activity
        // involved.
        AppScript.ScriptOptionsBean.Row row = new Gson().fromJson(
                "[{\"display\": \"名字\", \"input_type\": \"input\", \"key\": \"name\", \"value_type\": \"letter\"}]",
                AppScript.ScriptOptionsBean.Row.class);
        ScriptAdapter adapter = new ScriptAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(row));
        // Any parent serves for creating the holder; the view type 0 is passed as it stands.
        ScriptAdapter.RowHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        List<View> inputs = new ArrayList<>();
        collect(holder.itemView, EditText.class, inputs);
        // Only the class bits are compared, so flags added to the input type do not affect the
        // check.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) inputs.get(0)).getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void aScriptWithAnOptionPageWithoutRowsStarts() {
        Task task = open();
        // iv_start opens the script menu.
        click(activity.findViewById(R.id.iv_start));
        ScriptListView scripts = activity.findViewById(R.id.list_script);
        RecyclerView list = ((PullRefreshLoadRecyclerView) scripts.findViewById(R.id.rcv_content)).getRecyclerView();
        await("the script list", () -> list.findViewHolderForAdapterPosition(0) != null);
        ((AppScript) ((BaseListAdapter) list.getAdapter()).getItem(0)).script_options.add(new AppScript.ScriptOptionsBean());
        ScriptSheetView sheet = pickScript(0);

        click(sheet.findViewById(R.id.tv_btn));
        // Reaching status 3 shows the empty page did not block the start.
        await("the script running", () -> remote(task).status == 3);
    }

    /** Opens the remote screen through RemoteCanvasLauncher.start and waits until it shows the cloud phone. */
    private Task open() {
        return open(APP, GAME);
    }

    private Task open(long appId, long gameId) {
        // A plain Activity hosts the launcher call; the intent it starts is captured and built by
        // show.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteCanvasLauncher.start(host, appId, gameId, 1, 1);
        show(shadowOf(host).getNextStartedActivity());
        // Exactly one running task is expected, which holds because each test has a new account.
        List<Task> running = call(ApiService.listByType(1)).data;
        assertEquals(1, running.size());
        return running.get(0);
    }

    private void show(Intent intent) {
        controller = Robolectric.buildActivity(RemoteCanvasRtcActivity.class, intent).setup();
        activity = controller.get();
        // Both loading views, the layout and the GIF view, must be gone before the cloud phone
        // counts as shown.
        await("the cloud phone shown", () -> activity.findViewById(R.id.ll_loading).getVisibility() == View.GONE
                && activity.findViewById(R.id.giv_loading).getVisibility() == View.GONE);
    }

    /** Start on the menu, then the first script of the list: its options sheet opens. */
    private ScriptSheetView pickScript() {
        click(activity.findViewById(R.id.iv_start));
        return pickScript(0);
    }

    /** The script at this position of the shown list: its options sheet opens. */
    private ScriptSheetView pickScript(int position) {
        ScriptListView scripts = activity.findViewById(R.id.list_script);
        RecyclerView list = ((PullRefreshLoadRecyclerView) scripts.findViewById(R.id.rcv_content)).getRecyclerView();
        // Waits until the row at that position is bound, since the script list loads from the
        // server.
        await("the script list", () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        ScriptSheetView sheet = activity.findViewById(R.id.list_script_option);
        await("the script's options", () -> sheet.getVisibility() == View.VISIBLE);
        // Idles 500 ms after the sheet shows so its options are bound before the caller reads or
        // clicks them.
        idle(500);
        return sheet;
    }

    private static Task remote(Task task) {
        // Reads the task again from the server, so status and script fields reflect its latest
        // state.
        return call(ApiService.getTask(task.task_id)).data;
    }

    private static List<ScriptConfig> presets() {
        // A null list counts as empty, so callers can use size() and isEmpty() directly.
        List<ScriptConfig> list = call(ApiService.queryScriptOptions((int) APP, 5001)).data.data_list;
        return list == null ? new ArrayList<>() : list;
    }

    /** The newest touch packet (type D) the engine was given. */
    private static byte[] lastInputPacket() {
        // le reads the 16-bit packet type at offset 6 of each item.
        ByteConverter le = new ByteConverter(true);
        byte[] last = null;
        for (byte[] bytes : RtcEngine.sent) {
            // An item counts when it is longer than 14 bytes, starts with two 0xFF bytes and has
            // type TYPE_SHORT_D; later matches replace earlier ones, so the newest wins.
            if (bytes.length > 14 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFF
                    && le.readShort(bytes, 6) == Packet.PacketType.TYPE_SHORT_D) {
                last = bytes;
            }
        }
        return last;
    }

    private static void collect(View view, Class<?> type, List<View> into) {
        // A pre-order walk that adds every match, including ones nested inside a matching group.
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, into);
            }
        }
    }

    /** OK on the newest CommonDialog (dialog_multi's yellow button). */
    private static void confirm() {
        // The newest dialog is used, so dialogs left over from earlier steps are ignored.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message));
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle(300); // ButterKnife lets the next click through once the main looper has run
    }

    /** Runs the main looper with its clock moving on, as the activity's delayed messages need. */
    private static void idle(long millis) {
        // idleFor advances the looper's clock by millis and runs every message that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void await(String what, BooleanSupplier cond) {
        Backend.await(what, () -> {
            // Each poll idles 50 ms first, so conditions that depend on delayed main-looper
            // messages can come true.
            idle(50);
            return cond.getAsBoolean();
        });
    }

    /** Waits for one answer; the app's calls deliver on the main looper, which this keeps running. */
    private static <T> T call(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Either the first item or the error is stored, and the wait below ends on whichever
        // arrives.
        observable.subscribe(value::set, error::set);
        Backend.await("an answer", () -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            // An error is rethrown as an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(error.get());
        }
        return value.get();
    }
}
