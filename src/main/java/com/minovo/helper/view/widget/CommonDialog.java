/*
 * Builds one reusable dialog from a fluent DialogBuilder. The builder collects texts, visibility
 * flags, listeners and window settings, and build() passes them to the private constructor. The
 * constructor copies them into a DialogModel, inflates the dialog_multi binding against that
 * model, and applies the window settings. Button clicks in the layout land on the model's
 * onConfirmClick, onCancelClick and onCloseClick. Each of these runs the caller's listener if
 * there is one, then dismisses the owning CommonDialog. Static factories give a preset points
 * dialog and a confirm-style builder, and package-level helpers back the click listener classes of
 * this package.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.util.ScreenUtil;
import com.minovo.helper.view.activity.CommodityActivity;
import com.minovo.helper.view.activity.WebViewActivity;
import app.binding.DialogMultiBinding;
import app.promotion.PromotionConfig;

public final class CommonDialog {

    /**
     * Used by show() to check whether the host activity is finishing, and as the context for the
     * dialog and its inflated view.
     */
    private final Activity activity;
    private final Dialog dialog;
    private final DialogModel model;

    /**
     * Order matters: the model is filled before keepCursorAtEnd runs, because that method reads
     * autoSelectOnEdit and subtitleText to decide whether to install its watcher.
     */
    private CommonDialog(DialogBuilder builder) {
        activity = builder.activity;

        model = new DialogModel(this);
        model.cancelButtonVisible.set(builder.cancelButtonVisible);
        model.confirmButtonVisible.set(builder.okButtonVisible);
        model.autoSelectOnEdit.set(builder.autoSelect);
        model.maxLength.set(builder.maxLength);
        // An iconRes of -1 is the builder's "no icon" value and leaves the bound icon null.
        model.icon.set(builder.iconRes != -1 ? activity.getResources().getDrawable(builder.iconRes) : null);
        model.titleText.set(builder.title);
        model.messageText.set(builder.message);
        model.subtitleText.set(builder.subtitle);
        model.titleGravity.set(builder.titleGravity);
        model.extraText.set(builder.extraText);
        model.contentGravity.set(builder.contentGravity);
        model.thirdText.set(builder.thirdText);
        model.okText.set(builder.okText);
        model.cancelText.set(builder.cancelText);
        model.confirmListener = builder.confirmListener;
        model.cancelListener = builder.cancelListener;

        DialogMultiBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_multi, null, false);
        // The watcher is added before setViewModel, so it is in place for any text the binding
        // later writes into etInput.
        model.keepCursorAtEnd(binding.etInput);
        binding.setViewModel(model);

        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());

        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.setOnShowListener(builder.showCallback);
        dialog.setOnCancelListener(builder.cancelCallback);
        dialog.setOnDismissListener(builder.dismissCallback);
        dialog.setOnKeyListener(builder.keyCallback);

        Window window = dialog.getWindow();
        // getWindow() can return null, so the size, background, animation, gravity and soft-input
        // settings are applied only when a window exists.
        if (window != null) {
            window.setLayout(builder.width, builder.height);
            window.setBackgroundDrawable(builder.background);
            window.setWindowAnimations(R.style.anim_dialog);
            window.setGravity(builder.gravity);
            // Keeps the keyboard hidden when the dialog opens and pans the window instead of
            // resizing it when the keyboard appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public DialogModel getModel() {
        return model;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Returns this in every branch, so calls can be chained, as in builder.build().show().
     */
    public CommonDialog show() {
        // A finishing activity gets a dismiss instead of a show, so no dialog is attached to an
        // activity that is going away.
        if (activity.isFinishing()) {
            dismiss();
            return this;
        }
        // Skipping a dialog that is already showing keeps repeated show() calls from reporting the
        // same dialog to VdsAgent more than once.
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

    /**
     * The two buttons depend on hasDefaultPromotion. When it is false, the OK button is visible
     * and the cancel text is null. When it is true, the OK button is hidden and the cancel button
     * shows the invitation text. OK opens the commodity screen and cancel opens the promotion web
     * page, and each click then dismisses the dialog.
     */
    public static CommonDialog createPointDialog(Activity activity) {
        return new DialogBuilder(activity)
                .setOkButtonVisible(!PromotionConfig.INSTANCE.hasDefaultPromotion())
                .setIconRes(R.drawable.ic_point_big)
                .setSubtitle(activity.getString(R.string.point_not_enough))
                .setExtraText(activity.getString(R.string.point_not_enough_tips))
                .setOkText(activity.getString(R.string.recharge_now))
                .setConfirmListener(new CommodityClickListener(activity))
                .setCancelText(!PromotionConfig.INSTANCE.hasDefaultPromotion() ? null : activity.getString(R.string.invitation_for_member))
                .setCancelListener(new WebViewClickListener(activity))
                .setThirdText(activity.getString(R.string.invitation_for_member_desc))
                .build();
    }

    /**
     * Starts CommodityActivity with COMMODITY_TYPE set to 0. CommodityClickListener calls it.
     */
    final static void openCommodity(Activity activity,View view) {
        Intent intent = new Intent(activity, CommodityActivity.class);
        intent.putExtra("COMMODITY_TYPE", 0);
        activity.startActivity(intent);
    }

    /**
     * WebViewClickListener calls it to open the promotion page.
     */
    final static void openWebView(Activity activity,View view) {
        WebViewActivity.startPromotion(activity);
    }

    /**
     * The cancel button is hidden, yet the cancel text is still set, so a caller that calls
     * setCancelButtonVisible(true) gets a labelled button.
     */
    public static DialogBuilder newConfirmBuilder(Activity activity) {
        return new DialogBuilder(activity)
                .setCancelButtonVisible(false)
                .setCancelTextRes(R.string.cancel)
                .setOkTextRes(R.string.ok);
    }

    /**
     * Every setter returns the builder for chaining. The *Res setters resolve their string through
     * the activity at once, so a later call to either variant overwrites the earlier one.
     */
    public static class DialogBuilder {

        private final Activity activity;

        private boolean cancelButtonVisible = true;
        private boolean okButtonVisible = true;
        private boolean autoSelect = false;
        /**
         * By default the input has no length limit.
         */
        private int maxLength = Integer.MAX_VALUE;
        /**
         * -1 stands for "no icon". Any other value is loaded as a drawable in the CommonDialog
         * constructor.
         */
        private @DrawableRes
        int iconRes = -1;
        private String title;
        private String message;
        private String subtitle;
        private int titleGravity = Gravity.CENTER;
        private String extraText;
        private int contentGravity = Gravity.CENTER;
        private String thirdText;
        private String okText;
        private String cancelText;
        private View.OnClickListener confirmListener = null;
        private View.OnClickListener cancelListener = null;

        private boolean cancelable = true;
        /**
         * By default back cancels the dialog, but a touch outside it does not.
         */
        private boolean canceledOnTouchOutside = false;
        private int gravity = Gravity.CENTER;
        /**
         * This value is replaced in the constructor by a share of the screen width. Only height
         * keeps wrap_content unless setHeightDp is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * A transparent window background means only the inflated layout is drawn, not the
         * platform's default dialog frame.
         */
        private Drawable background = new ColorDrawable(Color.TRANSPARENT);
        private DialogInterface.OnShowListener showCallback = null;
        private DialogInterface.OnCancelListener cancelCallback = null;
        private DialogInterface.OnDismissListener dismissCallback = null;
        private DialogInterface.OnKeyListener keyCallback = null;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
            // Default width is a fraction of the screen width, narrower in landscape
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Example: a 1920 px screen width gives (int) 921.6 = 921 px.
                this.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.48);
            } else {
                // Example: a 1080 px screen width gives (int) 907.2 = 907 px.
                this.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.84);
            }
        }

        public DialogBuilder setCancelButtonVisible(boolean visible) {
            this.cancelButtonVisible = visible;
            return this;
        }

        public DialogBuilder setOkButtonVisible(boolean visible) {
            this.okButtonVisible = visible;
            return this;
        }

        public DialogBuilder setAutoSelect(boolean select) {
            this.autoSelect = select;
            return this;
        }

        public DialogBuilder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public DialogBuilder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitleRes(@StringRes int title) {
            this.title = activity.getString(title);
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessageRes(@StringRes int message) {
            this.message = activity.getString(message);
            return this;
        }

        public DialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DialogBuilder setSubtitleRes(@StringRes int subtitle) {
            this.subtitle = activity.getString(subtitle);
            return this;
        }

        public DialogBuilder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public DialogBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public DialogBuilder setExtraTextRes(@StringRes int extraText) {
            this.extraText = activity.getString(extraText);
            return this;
        }

        public DialogBuilder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public DialogBuilder setThirdText(String thirdText) {
            this.thirdText = thirdText;
            return this;
        }

        public DialogBuilder setThirdTextRes(@StringRes int thirdText) {
            this.thirdText = activity.getString(thirdText);
            return this;
        }

        public DialogBuilder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public DialogBuilder setOkTextRes(@StringRes int okText) {
            this.okText = activity.getString(okText);
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setCancelTextRes(@StringRes int cancelText) {
            this.cancelText = activity.getString(cancelText);
            return this;
        }

        public DialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public DialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Converts dp to pixels and truncates, overriding the screen-share default. Example: 301
         * dp at density 2.75 gives 827.75, which becomes 827 px.
         */
        public DialogBuilder setWidthDp(int width) {
            this.width = (int) (activity.getResources().getDisplayMetrics().density * width);
            return this;
        }

        /**
         * Same dp-to-pixel conversion as setWidthDp. Example: 200 dp at density 3.0 gives 600 px.
         */
        public DialogBuilder setHeightDp(int height) {
            this.height = (int) (activity.getResources().getDisplayMetrics().density * height);
            return this;
        }

        public DialogBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public DialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showCallback = listener;
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelCallback = listener;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissCallback = listener;
            return this;
        }

        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyCallback = listener;
            return this;
        }

        /**
         * Each call inflates a new view and creates a new Dialog, so one builder can produce
         * several independent dialogs.
         */
        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }

    /**
     * Holds the observable state the dialog_multi layout binds to, plus the click handlers it
     * calls. Changing a field after show() updates the bound views.
     */
    public static class DialogModel {

        public ObservableBoolean cancelButtonVisible = new ObservableBoolean();
        public ObservableBoolean confirmButtonVisible = new ObservableBoolean();

        public ObservableBoolean autoSelectOnEdit = new ObservableBoolean();
        public ObservableInt maxLength = new ObservableInt(Integer.MAX_VALUE);

        public ObservableField<Drawable> icon = new ObservableField<>();

        public ObservableField<String> titleText = new ObservableField<>();
        public ObservableField<String> messageText = new ObservableField<>();
        public ObservableField<String> subtitleText = new ObservableField<>();
        public ObservableInt titleGravity = new ObservableInt();

        public ObservableField<String> extraText = new ObservableField<>();
        public ObservableInt contentGravity = new ObservableInt();
        public ObservableField<String> thirdText = new ObservableField<>();
        public ObservableField<String> okText = new ObservableField<>();
        public ObservableField<String> cancelText = new ObservableField<>();

        /**
         * Both listeners are private and are filled in directly by the CommonDialog constructor.
         */
        private View.OnClickListener confirmListener = null;
        private View.OnClickListener cancelListener = null;
        private CommonDialog owner;

        public DialogModel(CommonDialog owner) {
            this.owner = owner;
        }

        /**
         * The tag is set before the listener runs, so the listener can read it with btn.getTag().
         * The dialog is dismissed whether or not a listener exists.
         */
        public void onConfirmClick(View btn) {
            if (confirmListener != null) {
                // The clicked view carries the subtitle (or else the message) as its tag
                String tagText = "";
                // Example: if the subtitle is "" and the message is "Hello", the tag is "Hello".
                // If both are empty, the tag is "".
                if (!TextUtils.isEmpty(subtitleText.get())) {
                    tagText = subtitleText.get();
                } else if (!TextUtils.isEmpty(messageText.get())) {
                    tagText = messageText.get();
                }
                btn.setTag(tagText);
                confirmListener.onClick(btn);
            }
            // Dismissing after the listener means the listener still runs while the dialog is
            // showing.
            owner.dismiss();
        }

        /**
         * This ends with dismiss(), not cancel(), so it fires the builder's dismiss callback but
         * not its OnCancelListener.
         */
        public void onCancelClick(View btn) {
            if (cancelListener != null) {
                cancelListener.onClick(btn);
            }
            owner.dismiss();
        }

        /**
         * Dismisses without calling either listener.
         */
        public void onCloseClick(View btn) {
            owner.dismiss();
        }

        /**
         * The condition is read once, when the method is called. A later change to
         * autoSelectOnEdit or subtitleText does not add a watcher.
         */
        public void keepCursorAtEnd(final EditText editText) {
            if (autoSelectOnEdit.get() && !TextUtils.isEmpty(subtitleText.get())) {
                // Moves the cursor to the end once, on the first text change
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The watcher removes itself before doing anything else, so it acts on the
                        // first text change only, even if that change leaves the field empty.
                        editText.removeTextChangedListener(this);
                        if (!TextUtils.isEmpty(editText.getText())) {
                            int length = editText.getText().length();
                            // Example: if the text is "abc" and the selection ends at 0, the
                            // cursor moves to 3. If it already ends at 3, nothing changes.
                            if (editText.getSelectionEnd() < length) {
                                editText.setSelection(length);
                            }
                        }
                    }
                });
            }
        }
    }
}
