/*
 * Runs FinishTaskActivity under Robolectric against the Backend server and checks how it deletes
 * finished tasks in a batch. Each test logs in its own phone and creates finished tasks through
 * ApiService. The test then opens the screen and waits for the list adapter to fill before it
 * touches the UI. Results are checked twice: in the adapter and on the server through
 * ApiService.listByType(2). Both must agree for a test to pass.
 */
package com.minovo.helper.view.activity;

import static com.minovo.helper.view.activity.RecentTaskActivityTest.clickText;
import static com.minovo.helper.view.activity.RecentTaskActivityTest.login;
import static com.minovo.helper.view.activity.RecentTaskActivityTest.row;
import static com.minovo.helper.view.activity.RecentTaskActivityTest.startTask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import adapter.TaskListAdapter;
import app.account2.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * 已结束的任务 (FinishTaskActivity) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class FinishTaskActivityTest {

    @Test
    public void checkedTasksDeletedAreGoneAndUncheckedStay() {
        // Each test logs in its own phone, so finished tasks made by another test never show in
        // this list.
        login("13900009201");
        long first = finishedTask();
        long kept = finishedTask();
        long third = finishedTask();
        FinishTaskActivity activity = Robolectric.buildActivity(FinishTaskActivity.class).setup().get();
        TaskListAdapter adapter = adapter(activity);
        // Waiting for row(third) as well as the size makes sure the last row is bound to a view
        // holder before its checkbox is clicked.
        Backend.await("the finished tasks listed", () -> adapter.getTasks().size() == 3 && row(activity, third) != null);

        // The title bar's right menu is tapped before the checkboxes and the delete button are
        // used.
        activity.findViewById(R.id.title_bar_right_menu_text).performClick();
        row(activity, first).cbSelect.performClick();
        row(activity, third).cbSelect.performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        // Delete first asks for confirmation in a dialog; tapping its ok text lets the deletion go
        // ahead.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok));

        Backend.await("the checked tasks gone", () -> adapter.getTasks().size() == 1);
        assertEquals(kept, adapter.getTasks().get(0).task_id);
        // The server's list of type 2 must hold only the unchecked task, which shows the delete
        // reached the server and was not just applied to the adapter.
        assertEquals(Collections.singletonList(kept), ids(ApiService.listByType(2).blockingFirst().data));
    }

    @Test
    public void deletingWithNoneCheckedSendsNothing() {
        login("13900009202");
        long task = finishedTask();
        FinishTaskActivity activity = Robolectric.buildActivity(FinishTaskActivity.class).setup().get();
        Backend.await("the finished task listed", () -> adapter(activity).getTasks().size() == 1);
        // every request the app sends passes its LoggingInterceptor, which logs to "[Http]"
        List<String> sent = new ArrayList<>();
        // publish keeps each logged message; flush and close have nothing to release.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                sent.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is attached only around the taps, so only requests caused by them are
        // collected.
        Logger.getLogger("[Http]").addHandler(handler);
        try {
            activity.findViewById(R.id.title_bar_right_menu_text).performClick();
            activity.findViewById(R.id.tv_delete).performClick();
            Backend.await("the hint", () -> activity.getString(R.string.task_none_checked).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Removed in finally so a failed await does not leave the handler on the shared logger
            // for later tests.
            Logger.getLogger("[Http]").removeHandler(handler);
        }

        // No request logged, no confirmation dialog, and the task still on the server together
        // show that delete with nothing checked stops at the hint.
        assertTrue(sent.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList(task), ids(ApiService.listByType(2).blockingFirst().data));
    }

    private static long finishedTask() {
        // Starts a task through RecentTaskActivityTest.startTask and ends its cheat at once; the
        // id is read back from the endCheat answer.
        return ApiService.endCheat(startTask().task_id).blockingFirst().data.task_id;
    }

    private static TaskListAdapter adapter(FinishTaskActivity activity) {
        // The adapter sits on the RecyclerView inside the pull-to-refresh wrapper, not on the
        // rcv_task view itself.
        return (TaskListAdapter) ((PullRefreshLoadRecyclerView) activity.findViewById(R.id.rcv_task)).getRecyclerView().getAdapter();
    }

    /**
     * Keeps the tasks' order, so comparing with a singleton list checks both the count and the id.
     */
    private static List<Long> ids(List<Task> tasks) {
        List<Long> ids = new ArrayList<>();
        for (Task task : tasks) {
            ids.add(task.task_id);
        }
        return ids;
    }
}
