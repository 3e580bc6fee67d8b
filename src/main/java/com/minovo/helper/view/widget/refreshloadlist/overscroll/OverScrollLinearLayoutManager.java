/*
 * A linear layout manager wired to an OverScrollHelper in the same way as the grid manager. Each
 * vertical delta goes to handleScroll, the helper calls scrollContent for the distance the list
 * really moves, and any leftover becomes a translation of the children. getOverScrollOffset reads
 * the helper's live offset, while setOverScrollOffset sets the offset kept after spring back.
 */
package com.minovo.helper.view.widget.refreshloadlist.overscroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class OverScrollLinearLayoutManager extends LinearLayoutManager implements OverScrollHelper.ScrollHost{
    OverScrollHelper overScrollHelper;

    public OverScrollLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        // The helper adds its own scroll listener to recyclerView, so each manager instance adds
        // one more listener.
        overScrollHelper = new OverScrollHelper(recyclerView);
    }

    public OverScrollLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        overScrollHelper = new OverScrollHelper(recyclerView);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return overScrollHelper.handleScroll(this, dy, recycler, state);
    }

    @Override
    public int scrollContent(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Calls super directly so the real scroll does not re-enter the helper.
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int getOverScrollOffset() {
        return overScrollHelper.getOffset();
    }

    @Override
    public void setOverScrollOffset(int offset) {
        // Passes the value as the retained limit, which may start a spring back unless a drag is
        // in progress.
        overScrollHelper.setOffsetLimit(offset);
    }
}
