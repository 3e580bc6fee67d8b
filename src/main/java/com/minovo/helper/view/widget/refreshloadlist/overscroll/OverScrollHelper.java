/*
 * Turns the part of a vertical scroll that the layout cannot consume into a translationY shared by
 * every attached child, and springs it back when scrolling stops. A ScrollHost layout manager
 * calls handleScroll for each delta. A delta moving toward zero first shrinks any existing offset.
 * Otherwise the host scrolls and the leftover grows the offset: in full up to offsetLimit, then by
 * half while dragging and by a damped share while flinging. The offset, offsetLimit and
 * scrollStartTime fields link handleScroll to springBack.
 */
package com.minovo.helper.view.widget.refreshloadlist.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

/**
 * 拉动越界时的滚动控制
 */
public class OverScrollHelper {
    private static final int SETTLE_DURATION_MS = 180;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * The constructor scales this by density, so 40 becomes 80 px at density 2.
     */
    private int maxOverScroll = 40;  //不断拖动最大可滚动的大小
    private int offset = 0;          //当前已经滚动的大小
    private int offsetLimit = 0;     //回弹时保留的偏移

    public OverScrollHelper(RecyclerView view) {
        recyclerView = view;
        maxOverScroll *= view.getContext().getResources().getDisplayMetrics().density;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every return to idle triggers springBack, ending both drags and flings.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    springBack();  //如果recyclerview滚动停止，则返回
                }
            }
        });
    }

    /**
     * 复位
     */
    private void springBack() {
        // A positive offset drops by offsetLimit but not below 0, so offset 100 with limit 60
        // scrolls by 40. A negative offset is passed on unchanged.
        int nextOffset = offset;
        if (nextOffset > 0) {
            nextOffset = Math.max(nextOffset - offsetLimit, 0);
        }
        recyclerView.smoothScrollBy(0, nextOffset);
        // Clearing the start time lets the next fling restart the damping clock.
        scrollStartTime = 0;
    }

    public int handleScroll(ScrollHost scrollhost, int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //如果偏移值已经大于0，并且距离大于0，需要用偏移值减去这个距离，直到偏移值等于0
        final RecyclerView recyclerView = this.recyclerView;
        // With offset 30 and dy 50, the result -20 is clamped to 0. All 50 are reported consumed,
        // so the layout does not scroll on this call.
        if (getOffset() > 0 && dy > 0) {
            final int overOffset = getOffset() - dy;
            setOffset(overOffset < 0 ? 0 : overOffset);
            return dy;
        } else if (getOffset() < 0 && dy < 0) {
            final int overOffset = getOffset() - dy;
            setOffset(overOffset > 0 ? 0 : overOffset);
            return dy;
        }
        //否则根据布局实际滚动的距离来控制
        int overScroll = dy - scrollhost.scrollContent(dy, recycler, state);
        //如果overScroll！=0，则判断偏移值和overScroll值
        if (overScroll != 0) {
            //overScroll小于0且偏移值小于限制时，直接增加偏移值
            if (overScroll < 0 && offset < offsetLimit) {
                // Example: dy -30, the host consumes -10, overScroll is -20, so the offset grows
                // by the full 20 while it is below offsetLimit.
                shiftOffset(-overScroll);
                return dy;
            }
            //如果rv正在惯性滚动，按剩余距离和时间衰减偏移
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                //每次初始化滚动开始时间
                if (scrollStartTime <= 0) {
                    scrollStartTime = System.currentTimeMillis();
                }
                // Example: maxOverScroll 80, offset 20, 90 ms into the fling. factor is 0.75 and
                // timeRatio is 0.5, so ratio is 0.583, which cubes to about 0.198. Cubed ratios of
                // 0.05 or less become 0.
                float factor = (maxOverScroll - Math.abs(getOffset())) / (float) maxOverScroll;
                float timeRatio = 1L - (System.currentTimeMillis() - scrollStartTime) / (float) SETTLE_DURATION_MS;
                float ratio = (factor + (2 * timeRatio)) / 3;
                ratio = ratio * ratio * ratio;
                ratio = ratio <= 0.05f ? 0 : ratio;
                // An overScroll of -30 times 0.198 truncates to -5, so the offset grows by 5.
                int nextScroll = (int) (overScroll * ratio);
                //如果距离过小,则直接复位
                if (Math.abs(nextScroll) <= 0) {
                    // Once truncation gives 0, the fling stops feeding the offset and the list
                    // bounces back.
                    springBack();
                } else {
                    shiftOffset(-nextScroll);
                }
            } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                // While dragging, half the leftover is taken: overScroll -20 adds 10. In the idle
                // state the offset is left unchanged.
                shiftOffset(-overScroll / 2);
            }
        } else {
            // When the host consumed the whole delta, any offset is dropped at once.
            setOffset(0);
        }
        // Every path reports dy as fully consumed, so RecyclerView never sees leftover scroll.
        return dy;
    }

    /**
     * A data change relayouts the children, which can lose their translation. This one-shot
     * listener reapplies the current offset after that layout pass and then removes itself.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    setOffset(offset);
                }
            });
        }
    };
    /**
     * Zero means no fling is being timed; it is set on the first damped frame.
     */
    long scrollStartTime;  //滚动开始时间

    /**
     * Called from setOffset, so the observer is attached lazily the first time an offset is
     * applied, and moved whenever the adapter changes.
     */
    private void updateAdapterObserver() {
        if (recyclerView == null) return;
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != this.adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterAdapterDataObserver(adapterObserver);
            }
            if (adapter != null) {
                adapter.registerAdapterDataObserver(adapterObserver);
            }
            this.adapter = adapter;
        }
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        if (recyclerView != null) {
            updateAdapterObserver();
            //把每个子元素都平移到偏移值
            for (int i = 0, size = recyclerView.getChildCount(); i < size; i++) {
                // Only attached children are moved, all by the same amount; the RecyclerView
                // itself is not translated.
                recyclerView.getChildAt(i).setTranslationY(offset);
            }
        }
    }

    public void shiftOffset(int offset) {
        setOffset(this.offset + offset);
    }

    /**
     * 设置回弹时保留的偏移，不在拖动时立即复位
     */
    public void setOffsetLimit(int limit) {
        offsetLimit = limit;
        // During a drag the new limit is only stored and takes effect at the next idle spring
        // back.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
            springBack();
        }
    }

    /**
     * Layout managers implement this interface. scrollContent must do the real layout scroll and
     * return the distance it consumed, and handleScroll relies on that return.
     */
    public interface ScrollHost {
        int scrollContent(int dy, RecyclerView.Recycler recycler, RecyclerView.State state);

        int getOverScrollOffset();

        void setOverScrollOffset(int offset);
    }
}
