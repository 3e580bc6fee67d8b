/*
 * Backs the notice popup's layout with six observable text fields and its click listeners, and
 * decides what each click does. Confirm and cancel each run the callback the caller set, or
 * dismiss the owning popup when none is set. The popup's window-dismiss event calls notifyDismiss.
 * This view model and its popup hold references to each other.
 */
package app.popup;

import android.app.Activity;
import android.databinding.ObservableField;
import android.view.View;

import app.login.BaseViewModel;

/**
 * Description : 公共的弹框ViewModel
 */
public class NoticeViewModel extends BaseViewModel {

    /**
     * closeListener and moreListener stay null unless assigned from outside, so their getters hand
     * null to the layout.
     */
    public View.OnClickListener closeListener = null;
    public View.OnClickListener moreListener = null;
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;

    public ObservableField<String> title;
    public ObservableField<String> receiver;
    public ObservableField<String> description;
    public ObservableField<String> contactInformation;
    public ObservableField<String> publisher;
    public ObservableField<String> action;
    private NoticePopup popup;
    private NoticePopup.ConfirmCallback confirmCallback = null;
    private NoticePopup.CancelCallback cancelCallback = null;
    private NoticePopup.DismissCallback dismissCallback = null;

    public NoticeViewModel(Activity activity, NoticePopup popup) {
        super(activity);
        this.popup = popup;
        title = new ObservableField<>();
        receiver = new ObservableField<>();
        description = new ObservableField<>();
        contactInformation = new ObservableField<>();
        publisher = new ObservableField<>();
        action = new ObservableField<>();
        // The confirm and cancel listeners are created once here, so their getters return the same
        // listener on every call.
        this.confirmListener = new NoticeConfirmClickListener(this);
        this.cancelListener = new NoticeCancelClickListener(this);
    }

    /**
     * A set callback replaces the default behavior: the popup stays open unless the callback
     * itself closes it.
     */
    final void onConfirmClick(View view) {
        if (confirmCallback != null) {
            confirmCallback.onAction();
        } else {
            dismissPopup();
        }
    }

    final void onCancelClick(View view) {
        if (cancelCallback != null) {
            cancelCallback.onAction();
        } else {
            dismissPopup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public View.OnClickListener getCancelClickListener() {
        return cancelListener;
    }

    public View.OnClickListener getConfirmClickListener() {
        return confirmListener;
    }

    public View.OnClickListener getCloseClickListener() {
        return closeListener;
    }

    public View.OnClickListener getMoreClickListener() {
        return moreListener;
    }

    /**
     * Called from the popup's window dismiss listener; does nothing when no callback is set.
     */
    public void notifyDismiss() {
        if (dismissCallback != null) {
            dismissCallback.onAction();
        }
    }

    /**
     * NoticePopup.dismiss itself does nothing for a window that is not showing, so repeated calls
     * are harmless.
     */
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setConfirmCallback(NoticePopup.ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setCancelCallback(NoticePopup.CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setDismissCallback(NoticePopup.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }
}
