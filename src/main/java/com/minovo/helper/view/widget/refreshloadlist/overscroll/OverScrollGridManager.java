/*
 * A grid layout manager whose vertical scrolling passes through an OverScrollHelper, so the list
 * can be pulled past its ends and bounce back. scrollVerticallyBy hands each delta to the helper.
 * The helper calls back scrollContent so the grid consumes what it can, then turns the rest into a
 * child translation. The offset accessors forward to the same helper.
 */
package com.minovo.helper.view.widget.refreshloadlist.overscroll;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class OverScrollGridManager extends GridLayoutManager implements OverScrollHelper.ScrollHost{
    OverScrollHelper overScrollHelper;

    public OverScrollGridManager(RecyclerView recyclerView, int spanCount) {
        super(recyclerView.getContext(), spanCount);
        // Each manager creates its own helper, and the helper adds a scroll listener to
        // recyclerView.
        overScrollHelper = new OverScrollHelper(recyclerView);
    }

    public OverScrollGridManager(RecyclerView recyclerView, int spanCount, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), spanCount, orientation, reverseLayout);
        overScrollHelper = new OverScrollHelper(recyclerView);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return overScrollHelper.handleScroll(this, dy, recycler, state);
    }

    @Override
    public int scrollContent(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Calls super directly; going through scrollVerticallyBy here would loop back into the
        // helper.
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int getOverScrollOffset() {
        return overScrollHelper.getOffset();
    }

    @Override
    public void setOverScrollOffset(int offset) {
        // The value becomes the helper's retained limit rather than the live offset, and it may
        // start a spring back.
        overScrollHelper.setOffsetLimit(offset);
    }
}
