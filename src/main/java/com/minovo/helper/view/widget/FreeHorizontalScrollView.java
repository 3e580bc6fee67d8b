/*
 * Provides a horizontal scroll view that declines to intercept a move whose vertical step exceeds
 * its horizontal step, which leaves that move with the child. All other cases fall through to the
 * normal interception logic.
 */
package com.minovo.helper.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Description : horizontal scroll view that does not intercept mostly vertical moves
 */

public final class FreeHorizontalScrollView extends HorizontalScrollView {

    /**
     * Together with lastY, a value of 0 marks that no previous point is recorded; reset on every
     * action other than down and move.
     */
    private float lastX;

    private float lastY;

    public FreeHorizontalScrollView(Context context) {
        super(context);
    }

    public FreeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FreeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // With no recorded point, the first move only stores its position.
                if (lastX == 0 && lastY == 0) {
                    lastX = x;
                    lastY = y;
                    break;
                }
                // Steps are measured from the previous move. For example, dx 3 and dy 8 returns
                // false, so the child keeps the gesture.
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                /*纵向滑动长度大于水平滑动长度时不拦截*/
                if (dy > dx) {
                    return false;
                }
                break;
            // Up, cancel and any other action clear the stored point.
            default:
                lastX = 0;
                lastY = 0;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }


}
