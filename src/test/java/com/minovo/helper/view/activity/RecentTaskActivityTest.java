/*
 * Exercises the recent-task screen against the Backend server. Each test signs in its own phone,
 * starts tasks through ApiService and opens RecentTaskActivity, then drives a task's row through
 * its data binding. row finds a task among the RecyclerView's laid-out children, and find with
 * clickText walk a dialog's view tree for its controls. Results are read back from the TaskAdapter
 * and from the server, and most tests end the tasks they leave running with endCheat. The h1280dp
 * qualifier makes the screen 1280dp tall, so more rows get laid out and can be found as children.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.application.AppInitializer;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import adapter.TaskAdapter;
import app.account2.AccountApi;
import app.account2.ApiService;
import app.binding.ListItemTaskTaskBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 最近任务 (RecentTaskActivity with TaskFragment) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class RecentTaskActivityTest {

    @Test
    public void taskRenamedShowsItsNewName() {
        // A phone used by no other test, so this account's task lists hold only what the test
        // starts.
        login("13900009101");
        Task task = startTask();
        // setup() runs the whole lifecycle; the list then loads in the background, so the row is
        // polled for.
        RecentTaskActivity activity = Robolectric.buildActivity(RecentTaskActivity.class).setup().get();
        Backend.await("the running task listed", () -> row(activity, task.task_id) != null);

        // Tapping the tag opens a rename dialog whose field is filled with the current name;
        // waiting for that fill keeps it from overwriting the setText below.
        row(activity, task.task_id).tvTag.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Backend.await("the name to edit", () -> task.task_name.equals(((EditText) find(dialog, EditText.class, null)).getText().toString()));
        ((EditText) find(dialog, EditText.class, null)).setText("挂机二号");
        // OK is found by its shown text through the string resource, so the lookup follows the
        // app's language.
        clickText(dialog, activity.getString(R.string.ok));

        Backend.await("the new name shown", () -> "挂机二号".equals(row(activity, task.task_id).tvTaskName.getText().toString()));
        // Checked on the server as well, so the rename was saved and not only drawn.
        assertEquals("挂机二号", ApiService.getTask(task.task_id).blockingFirst().data.task_name);
        ApiService.endCheat(task.task_id).blockingFirst();
    }

    @Test
    public void stoppedTaskMovesToFinished() {
        login("13900009102");
        Task task = startTask();
        RecentTaskActivity activity = Robolectric.buildActivity(RecentTaskActivity.class).setup().get();
        Backend.await("the running task listed", () -> row(activity, task.task_id) != null);

        // The label opens a stop confirmation; OK in it ends the task.
        row(activity, task.task_id).tvTaskLabel.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok));

        TaskAdapter adapter = adapter(activity);
        // The adapter keeps running and finished tasks apart: the stopped task must leave the
        // first list and be the only entry in the second.
        Backend.await("the task among the finished", () -> adapter.getRunningTasks().isEmpty()
                && adapter.getFinishedTasks().size() == 1);
        assertEquals(task.task_id, adapter.getFinishedTasks().get(0).task_id);
        assertTrue(adapter.getFinishedTasks().get(0).isComplete());
        // The server's list for type 1 is empty as well, so the stop reached the back end.
        assertTrue(ApiService.listByType(1).blockingFirst().data.isEmpty());
    }

    @Test
    public void runningTaskReopensInTheRemoteSession() {
        login("13900009104");
        Task task = startTask();
        RecentTaskActivity activity = Robolectric.buildActivity(RecentTaskActivity.class).setup().get();
        Backend.await("the running task listed", () -> row(activity, task.task_id) != null);

        // The action button of a running task reopens its remote session; the intent carries the
        // Task parcelable under PARAM_TASK_KEY.
        row(activity, task.task_id).btnAction.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoteCanvasRtcActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(task.task_id, ((Task) next.getParcelableExtra(RemoteCanvasRtcActivity.PARAM_TASK_KEY)).task_id);
        ApiService.endCheat(task.task_id).blockingFirst();
    }

    @Test
    @Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifViewUtils.class)
    public void finishedVideoTaskWatchedAgainStartsANewTask() {
        login("13900009106");
        // This test builds RemoteCanvasRtcActivity, which is why its Config adds the GIF shadow
        // and camera and audio permissions are granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // 乐看视频: a video app, its game_id is its app_id
        Task video = ApiService.startAppTask(201, 1, 2, 9).blockingFirst().data.task;
        // Ending the task at once makes it a finished entry in the recent list.
        ApiService.endCheat(video.task_id).blockingFirst();
        RecentTaskActivity activity = Robolectric.buildActivity(RecentTaskActivity.class).setup().get();
        Backend.await("the finished video listed", () -> row(activity, video.task_id) != null);
        // A height above 0 shows the action button is laid out for a finished video, which the
        // click below needs.
        assertTrue(row(activity, video.task_id).btnAction.getHeight() > 0);

        row(activity, video.task_id).btnAction.performClick();
        // The remote screen is set up from the captured intent, because the new task only appears
        // after that setup.
        Robolectric.buildActivity(RemoteCanvasRtcActivity.class, shadowOf(activity).getNextStartedActivity()).setup();

        Backend.await("the video running again", () -> ApiService.listByType(1).blockingFirst().data.size() == 1);
        // The running task is the video app, the 201 passed to startAppTask above.
        assertEquals(201, ApiService.listByType(1).blockingFirst().data.get(0).app_id);
    }

    @Test
    public void pullingTheListDownShowsATaskStartedSince() {
        login("13900009105");
        // One finished task first, so the list has loaded once before the new task exists.
        ApiService.endCheat(startTask().task_id).blockingFirst();
        RecentTaskActivity activity = Robolectric.buildActivity(RecentTaskActivity.class).setup().get();
        // The adapter type is checked first because adapter() casts and would throw while the list
        // has no TaskAdapter yet.
        Backend.await("the finished task listed", () -> list(activity).getAdapter() instanceof TaskAdapter
                && adapter(activity).getFinishedTasks().size() == 1);
        // Started after the list loaded, so only a refresh can bring it in.
        Task task = startTask();

        // The pull is made on the outer pull-to-refresh widget, not on its inner RecyclerView.
        Backend.pullDown(activity.findViewById(R.id.rcv_task));

        // A height above 0 also requires the row to be laid out, not only bound.
        Backend.await("the new task after the pull", () -> row(activity, task.task_id) != null
                && row(activity, task.task_id).getRoot().getHeight() > 0);
        ApiService.endCheat(task.task_id).blockingFirst();
    }

    @Test
    public void lookAllOpensTheFinishedList() {
        login("13900009103");
        // one more than the five the recent list shows
        for (int i = 0; i < 6; i++) {
            // Each task is ended right away, so all six are finished.
            ApiService.endCheat(startTask().task_id).blockingFirst();
        }
        RecentTaskActivity activity = Robolectric.buildActivity(RecentTaskActivity.class).setup().get();
        // Polled because the list, and so the look-all row, appears only after the background
        // load.
        Backend.await("the look-all row", () -> activity.findViewById(R.id.tv_look_all) != null);

        activity.findViewById(R.id.tv_look_all).performClick();

        assertEquals(FinishTaskActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs a new phone in through the app's AccountApi, as the SMS sign-up does. */
    static void login(String phone) {
        // The same sign-up as MessagesTest's setUp, except that the result is not checked here.
        Backend.await("the app's start", () -> AppInitializer.getInstance().getState() == AppInitializer.InitStatus.COMPLETED);
        AccountApi.sendSms(86, phone, AccountApi.SMS_TYPE_REGISTER).blockingFirst();
        AccountApi.registerByPhone(86, phone, "pass1234", Backend.server().lastSmsCode(phone)).blockingFirst();
    }

    /** 霸王战歌, official channel, paid with points. */
    static Task startTask() {
        // Blocks for the server's answer and returns the new Task from it; an account must be
        // signed in first.
        return ApiService.startAppTask(1021, 1, 1, 2).blockingFirst().data.task;
    }

    private static TaskAdapter adapter(RecentTaskActivity activity) {
        // The cast holds only once the list carries a TaskAdapter.
        return (TaskAdapter) list(activity).getAdapter();
    }

    private static RecyclerView list(android.app.Activity activity) {
        return ((PullRefreshLoadRecyclerView) activity.findViewById(R.id.rcv_task)).getRecyclerView();
    }

    /** The task's row on screen, or null. */
    static ListItemTaskTaskBinding row(android.app.Activity activity, long taskId) {
        // Only laid-out children are searched, so a task outside the laid-out rows gives null just
        // like a missing one.
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object binding = DataBindingUtil.getBinding(list.getChildAt(i));
            // Children bound to other item layouts fail the instanceof check and are skipped.
            if (binding instanceof ListItemTaskTaskBinding && ((ListItemTaskTaskBinding) binding).getTask().task_id == taskId) {
                return (ListItemTaskTaskBinding) binding;
            }
        }
        return null;
    }

    /** Clicks the shown text under root once it is bound. */
    static void clickText(View root, String text) {
        // Polls first because a dialog's texts can be bound after it shows; find then runs once
        // more to get the view to click.
        Backend.await("a shown " + text, () -> find(root, TextView.class, text) != null);
        find(root, TextView.class, text).performClick();
    }

    /** The first view of this type under root (with a text given: the first shown with that text). */
    static View find(View root, Class<?> type, String text) {
        // With null text, the first instance in a pre-order walk is returned, root included; with
        // a text, it must also be shown and the cast assumes the type is a TextView.
        if (type.isInstance(root) && (text == null || root.isShown() && text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        // Children are searched in order and the first hit returns, so the earliest match in the
        // pre-order walk wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
