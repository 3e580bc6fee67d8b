/*
 * Static view helpers for measuring a view, clipping it to rounded corners, hiding the soft
 * keyboard and showing a collapsible text block. setCollapsibleText waits for the first pre-draw
 * to learn the line count. It then either fixes the text at its full height or shows a control
 * view. Clicks on the control reach the listener's toggle through PairClickListener, and toggle
 * animates the height with animateHeight and keeps the state in the control's tag.
 */
package com.minovo.helper.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.minovo.helper.R;

public final class ViewUtils {

    public static void setEmptyText(final TextView llText, final TextView tvCount, final String text, final int lines) {
    }

    /**
     * 获取 View 的宽和高
     */
    public static int[] getViewSize(View view) {
        // A positive layout width is taken as is. WRAP_CONTENT (-2) measures the view with
        // unspecified specs, while MATCH_PARENT (-1) or 0 falls back to the laid-out width, which
        // is 0 before the first layout. The view must already have layout params, and height
        // follows the same rule.
        int width = view.getLayoutParams().width;
        if (width <= 0) {
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                view.measure(0, 0);
                width = view.getMeasuredWidth();
            } else {
                width = view.getWidth();
            }
        }

        int height = view.getLayoutParams().height;
        if (height <= 0) {
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                view.measure(0, 0);
                height = view.getMeasuredHeight();
            } else {
                height = view.getHeight();
            }
        }
        return new int[]{width, height};
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setRoundCorners(final View view, final float radius) {
        ViewOutlineProvider vop = new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // A negative radius makes the outline an oval over the view's current size, such
                // as a circle for a 100 by 100 view. Zero or more gives a rounded rectangle.
                if (radius < 0) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight()); // 圆形
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        };

        // Clipping to the outline is what trims the drawn content; the provider alone only shapes
        // the outline.
        view.setClipToOutline(true);
        view.setOutlineProvider(vop);
    }

    public static void hideKeyboard(Activity activity,@Nullable View v) {
        if (activity == null) {
            return;
        }
        // With no view given, the focused view is used, falling back to the decor view; both
        // supply the window token of the same window.
        if(null == v) {
            if(activity.getWindow().getCurrentFocus() != null) {
                v = activity.getWindow().getCurrentFocus();
            }else{
                v = activity.getWindow().getDecorView();
            }
        }

        if (v==null) {
            return;
        }

        // This also sets the window's soft input mode to always hidden, which stays in effect for
        // the window after the call.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘提示
     */
    public static void hideKeyboard(Activity activity) {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 输入法可用且处于激活状态
        if (imm != null && imm.isActive()) {
            // 拿到当前获取焦点的view
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                imm.hideSoftInputFromWindow(null, 0);
            } else {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setCollapsibleText(
            final TextView tvContent, final TextView tvControl, final String text, final int maxLines) {
        // Empty or null text hides both views and leaves any earlier height as it is.
        if (TextUtils.isEmpty(text)) {
            tvContent.setVisibility(View.GONE);
            tvControl.setVisibility(View.GONE);
        } else {
            // The control is enabled here because animateHeight disables it while a height
            // animation runs.
            tvControl.setEnabled(true);
            tvContent.setText(text);
            // The listener runs at the next pre-draw, once the text has been laid out and
            // getLineCount is known.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new CollapsibleTextListener() {
                private int collapsedHeight;
                private int fullHeight;

                @Override
                public boolean onPreDraw() {
                    // Removing the listener first means later draws do not recompute heights or
                    // reset the click listener.
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Heights are the line count times the line height, without padding. For
                    // example, line height 40, maxLines 3 and 5 lines give collapsedHeight 120 and
                    // fullHeight 200.
                    collapsedHeight = maxLines * tvContent.getLineHeight();
                    final int lines = tvContent.getLineCount();
                    fullHeight = lines * tvContent.getLineHeight();
                    if (lines > maxLines) {
                        tvControl.setVisibility(View.VISIBLE);
                        tvControl.setOnClickListener(new PairClickListener(this, tvControl, tvContent));

                        // The tag keeps the state across rebinding, and Boolean true means
                        // collapsed. A null tag is set to false and clicked, which collapses the
                        // text, and a false tag is clicked too. A true tag gets no click, and the
                        // height is left as it is.
                        final Object cached = tvControl.getTag();
                        if (cached == null) {
                            tvControl.setTag(false);
                            tvControl.performClick();
                        } else if (!(boolean) cached) {
                            tvControl.performClick();
                        }
                    } else {
                        tvControl.setVisibility(View.GONE);
                        final ViewGroup.LayoutParams llp = tvContent.getLayoutParams();
                        // Text that fits gets no control and a fixed height equal to its full
                        // lines.
                        llp.height = fullHeight;
                        tvContent.setLayoutParams(llp);
                    }

                    // Returning false cancels this drawing pass.
                    return false;
                }

                final void toggle(TextView tvControl, TextView tvContent, View v) {
                    // expanded is true when the tag was false, and the text then shrinks from full
                    // to collapsed height. With the heights above, a false tag shrinks it from 200
                    // to 120, sets the label to show_more and stores true.
                    final boolean expanded = !(boolean) tvControl.getTag();
                    if (expanded) {
                        animateHeight(tvContent, tvControl, fullHeight, collapsedHeight);
                    } else {
                        animateHeight(tvContent, tvControl, collapsedHeight, fullHeight);
                    }

                    tvControl.setText(!expanded ? R.string.hide_detail : R.string.show_more);
                    tvControl.setTag(expanded);
                }
            });
        }
    }

    /**
     * 变更View的高度
     *
     * @param v      View
     * @param vStart View的起始高度
     * @param vEnd   View的终止高度
     */
    public static void animateHeight(final View v, final TextView tvControl, int vStart, int vEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(vStart, vEnd);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // Disabling the control while the animation runs keeps a second toggle from
                // starting a competing height animation; both end and cancel re-enable it.
                tvControl.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                tvControl.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                tvControl.setEnabled(true);
            }
        });
        // Each frame writes the animated value into the layout height and sets the params again,
        // so a new layout is requested.
        animator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = value;
            v.setLayoutParams(layoutParams);
        });
        // SECOND_IN_MILLIS / 4 gives 250 ms.
        animator.setDuration(DateUtils.SECOND_IN_MILLIS / 4);
        animator.start();
    }

    /**
     * The pre-draw listener of setCollapsibleText; the control's PairClickListener calls its toggle.
     */
    abstract static class CollapsibleTextListener implements ViewTreeObserver.OnPreDrawListener {
        abstract void toggle(TextView tvControl, TextView tvContent, View v);
    }
}
