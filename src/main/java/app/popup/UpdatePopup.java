/*
 * Shows an update prompt in a full-screen, focusable PopupWindow built from the popup_pic layout
 * and bound to an UpdateViewModel. The constructor fills the view model's title, message and
 * button text, using string resources when the title or button text is empty, and links window
 * dismissal to the dismiss callback. Callers chain callback and text setters, then call show.
 * dismiss closes the window and releases the activity and the view model.
 */
package app.popup;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;

import app.binding.PopupPicBinding;

public class UpdatePopup {
    private Activity activity;
    private UpdateViewModel viewModel;
    private PopupWindow popupWindow;
    private PopupPicBinding binding;
    private TextView titleView;
    private TextView messageView;
    private TextView buttonView;

    public UpdatePopup(Activity activity, String message) {
        // Message-only form: the title and button text fall back to their resource defaults.
        this(activity, null, message, null);
    }

    public UpdatePopup(Activity activity, @Nullable String title, String message, @Nullable String buttonText) {
        this.activity = activity;
        initViews(title, message, buttonText);
    }

    protected void initViews(@Nullable String title, String message, @Nullable String buttonText) {
        viewModel = new UpdateViewModel(activity, this);
        // Inflated with a null parent, so the PopupWindow created below is the only container of
        // the root view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.popup_pic, null, false);
        binding.setViewModel(viewModel);

        // The setters write directly to these three binding views, bypassing the view model
        // fields.
        titleView = binding.counterText;
        messageView = binding.contentText;
        buttonView = binding.titleText;

        View contentView = binding.getRoot();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A null or empty title becomes found_new_version; for example, passing "" shows the
        // resource text.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.found_new_version);
        }
        viewModel.title.set(title);
        // An empty or null message is not set, so the message field keeps its initial null.
        if (!TextUtils.isEmpty(message)) {
            viewModel.message.set(message);
        }
        // A null or empty button text becomes update_immediately.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = activity.getString(R.string.update_immediately);
        }
        viewModel.buttonText.set(buttonText);

        // Any dismissal of the window reaches the view model's dismiss callback.
        popupWindow.setOnDismissListener(() -> viewModel.notifyDismiss());
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public UpdatePopup setDismissCallback(DismissCallback dismissCallback) {
        viewModel.setDismissCallback(dismissCallback);
        return this;
    }

    public UpdatePopup setConfirmCallback(ConfirmCallback confirmCallback) {
        viewModel.setConfirmCallback(confirmCallback);
        return this;
    }

    public UpdatePopup setCancelCallback(CancelCallback cancelCallback) {
        this.viewModel.setCancelCallback(cancelCallback);
        return this;
    }

    public void dismiss() {
        // Does nothing if the window is not showing. The window is dismissed before the fields are
        // cleared, so the dismiss listener still finds viewModel set.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            activity = null;
            viewModel = null;
        }
    }

    public void show() {
        // Returns early once dismiss has cleared the window. The window is shown first, then the
        // same placement is reported to VdsAgent.
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            View decorView = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
            VdsAgent.showAtLocation(popupWindow, decorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Changes the alpha of the activity window's attributes, e.g. 0.5f makes it half transparent;
     * the value remains until it is set again.
     */
    public UpdatePopup setBackgroundAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
        return this;
    }

    public UpdatePopup setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The resource overloads look up the string through the activity that dismiss clears.
     */
    public UpdatePopup setTitle(@StringRes int titleResId) {
        titleView.setText(activity.getString(titleResId));
        return this;
    }

    public UpdatePopup setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public UpdatePopup setMessage(@StringRes int messageResId) {
        messageView.setText(activity.getString(messageResId));
        return this;
    }

    public UpdatePopup setButtonText(String text) {
        this.buttonView.setText(text);
        return this;
    }

    public UpdatePopup setButtonText(@StringRes int buttonTextResId) {
        this.buttonView.setText(activity.getString(buttonTextResId));
        return this;
    }

    public interface DismissCallback {
        void onAction();
    }

    public interface ConfirmCallback {
        void onAction();
    }

    public interface CancelCallback {
        void onAction();
    }
}
