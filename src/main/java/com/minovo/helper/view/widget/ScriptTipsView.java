/*
 * A script options panel that replaces its base view's content area with a pull-to-refresh list of
 * option items. The constructor shows the top divider, hides the content layout and bottom
 * divider, pads the list, and installs a ScriptTipsAdapter as the shared listAdapter. Callers then
 * attach item-click and refresh/load-more callbacks, and call setLoading when their data request
 * ends.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.AppScript;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;

import adapter.BaseListAdapter;
import adapter.ScriptAdapter2;
import adapter.ScriptTipsAdapter;

public class ScriptTipsView extends BasicScriptView<AppScript.ScriptOptionsBean,ScriptTipsAdapter,AppScript,ScriptAdapter2> {
    private final PullRefreshLoadRecyclerView recyclerView;

    public ScriptTipsView(Context context) {
        this(context, null);
    }

    public ScriptTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScriptTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.topDivider.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.bottomDivider.setVisibility(View.INVISIBLE);
        recyclerView = rootView.findViewById(R.id.rcv_content);
        // Padding is given in dp and converted to pixels: at density 2.0 it is 40px top and bottom
        // and 10px left and right, with the cast truncating any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        int verticalPadding = (int) (20 * density);
        int horizontalPadding = (int) (5 * density);
        recyclerView.setPadding(horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.getConfig().apply();
        // The adapter is assigned here, so setOnItemClickListener always finds a non-null
        // listAdapter.
        this.listAdapter = new ScriptTipsAdapter(getContext());
        recyclerView.setAdapter(listAdapter);
        setSingleButton(true);
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener<AppScript.ScriptOptionsBean> onItemClickListener) {
        this.listAdapter.setOnItemClickListener(onItemClickListener);
    }


    public void setLoadRefreshListener(PullRefreshLoadRecyclerView.LoadRefreshListener loadRefreshListener) {
        recyclerView.setLoadRefreshListener(loadRefreshListener);
    }

    /**
     * Whichever of refresh or load-more is running is finished with the given flag. If both are
     * active, both are finished; if neither is, the call does nothing.
     */
    public void setLoading(boolean loading) {
        if (recyclerView.isRefreshing()) {
            recyclerView.finishRefresh(loading, true);
        }
        if (recyclerView.isLoadingMore()) {
            recyclerView.finishLoadMore(loading, true);
        }
    }
}
