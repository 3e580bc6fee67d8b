/*
 * Shows scripts in a pull-to-refresh, load-more list. After the BasicScriptView constructor runs,
 * this constructor hides contentLayout, reveals the rcv_content list and gives it a new
 * ScriptAdapter2 as listAdapter. Callers attach item clicks and refresh or load listeners, and
 * call updateRefreshState when a request ends.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import adapter.BaseListAdapter;
import adapter.ScriptAdapter2;

/**
 * 脚本列表的view, 使用的是{@link PullRefreshLoadRecyclerView}
 */
public class ScriptListView
        extends BasicScriptView<AppScript, ScriptAdapter2, AppScript, ScriptAdapter2> {
    /**
     * 刷新加载列表
     */
    private final PullRefreshLoadRecyclerView recyclerView;

    public ScriptListView(Context context) {
        this(context, null);
    }

    public ScriptListView(Context context, AttributeSet attrs) {
        // Both shorter constructors chain to the three-argument one with a zero style, so setup
        // runs in one place.
        this(context, attrs, 0);
    }

    public ScriptListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        contentLayout.setVisibility(INVISIBLE);

        // This requires rcv_content in the inflated layout to be a
        // PullRefreshLoadRecyclerView.
        recyclerView = rootView.findViewById(R.id.rcv_content);
        recyclerView.setVisibility(VISIBLE);

        listAdapter = new ScriptAdapter2(getContext());

        // The load-more view is then cast to DefaultLoadMoreView, so the list must use that type
        // or construction throws ClassCastException.
        recyclerView.setAdapter(listAdapter);

        //列表滚动到底部时不显示没有更多的文本
        ((DefaultLoadMoreView) recyclerView.getLoadMoreView()).hideNoMoreText();
    }

    /**
     * 设置列表项的点击响应事件
     */
    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener<AppScript> listener) {
        listAdapter.setOnItemClickListener(listener);
    }

    /**
     * 设置rv加载刷新列表的监听器
     */
    public void setLoadRefreshListener(PullRefreshLoadRecyclerView.LoadRefreshListener listener) {
        recyclerView.setLoadRefreshListener(listener);
    }

    /**
     * 更新刷新加载状态
     */
    public void updateRefreshState(boolean cancelEnable) {
        //正在刷新时结束刷新
        if (recyclerView.isRefreshing()) {
            // The load-more check below is separate, so one call can finish both a refresh and a
            // load, while an idle list is left untouched. cancelEnable is passed unchanged to both
            // finish calls.
            recyclerView.finishRefresh(cancelEnable, true);
        }

        //正在加载更多时结束加载
        if (recyclerView.isLoadingMore()) {
            recyclerView.finishLoadMore(cancelEnable, true);
        }
    }
}
