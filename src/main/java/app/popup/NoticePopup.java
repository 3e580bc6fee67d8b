/*
 * Shows a notice in a full-screen, focusable PopupWindow built from the popup_notice layout and
 * bound to a NoticeViewModel. The constructor inflates the binding, copies the six texts into the
 * view model's observable fields, and links the window's dismiss event to the view model's dismiss
 * callback. Callers chain setters to attach callbacks or replace texts, then call show, which
 * centers the window on the activity's decor view. Confirm and cancel clicks reach the view model,
 * which either runs the caller's callback or dismisses this popup.
 */
package app.popup;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.model.pojo.Notice;

import app.binding.PopupNoticeBinding;

public class NoticePopup {
    /**
     * Used for strings, window attributes and the decor view. dismiss clears it, so methods that
     * use the activity only work on a popup that has not been dismissed.
     */
    private Activity activity;
    private NoticeViewModel viewModel;
    private PopupWindow popupWindow;
    private PopupNoticeBinding binding;
    /**
     * Set from the binding in initViews. The text setters write directly to these views, bypassing
     * the view model fields.
     */
    private TextView titleView;
    private TextView receiverView;
    private TextView descriptionView;
    private TextView contactView;
    private TextView publisherView;
    private TextView actionView;

    public NoticePopup(Activity activity, Notice notice) {
        // Unpacks the Notice fields in the order the main constructor expects; notice must not be
        // null.
        this(activity, notice.title, notice.receiver, notice.description, notice.contact_information, notice.publisher, notice.action);
    }

    public NoticePopup(Activity activity, String title, String receiver, String description, String contactInformation, String publisher, String action) {
        this.activity = activity;
        initViews(title, receiver, description, contactInformation, publisher, action);
    }

    protected void initViews(String title, String receiver, String description, String contactInformation, String publisher, String action) {
        viewModel = new NoticeViewModel(activity, this);
        // Inflated with a null parent, so the PopupWindow created below is the only container of
        // the root view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.popup_notice, null, false);
        binding.setNotice(viewModel);
        this.titleView = binding.tvTag;
        this.receiverView = binding.tvContent;
        this.descriptionView = binding.tvConfirm;
        this.contactView = binding.tvCancel;
        this.publisherView = binding.tvDate;
        this.actionView = binding.tvTitle;

        View contentView = binding.getRoot();
        // MATCH_PARENT in both directions and focusable set to true, so the popup covers the
        // window and receives input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // These fields feed the layout through the binding. Null values are stored as given.
        viewModel.title.set(title);
        viewModel.receiver.set(receiver);
        viewModel.description.set(description);
        viewModel.contactInformation.set(contactInformation);
        viewModel.publisher.set(publisher);
        viewModel.action.set(action);

        // Any dismissal of the window, not only one made through dismiss(), reaches the view
        // model's dismiss callback.
        popupWindow.setOnDismissListener(() -> viewModel.notifyDismiss());
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The callback setters delegate to the view model and return this for chaining. They must be
     * called before dismiss, because dismiss clears viewModel.
     */
    public NoticePopup setDismissCallback(DismissCallback dismissCallback) {
        viewModel.setDismissCallback(dismissCallback);
        return this;
    }

    public NoticePopup setConfirmCallback(ConfirmCallback confirmCallback) {
        viewModel.setConfirmCallback(confirmCallback);
        return this;
    }

    public NoticePopup setCancelCallback(CancelCallback cancelCallback) {
        this.viewModel.setCancelCallback(cancelCallback);
        return this;
    }

    /**
     * Does nothing if the window is not showing. The window is dismissed before the fields are
     * cleared, so the dismiss listener, which reads viewModel, still finds it set.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            activity = null;
            viewModel = null;
        }
    }

    public void show() {
        // Returns early once dismiss has cleared the window. A call while the window is already
        // showing does nothing.
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            View decorView = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
            // The same centered placement is reported to VdsAgent after the window is shown.
            VdsAgent.showAtLocation(popupWindow, decorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Changes the alpha of the activity window's attributes, e.g. 0.5f makes the whole window half
     * transparent. The value remains until it is set again.
     */
    public NoticePopup setBackgroundAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
        return this;
    }

    public NoticePopup setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The resource overloads look up the string through the activity, so they need the activity
     * that dismiss clears.
     */
    public NoticePopup setTitle(@StringRes int titleResId) {
        titleView.setText(activity.getString(titleResId));
        return this;
    }

    public NoticePopup setReceiver(String text) {
        receiverView.setText(text);
        return this;
    }

    public NoticePopup setReceiver(@StringRes int receiverResId) {
        receiverView.setText(activity.getString(receiverResId));
        return this;
    }

    public NoticePopup setDescription(String text) {
        descriptionView.setText(text);
        return this;
    }

    public NoticePopup setDescription(@StringRes int textId) {
        descriptionView.setText(activity.getString(textId));
        return this;
    }

    public NoticePopup setContactInformation(String text) {
        contactView.setText(text);
        return this;
    }

    public NoticePopup setContactInformation(@StringRes int contactResId) {
        contactView.setText(activity.getString(contactResId));
        return this;
    }

    public NoticePopup setPublisher(String publisher) {
        this.publisherView.setText(publisher);
        return this;
    }

    public NoticePopup setPublisher(@StringRes int publisherResId) {
        publisherView.setText(activity.getString(publisherResId));
        return this;
    }

    public NoticePopup setAction(String action) {
        actionView.setText(action);
        return this;
    }

    public NoticePopup setAction(@StringRes int actionResId) {
        actionView.setText(activity.getString(actionResId));
        return this;
    }

    /**
     * The three callbacks share the same no-argument shape; the view model stores each one.
     */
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
