/*
 * Shows a full-window loading overlay with a spinner and an optional label, centred over the
 * activity's decor view. show() and dismiss() do nothing if the overlay is already in that state,
 * and every dismissal of the popup reaches the registered DismissListener.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;

public class LoadingPopup {
    private Activity activity;
    private View contentView;
    private boolean touchOutside;
    private DismissListener dismissListener;
    private PopupWindow popupWindow;
    private ProgressBar progressBar;
    private TextView loadText;

    public LoadingPopup(Activity activity) {
        // By default, touches outside do not dismiss the overlay.
        this(activity, false);
    }

    public LoadingPopup(Activity activity, boolean touchOutside) {
        this.activity = activity;
        initViews(touchOutside);
    }

    private void initViews(boolean touchOutside) {
        this.contentView = LayoutInflater.from(this.activity).inflate(R.layout.common_load_view, null);
        this.progressBar = this.contentView.findViewById(R.id.loading);
        this.loadText = this.contentView.findViewById(R.id.load_text);
        // Both sizes match the parent, so the overlay covers the window. The
        // final true makes the popup focusable, so it takes key events such as back.
        this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The listener field is read when the dismissal happens, so setOnDismissListener works
        // even after show().
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (LoadingPopup.this.dismissListener != null) {
                    LoadingPopup.this.dismissListener.onDismiss();
                }
            }
        });
        setTouchOutside(touchOutside);
    }

    public LoadingPopup show() {
        if (this.popupWindow == null) {
            return null;
        }
        // The popup is attached only when it is not already showing, so repeated show() calls
        // neither re-add it nor report it to VdsAgent again.
        if (!this.popupWindow.isShowing()) {
            View decorView = this.activity.getWindow().getDecorView();
            this.popupWindow.showAtLocation(decorView, Gravity.CENTER, 0,0);
            VdsAgent.showAtLocation(this.popupWindow, decorView, Gravity.CENTER, 0,0);
        }
        return this;
    }

    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * true sets a non-null background together with outsideTouchable, so a touch outside can
     * dismiss the popup. false clears both.
     */
    public LoadingPopup setTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
        this.popupWindow.setBackgroundDrawable(this.touchOutside ? new BitmapDrawable() : null);
        this.popupWindow.setOutsideTouchable(this.touchOutside);
        return this;
    }

    public LoadingPopup setLoadText(String text) {
        // A null or empty text hides the label entirely instead of showing a blank line.
        if (TextUtils.isEmpty(text)) {
            this.loadText.setVisibility(View.GONE);
        } else {
            this.loadText.setText(text);
            this.loadText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public LoadingPopup setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
