/*
 * A footer row for pull-up loading that builds its children in code and redraws them whenever the
 * inherited state changes. Every constructor runs initView, which lays out a spinner, a status
 * label and a hidden retry label side by side. onStateChanged then sets the text, top icon,
 * spinner visibility and orientation for each state. The two flags affect only the no-more and
 * empty texts, and those texts are read when the state is entered, so a flag change shows at the
 * next state change.
 */
package com.minovo.helper.view.widget.refreshloadlist.headfoot.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;

/**
 * 用作上拉加载更多的底部控件
 */
public class DefaultLoadMoreView extends LoadMoreView {

    /**
     * retryButton is a plain TextView given a framed background. Only the error state and an empty
     * state with a non-empty hint make it visible.
     */
    private TextView statusText, retryButton;
    private ProgressBar progressBar;
    private boolean noMoreHidden = false, emptyReloadEnabled = true;  // 是否隐藏没有更多数据时的文本；是否显示空数据时的重新加载提示

    public DefaultLoadMoreView(Context context) {
        super(context);
        // initView runs after super so that getContext and the layout setters already work; the
        // other three constructors follow the same order.
        initView();
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At density 2.0, minHeight is 64 px and padding is 6 px, so the square spinner below
        // comes out at 58 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int minHeight = (int) (32 * density);
        int padding = (int) (density * 3);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(minHeight);
        // Children are built only outside the layout editor, so in edit mode statusText,
        // retryButton and progressBar stay null.
        if (!isInEditMode()) {
            statusText = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            statusText.setLayoutParams(lp);
            // padding << 1 doubles the padding, giving 12 px around the label at density 2;
            // padding << 2 gives a 24 px gap to its top icon.
            statusText.setPadding(padding << 1, padding << 1, padding << 1, padding << 1);
            statusText.setCompoundDrawablePadding(padding << 2);
            retryButton = new TextView(getContext());
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // padding << 3 gives 48 px at density 2. It only takes effect when the row turns
            // vertical and stacks the retry label under the text.
            lp.topMargin = padding << 3;
            retryButton.setLayoutParams(lp);
            retryButton.setBackground(getContext().getResources().getDrawable(R.drawable.frame_text_wide));
            retryButton.setText(R.string.btn_text_refresh);
            retryButton.setTextColor(getContext().getResources().getColor(R.color.common_black_text_color));
            retryButton.setVisibility(GONE);
            progressBar = new ProgressBar(getContext());
            lp = new LinearLayout.LayoutParams(minHeight - padding, minHeight - padding);
            lp.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(lp);
            // The add order fixes the layout: spinner first, then the label, then the retry label
            // at the end (right side, or bottom when vertical).
            addView(progressBar);
            addView(statusText);
            addView(retryButton);

            statusText.setText(R.string.loadmore_state_normal);
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    protected void onReset() {
        // Clears only the text and the spinner. The retry label visibility and the orientation are
        // left as they were.
        statusText.setText("");
        progressBar.setVisibility(GONE);
    }

    @Override
    protected void onStateChanged(int state, int previousState) {
        // Removes any top icon left from an empty or error state before the switch; only those two
        // branches set one again.
        statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (state) {
            case STATE_IDLE: // 普通
                // Each branch other than empty and error restores horizontal orientation and hides
                // retry, undoing the stacking those two states apply.
                setOrientation(LinearLayout.HORIZONTAL);
                retryButton.setVisibility(GONE);
                statusText.setText(R.string.loadmore_state_normal);
                progressBar.setVisibility(GONE);
                break;
            case STATE_LOADING: // 加载中
                setOrientation(LinearLayout.HORIZONTAL);
                retryButton.setVisibility(GONE);
                statusText.setText(R.string.loadmore_state_loading);
                progressBar.setVisibility(VISIBLE);
                break;
            case STATE_RELEASE: // 松开加载
                setOrientation(LinearLayout.HORIZONTAL);
                retryButton.setVisibility(GONE);
                statusText.setText(R.string.loadmore_state_ready);
                progressBar.setVisibility(GONE);
                break;
            case STATE_NO_MORE: // 没有更多
                setOrientation(LinearLayout.HORIZONTAL);
                retryButton.setVisibility(GONE);
                statusText.setText(getNoMoreText());
                progressBar.setVisibility(GONE);
                break;
            case STATE_EMPTY: // 空数据
                // With emptyReloadEnabled false this text is "", so the row shows blank, with no
                // icon and no retry label.
                String text = getEmptyHintText();
                statusText.setText(text);
                if (!TextUtils.isEmpty(text)) {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.refresh, 0, 0);
                    setOrientation(LinearLayout.VERTICAL);
                    retryButton.setVisibility(VISIBLE);
                } else {
                    retryButton.setVisibility(GONE);
                    setOrientation(LinearLayout.HORIZONTAL);
                }
                progressBar.setVisibility(GONE);
                break;
            case STATE_ERROR: // 加载失败
                // showReloadWhenError is inherited from LoadMoreView and only chooses between the
                // two failure strings.
                statusText.setText(showReloadWhenError ? R.string.loadmore_state_fail_reload : R.string.loadmore_state_failed);
                progressBar.setVisibility(GONE);
                // Whichever string is chosen, the error state stacks the reload icon above the
                // text and shows the retry label below it.
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.reload, 0, 0);
                setOrientation(LinearLayout.VERTICAL);
                retryButton.setVisibility(VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Returns an empty string once hideNoMoreText has been called, so the no-more row shows no
     * text.
     */
    private String getNoMoreText() {
        //如果要隐藏结束后的文本，返回空即可

        if (noMoreHidden) {
            return "";
        }
        return getContext().getString(R.string.loadmore_state_no_more);
    }

    /**
     * Only sets noMoreHidden. It takes effect the next time the no-more
     * state is shown.
     */
    public void hideNoMoreText() {
        noMoreHidden = true;
    }

    /**
     * 空数据时显示的提示文本
     */
    private String getEmptyHintText() {
        if (emptyReloadEnabled) {
            return getContext().getString(R.string.loadmore_state_empty_reload);
        }
        return "";
    }

    /**
     * 开启空数据时的重新加载提示
     */
    public void enableEmptyReload() {
        emptyReloadEnabled = true;
    }
}
