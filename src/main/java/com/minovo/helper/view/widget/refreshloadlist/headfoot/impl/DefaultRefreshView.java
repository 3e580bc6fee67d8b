/*
 * A header row for pull-down refresh that shows a spinner beside a status label. It changes the
 * label text and the spinner visibility as the inherited refresh state changes. Each constructor
 * runs initView to build both children in code. onStateChanged covers five states, and only the
 * refreshing state shows the spinner. Unlike the load-more footer, it keeps a fixed horizontal
 * layout and has no retry label or icons.
 */
package com.minovo.helper.view.widget.refreshloadlist.headfoot.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;

public class DefaultRefreshView extends RefreshView {

    private TextView statusText;
    private ProgressBar progressBar;

    public DefaultRefreshView(Context context) {
        super(context);
        initView();
    }

    public DefaultRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DefaultRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DefaultRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // At density 3.0, minHeight is 96 px and padding is 9 px, so the spinner below is 87 px
        // square.
        float density = getContext().getResources().getDisplayMetrics().density;
        int minHeight = (int) (32 * density);
        int padding = (int) (density * 3);
        setPadding(0, padding, 0, padding);
        setMinimumHeight(minHeight);

        // In the layout editor no children are created, so statusText and progressBar stay null.
        if (!isInEditMode()) {
            statusText = new TextView(getContext());
            LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            statusText.setLayoutParams(lp);
            // Only left padding is set, making the gap between the spinner and the text padding <<
            // 1, which is 18 px at density 3.
            statusText.setPadding(padding << 1, 0, 0, 0);

            progressBar = new ProgressBar(getContext());
            lp = new LinearLayoutCompat.LayoutParams(minHeight - padding, minHeight - padding);
            lp.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(lp);
            // The spinner is added first so it sits to the left of the text.
            addView(progressBar);
            addView(statusText);

            statusText.setText(R.string.refresh_state_normal);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStateChanged(int state, int previousState) {
        switch (state) {
            case STATE_IDLE: // 普通
                statusText.setText(R.string.refresh_state_normal);
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING: // 刷新中
                statusText.setText(R.string.refresh_state_loading);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_RELEASE: // 松开刷新
                statusText.setText(R.string.refresh_state_ready);
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_SUCCESS: // 刷新成功
                statusText.setText(R.string.refresh_state_success);
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_FAILED: // 刷新失败
                statusText.setText(R.string.refresh_state_error);
                progressBar.setVisibility(View.GONE);
                break;
            // Any other state value leaves the text and spinner as they were.
            default:
                break;
        }
    }
}
