/*
 * Builds a full-screen ad popup around a platform Dialog, with an image, a close icon and an
 * animated action button. The constructor wires the close icon through AdCloseClickListener to
 * closeAd. When the dialog is shown, a reveal is scheduled 600 ms later that shows the icon and
 * starts the button animation; dismissing drops that pending reveal. Pressing the button shrinks
 * it. Releasing it inside springs it back, and the end of that spring calls onClicked. show,
 * cancel, dismiss and isShowing delegate to the wrapped Dialog.
 */
package com.minovo.helper.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnimRes;
import android.support.annotation.StyleRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.util.ScreenUtil;

public final class AdDialog {

    private final Dialog dialog;
    private final Activity activity;

    public AdDialog(Activity activity, Drawable image, Drawable buttonImg,
                    View.OnClickListener onClose, View.OnClickListener onClicked, int buttonMargin) {
        this(activity, image, buttonImg, onClose, onClicked, buttonMargin, R.style.anim_dialog_ad_fold, R.anim.shake_horizontal);
    }

    @SuppressLint("ClickableViewAccessibility")
    public AdDialog(Activity activity, Drawable image, Drawable buttonImg,
                    View.OnClickListener onClose, View.OnClickListener onClicked, int buttonMargin,
                    @StyleRes int animation, @AnimRes int buttonAnim) {
        this.activity = activity;
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_advertising, null, false);
        final ImageView close = contentView.findViewById(R.id.iv_ad_close);
        close.setOnClickListener(new AdCloseClickListener(this, close, onClose));
        ((ImageView) contentView.findViewById(R.id.iv_ad)).setImageDrawable(image);

        final ImageView button = contentView.findViewById(R.id.iv_ad_btn);
        button.setImageDrawable(buttonImg);
        ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).bottomMargin = ScreenUtil.dpToPx(this.activity, buttonMargin);

        // One shared Runnable instance is used so the show listener can post it and the dismiss
        // and touch listeners can remove exactly that post.
        Runnable reveal = () -> {
            close.setVisibility(View.VISIBLE);
            button.startAnimation(AnimationUtils.loadAnimation(this.activity, buttonAnim));
        };
        dialog = new Dialog(this.activity);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The reveal is posted on the activity's decor view, not the dialog's, so it is removed
        // from that same view on dismiss and on touch.
        dialog.setOnShowListener(dialog -> this.activity.getWindow().getDecorView().postDelayed(reveal, 600));
        dialog.setOnDismissListener(dialog -> {
            this.activity.getWindow().getDecorView().removeCallbacks(reveal);
            button.clearAnimation();
        });
        // While the release spring runs, the button is disabled to block repeat presses. A cancel
        // only re-enables it. A normal end hides the close icon, then passes the button to
        // onClicked.
        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                button.setEnabled(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                button.setEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                close.setVisibility(View.GONE);
                button.setEnabled(true);
                onClicked.onClick(button);
            }
        };
        button.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press only starts at full scale. It drops a pending reveal and any running
                    // button animation, then shrinks the button to 0.95, which the UP branch reads
                    // as a press begun here.
                    if (v.getScaleX() >= 1.f) {
                        this.activity.getWindow().getDecorView().removeCallbacks(reveal);
                        v.clearAnimation();
                        v.setScaleX(0.95f);
                        v.setScaleY(0.95f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a press started here and lifted over the button is released; the
                    // overshoot springs back to 1 and the end callback fires onClicked. A press
                    // lifted outside the button snaps back without calling onClicked.
                    if (v.getScaleX() < 1.f) {
                        // Coordinates are local to the button. On a 200 by 80 button, a lift at
                        // (150, 40) releases, while one at (210, 40) snaps back.
                        if (event.getX() >= 0 && event.getX() <= v.getWidth()
                                && event.getY() >= 0 && event.getY() <= v.getHeight()) {
                            v.animate().scaleX(1.f).scaleY(1.f)
                                    .setDuration(250)
                                    .setInterpolator(new OvershootInterpolator())
                                    .setListener(adapter)
                                    .start();
                        } else {
                            v.setScaleX(1.f);
                            v.setScaleY(1.f);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setScaleX(1.f);
                    v.setScaleY(1.f);
                    break;
            }
            // Every event is consumed, so the button's own click handling never runs and onClicked
            // is reached only through the animation end.
            return true;
        });
        Window window = dialog.getWindow();
        // getWindow can be null; then the screen-sized layout, transparent background, window
        // animation and keyboard mode are not applied.
        if (window != null) {
            window.setLayout(ScreenUtil.getScreenWidth(this.activity), ScreenUtil.getContentHeight(this.activity));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(animation);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 关闭广告
     *
     * @param close         关闭按钮
     * @param clickListener 关闭点击事件
     * @param view          点击的View
     */
    final void closeAd(ImageView close, View.OnClickListener clickListener, View view) {
        // Cancelling also triggers the dismiss listener, which drops any pending reveal. The close
        // listener runs last, with the clicked view.
        close.setVisibility(View.GONE);
        this.cancel();
        clickListener.onClick(view);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public AdDialog show() {
        // A finishing activity gets a dismiss instead of a show, and this is still returned for
        // chaining.
        if (activity.isFinishing()) {
            dismiss();
            return this;
        }
        // Keeps a second show call from reporting the same dialog to VdsAgent again.
        if (!dialog.isShowing()) {
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
        return this;
    }

    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
