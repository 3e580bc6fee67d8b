/*
 * Drives the path from the game list to a started game. The first row opens ChannelListActivity
 * and the first channel opens PriceBottomSheet. Confirming the sheet starts
 * RemoteCanvasRtcActivity, or shows a dialog when there are too few points. Each test logs in its
 * own new phone and waits for the points PropertyManager holds before opening anything. The
 * private helpers find views by their shown text and poll with Backend.await until each one
 * appears.
 */
package com.minovo.helper.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.Backend;
import com.minovo.helper.R;
import com.minovo.helper.view.widget.PriceBottomSheet;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import app.account.PropertyManager;
import app.account2.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 选择渠道 (ChannelListActivity, then TaskManager's price sheet) against the back-end stand-in:
 * 阿狸跑酷 costs 2 points per 10 minutes; a new user has 100.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class ChannelListActivityTest {

    @Test
    public void channelWithEnoughPointsStartsTheTask() {
        AppListActivityTest.awaitStartAndLogin("13900007201");
        // getAmount(1) reaching 100, the new user's points, shows the balance has loaded before
        // the list is opened.
        Backend.await("the points loaded", () -> PropertyManager.getInstance().getAmount(1) == 100);
        ChannelListActivity activity = open();

        PriceBottomSheet sheet = chooseFirstChannel(activity);
        clickText(sheet.getWindow().getDecorView(), activity.getString(R.string.ok));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoteCanvasRtcActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the app and game ids of the chosen row.
        assertEquals(1011, started.getLongExtra(RemoteCanvasRtcActivity.PARAM_APP_ID_KEY, -1));
        assertEquals(101, started.getLongExtra(RemoteCanvasRtcActivity.PARAM_GAME_ID_KEY, -1));
    }

    @Test
    public void channelWithTooFewPointsShowsThePointDialog() {
        AppListActivityTest.awaitStartAndLogin("13900007202");
        Backend.await("the points loaded", () -> PropertyManager.getInstance().getAmount(1) == 100);
        // 33 short tasks of 霸王战歌 (3 points each) leave 1 point, less than 阿狸跑酷's 2
        for (int i = 0; i < 33; i++) {
            // Each task is ended with the task_id from its own start answer before the next one
            // begins.
            ApiService.endCheat(ApiService.startAppTask(1021, 1, 1, 2).blockingFirst().data.task.task_id).blockingFirst();
        }
        // refresh() reloads the amount; the wait then checks that it fell to 1, below the price
        // threshold of 2.
        PropertyManager.getInstance().refresh();
        Backend.await("the points left", () -> PropertyManager.getInstance().getAmount(1) == 1);
        ChannelListActivity activity = open();

        PriceBottomSheet sheet = chooseFirstChannel(activity);
        clickText(sheet.getWindow().getDecorView(), activity.getString(R.string.ok));

        Dialog pointDialog = ShadowDialog.getLatestDialog();
        Backend.await("the point dialog", () -> pointDialog.isShowing()
                && find(pointDialog.getWindow().getDecorView(), activity.getString(R.string.point_not_enough)) != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** 阿狸跑酷's row in the game list opens it (AppListFragment). */
    private static ChannelListActivity open() {
        AppListActivity list = AppListActivityTest.open();
        RecyclerView rows = ((PullRefreshLoadRecyclerView) list.findViewById(R.id.rcv_apps)).getRecyclerView();
        // Row 0 is the first game in the sorted list; its click starts ChannelListActivity, and
        // that intent is replayed into a new Robolectric activity.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        ViewGroup channels = activity.findViewById(R.id.ll_channels);
        // Two channel views are expected for this game; the first one is used below.
        Backend.await("the channels", () -> channels.getChildCount() == 2);
        return activity;
    }

    /** The official channel: the running tasks are loaded, then the price sheet with the game's price. */
    private static PriceBottomSheet chooseFirstChannel(ChannelListActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.ll_channels)).getChildAt(0).performClick();
        // The sheet counts only once it is the latest dialog, is showing, and its view model's
        // threshold is 2, the game's price.
        Backend.await("the price sheet", () -> ShadowDialog.getLatestDialog() instanceof PriceBottomSheet
                && ShadowDialog.getLatestDialog().isShowing()
                && ((PriceBottomSheet) ShadowDialog.getLatestDialog()).getBinding().getViewModel().threshold == 2);
        return (PriceBottomSheet) ShadowDialog.getLatestDialog();
    }

    /** Clicks the shown text under root once it is there. */
    private static void clickText(View root, String text) {
        // Waits until the text is found, then searches again for the view to click.
        Backend.await("a shown " + text, () -> find(root, text) != null);
        find(root, text).performClick();
    }

    /** The first shown TextView under root with this text, or null. */
    private static View find(View root, String text) {
        // Only shown views match, so hidden views with the same text are skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first over the children in order; the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
