/*
 * Provides a ViewPager that, while scrolling is disabled and a locked page is set, swallows swipes
 * that would move onto that page from its direct neighbour. shouldBlockSwipe judges each event,
 * and both touch hooks consult it.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description : 可锁定的滚动ViewPager
 */
public final class LockableViewPager extends ViewPager {

    private boolean scrollEnabled;

    /**
     * -1 means no page is locked; with it, disabling scroll blocks nothing.
     */
    private int lockedPage;

    private float lastX;

    /**
     * Scrolling starts enabled with no page locked.
     */
    public LockableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scrollEnabled = true;
        lockedPage = -1;
    }

    /** Sets scrolling to enabled / disabled* */
    public void setScrollEnable(boolean enable) {
        // Blocking also needs a locked page set through setPageLock.
        scrollEnabled = enable;
    }

    /**
     * Sets whether scrolling is enabled and the page that cannot be swiped to while it is disabled.
     *
     * @param enable True allows scrolling, false blocks swiping to the given page.
     * @param pageNumber The page that cannot be reached by swiping, or -1 for none.
     */
    public void setPageLock(boolean enable, int pageNumber) {
        scrollEnabled = enable;
        lockedPage = pageNumber;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldBlockSwipe(ev)) {
            // A blocked swipe is not intercepted, leaving it to the children.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shouldBlockSwipe(ev)) {
            // Consumes a blocked move without passing it on, so the pager does not turn.
            return true;
        }
        return super.onTouchEvent(ev);
    }


    /**
     * Returns true only for a move event when scroll is disabled and lockedPage is the page
     * adjacent in the swipe's direction. For example, on page 2 with page 1 locked, a rightward
     * move is blocked.
     */
    public boolean shouldBlockSwipe(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // lastX is set on down and, when it is 0, on the first move; otherwise it is not
                // updated during moves, so direction is measured from that point.
                if (lastX == 0) {
                    lastX = x;
                }
                //向右滑
                if (lastX - x < 0) {
                    if ((!scrollEnabled)
                        && lockedPage != -1
                        && getCurrentItem() != lockedPage
                        && lockedPage == getCurrentItem() - 1) {
                        return true;
                    }
                } else {
                    //向左滑
                    if ((!scrollEnabled)
                        && lockedPage != -1
                        && getCurrentItem() != lockedPage
                        && lockedPage == getCurrentItem() + 1) {
                        // A leftward or zero move heads toward the next page, so the check is
                        // against current + 1.
                        return true;
                    }
                }
                break;
            default:
                // Up, cancel and any other action reset lastX to 0, the value that marks it as
                // unset.
                lastX = 0;
                break;
        }

        return false;
    }

}
