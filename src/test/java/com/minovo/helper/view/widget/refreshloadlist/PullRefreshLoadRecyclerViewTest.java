/*
 * Tests the load-more footer of PullRefreshLoadRecyclerView on a 1000x1500 list of 100-px rows. A
 * load starts when a layout shows the end of the list, finishLoadMore(success, noMore) sets the
 * footer state, and a tap on the footer retries only after a failure. setUp gives each test a
 * fresh two-row list whose listener counts onLoadMore calls in loads. settle measures, lays out
 * and idles the main looper, which is when automatic loads are checked.
 */
package com.minovo.helper.view.widget.refreshloadlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshLoadRecyclerViewTest {

    private Activity activity;
    private PullRefreshLoadRecyclerView list;
    private final Rows rows = new Rows();
    /**
     * Counts onLoadMore calls only; refresh callbacks do nothing.
     */
    private int loads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullRefreshLoadRecyclerView(activity, null);
        list.setLoadRefreshListener(new PullRefreshLoadRecyclerView.LoadRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView refreshView) {
            }

            @Override
            public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView loadMoreView) {
                loads++;
            }
        });
        list.setAdapter(rows);
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 1500));
        // Two 100-px rows leave most of the 1500-px height empty, so this first settle already
        // reaches the end and starts one load, which both tests take as their starting point.
        settle();
    }

    @Test
    public void reachingTheEndLoadsPageByPageUntilNoMore() {
        // The first layout shows the end of a short list, which starts a load.
        assertEquals(1, loads);
        assertTrue(list.isLoadingMore());
        assertEquals(activity.getString(R.string.loadmore_state_loading), footerText());

        // A page came and more may follow: the list is at its end again, so the next page loads.
        rows.count = 4;
        rows.notifyDataSetChanged();
        list.finishLoadMore(true, false);
        settle();
        assertEquals(2, loads);

        // The last page: the footer says so and neither layout nor a tap loads again.
        list.finishLoadMore(true, true);
        settle();
        assertFalse(list.isLoading());
        assertEquals(activity.getString(R.string.loadmore_state_no_more), footerText());
        // performClick is the tap on the footer; in the no-more state it does not call onLoadMore,
        // so loads stays at 2.
        list.getLoadMoreView().performClick();
        settle();
        assertEquals(2, loads);
    }

    @Test
    public void aFailedLoadWaitsForATapAndAnEmptyListSaysSo() {
        // A failed load leaves the footer on its retry text, and the next settle does not load
        // again even though the end of the list is still visible.
        list.finishLoadMore(false, false);
        settle();
        assertEquals(activity.getString(R.string.loadmore_state_fail_reload), footerText());
        assertEquals(1, loads);

        list.getLoadMoreView().performClick();
        // The click starts the load at once, with no settle needed, so loads is already 2 right
        // after it.
        assertEquals(2, loads);
        assertTrue(list.isLoadingMore());

        // An adapter emptied before a successful finish switches the footer to its empty-list
        // retry text.
        rows.count = 0;
        rows.notifyDataSetChanged();
        list.finishLoadMore(true, false);
        settle();
        assertEquals(activity.getString(R.string.loadmore_state_empty_reload), footerText());
    }

    private void settle() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        // Idling the main looper runs any work the list posted during layout, such as a load
        // started at the end of the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String footerText() {
        ViewGroup footer = list.getLoadMoreView();
        for (int i = 0; i < footer.getChildCount(); i++) {
            View child = footer.getChildAt(i);
            // The first visible TextView child is taken as the footer's current text; null if none
            // is visible.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts at two rows; the tests change count and call notifyDataSetChanged to stand for a
         * page arriving or the list emptying.
         */
        int count = 2;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Fixed 100-px rows make the content height count × 100, which the end-of-list
            // arithmetic in the tests relies on.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
