package com.minovo.helper.view.widget.refreshloadlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultRefreshView;
import com.minovo.helper.view.widget.refreshloadlist.overscroll.OverScrollGridManager;
import com.minovo.helper.view.widget.refreshloadlist.overscroll.OverScrollHelper;
import com.minovo.helper.view.widget.refreshloadlist.overscroll.OverScrollLinearLayoutManager;

/**
 * 下拉刷新、上拉加载更多的列表: a RecyclerView with a refresh header above it and a load-more footer
 * below it. Pulling the list down past the header starts a refresh; reaching the end, pulling past
 * it or tapping the footer starts a load. The listener is told, and reports back through
 * finishRefresh / finishLoadMore.
 */
public class PullRefreshLoadRecyclerView extends FrameLayout {

    public interface LoadRefreshListener {
        void onRefresh(PullRefreshLoadRecyclerView view, RefreshView refreshView);

        void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView loadMoreView);
    }

    private final RecyclerView recyclerView;
    private final RefreshView refreshView;
    private final LoadMoreView loadMoreView;
    /**
     * The field initializers run before the constructor body, so config exists before the list
     * below can ask it for a layout manager.
     */
    private final Config config = new Config();
    private LoadRefreshListener loadRefreshListener;

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new OverScrollRecyclerView(context);
        refreshView = new DefaultRefreshView(context);
        loadMoreView = new DefaultLoadMoreView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The header and footer follow the list's scroll offset, which OverScrollRecyclerView
        // adjusts for pulls past either end.
        refreshView.attachToRecyclerView(recyclerView);
        loadMoreView.attachToRecyclerView(recyclerView);

        refreshView.setStateListener(new RefreshView.RefreshStateListener() {
            @Override
            public void onStateChanged(RefreshView view, int newState) {
                // Only the move into the refreshing state reaches the listener; every other header
                // state is handled by the view alone.
                if (newState == RefreshView.STATE_REFRESHING && loadRefreshListener != null) {
                    loadRefreshListener.onRefresh(PullRefreshLoadRecyclerView.this, view);
                }
            }

            @Override
            public boolean interceptStateChange(RefreshView view, int newState, int oldState) {
                return false;
            }
        });
        loadMoreView.setStateListener(new LoadMoreView.LoadMoreStateListener() {
            @Override
            public void onStateChanged(LoadMoreView view, int newState) {
                // Only the move into the loading state reaches the listener; other footer states
                // are left to the view.
                if (newState == LoadMoreView.STATE_LOADING && loadRefreshListener != null) {
                    loadRefreshListener.onLoadMore(PullRefreshLoadRecyclerView.this, view);
                }
            }

            @Override
            public boolean interceptStateChange(LoadMoreView view, int newState, int oldState) {
                return false;
            }
        });
    }

    public void setLoadRefreshListener(LoadRefreshListener listener) {
        loadRefreshListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Lays the list out as configured, a vertical list unless setGridLayoutManager was called.
     */
    public void initLayout() {
        // Replaces any current manager with one built from config.spanCount.
        config.apply();
    }

    public void setGridLayoutManager(int spanCount) {
        // A spanCount of 1 or less gives the vertical list, not a one-column grid.
        config.spanCount = spanCount;
        config.apply();
    }

    /**
     * Pull-to-refresh and pull-to-load need one of the over-scroll layout managers: the list gives
     * any other manager way to the configured one.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * A list given no layout manager yet gets the configured one.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A manager the caller already set is kept. Only a list with none gets the configured one.
        if (recyclerView.getLayoutManager() == null) {
            config.apply();
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * The header's STATE_REFRESHING (1) is the refresh in progress: DefaultRefreshView shows it as
     * 刷新中, and finishRefresh moves it on to a result.
     */
    public boolean isRefreshing() {
        return refreshView.isRefreshing();
    }

    public boolean isLoadingMore() {
        return loadMoreView.isLoading();
    }

    public boolean isLoading() {
        return isRefreshing() || isLoadingMore();
    }

    /**
     * Ends a refresh with its result and sets the footer for the list it left: empty, no more to
     * load (noMore), ready to load, or failed.
     */
    public void finishRefresh(boolean success, boolean noMore) {
        // The header is finished only while a refresh is running. The footer is updated either
        // way, since the refreshed list decides what it shows.
        if (isRefreshing()) {
            refreshView.finishRefresh(success);
        }
        loadMoreView.onLoadComplete(success, noMore);
    }

    /**
     * Ends a load with its result: the footer shows the list empty, no more to load (noMore),
     * ready to load again, or failed.
     */
    public void finishLoadMore(boolean success, boolean noMore) {
        loadMoreView.onLoadComplete(success, noMore);
    }

    /**
     * Assumes there may be more to load, so the footer is not left showing the end of the list.
     */
    public void stopRefresh(boolean success) {
        finishRefresh(success, false);
    }

    public void stopLoadMore(boolean success) {
        finishLoadMore(success, false);
    }

    /**
     * How the list is laid out: a vertical list, or a grid of spanCount columns.
     */
    public final class Config {
        private int spanCount = 1;

        public void apply() {
            recyclerView.setLayoutManager(create());
        }

        RecyclerView.LayoutManager create() {
            return spanCount > 1
                    ? new OverScrollGridManager(recyclerView, spanCount)
                    : new OverScrollLinearLayoutManager(recyclerView);
        }
    }

    /**
     * Counts the over-scroll offset into the scroll offset, so the header and footer, which place
     * themselves by it, follow the list when it is pulled past either end. A layout manager that
     * is not an over-scroll one (or none) gives way to the configured one, also when set on this
     * list directly.
     */
    private final class OverScrollRecyclerView extends RecyclerView {
        OverScrollRecyclerView(Context context) {
            super(context);
        }

        @Override
        public void setLayoutManager(LayoutManager layout) {
            // Null, or any manager that is not a ScrollHost, is replaced by one made from config.
            // This also holds for setLayoutManager calls made straight on the RecyclerView.
            super.setLayoutManager(layout instanceof OverScrollHelper.ScrollHost ? layout : config.create());
        }

        @Override
        public int computeVerticalScrollOffset() {
            int offset = super.computeVerticalScrollOffset();
            if (getLayoutManager() instanceof OverScrollHelper.ScrollHost) {
                // Example: a scroll offset of 0 and an over-scroll offset of 120 report -120.
                offset -= ((OverScrollHelper.ScrollHost) getLayoutManager()).getOverScrollOffset();
            }
            return offset;
        }
    }
}
