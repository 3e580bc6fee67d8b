/*
 * Holds the observable title, message and button text for the update popup and routes its clicks.
 * Confirm and cancel run the caller's callback when one is set, and otherwise dismiss the owning
 * popup. notifyDismiss runs the dismiss callback and is invoked by the popup's window listener.
 */
package app.popup;

import android.app.Activity;
import android.databinding.ObservableField;
import android.view.View;

import app.login.BaseViewModel;

/**
 * Description : 公共的弹框ViewModel
 */
public class UpdateViewModel extends BaseViewModel {

    public ObservableField<String> title;
    public ObservableField<String> message;
    public ObservableField<String> buttonText;

    private UpdatePopup popup;
    private UpdatePopup.CancelCallback cancelCallback = null;
    private UpdatePopup.ConfirmCallback confirmCallback = null;
    private UpdatePopup.DismissCallback dismissCallback = null;

    public UpdateViewModel(Activity activity, UpdatePopup updatePopup) {
        super(activity);
        this.popup = updatePopup;
        this.title = new ObservableField<>();
        this.message = new ObservableField<>();
        this.buttonText = new ObservableField<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call builds a new listener, and every one of them forwards to onConfirmClick.
     */
    public View.OnClickListener getConfirmClickListener() {
        return new UpdateConfirmClickListener(this);
    }

    final void onConfirmClick(View view) {
        // A set callback replaces the default behavior, so the popup stays open unless the
        // callback closes it.
        if (confirmCallback != null) {
            confirmCallback.onAction();
        } else {
            dismissPopup();
        }
    }

    public View.OnClickListener getCancelClickListener() {
        return new UpdateCancelClickListener(this);
    }

    /**
     * This popup has no close or more action; both of these getters return null.
     */
    public View.OnClickListener getCloseClickListener() {
        return null;
    }

    public View.OnClickListener getMoreClickListener() {
        return null;
    }

    final void onCancelClick(View view) {
        if (cancelCallback != null) {
            cancelCallback.onAction();
        } else {
            dismissPopup();
        }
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
     * popup is held from construction; its dismiss does nothing when the window is not showing.
     */
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setConfirmCallback(UpdatePopup.ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setCancelCallback(UpdatePopup.CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setDismissCallback(UpdatePopup.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }
}
