/*
 * Base for the screen view models: it holds the host Activity and its application Context, gathers
 * Rx subscriptions in one CompositeDisposable, and tracks at most one LoadingPopup. onDestroy
 * tears all of these down and unregisters from the default EventBus. Subclasses call addDisposable
 * for each request and showError for failures.
 */
package app.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.minovo.helper.R;
import com.minovo.helper.application.CommonErrorHandler;
import com.minovo.helper.view.widget.LoadingPopup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class BaseViewModel {

	/**
	 * Set from the runtime class, so each subclass gets its own simple name.
	 */
	protected final String tag = getClass().getSimpleName();

	protected CompositeDisposable disposables = new CompositeDisposable();

	protected Activity activity;
	protected Context context;

	private LoadingPopup dialog;

	/**
	 * With a null Activity, both activity and context stay null.
	 */
	public BaseViewModel(Activity context) {
		if (context != null) {
			this.activity = context;
			this.context = activity.getApplicationContext();
		}
	}

	/**
	 * Passes on whatever the fragment returns from getActivity(), which is null when the fragment
	 * is not attached.
	 */
	public BaseViewModel(Fragment fragment) {
		this(fragment.getActivity());
	}

	public synchronized void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	/**
	 * Disposing cancels every pending request, so no callback touches the view after teardown.
	 * disposables is null afterwards, so addDisposable must not be called again.
	 */
	public void onDestroy() {
		if (disposables != null && !disposables.isDisposed()) {
			disposables.dispose();
		}
		disposables = null;

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * The returned ProgressDialog is not tracked here, and the caller must dismiss it.
	 */
	protected ProgressDialog showLoadingDialog(Activity context, @StringRes int message) {
		ProgressDialog progressDialog = new ProgressDialog(context, R.style.loading_progress_style);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(context.getString(message));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		VdsAgent.showDialog((Dialog) progressDialog);
		return progressDialog;
	}

	/**
	 * Replaces the tracked popup reference, so a later dismissDialog or onDestroy only reaches the
	 * newest popup.
	 */
	protected LoadingPopup showDialog(Activity context, String loadText, boolean touchOutside, LoadingPopup.DismissListener dismissListener) {
		dialog = new LoadingPopup(context)
				.setLoadText(loadText)
				.setTouchOutside(touchOutside)
				.setOnDismissListener(dismissListener)
				.show();
		return dialog;
	}

	protected LoadingPopup showDialogWithCancel(Activity context, boolean touchOutside) {
		return showDialog(context, null, touchOutside, null);
	}

	/**
	 * Returns false when there is no popup or it is already hidden. The reference is kept after
	 * dismissing.
	 */
	protected boolean dismissDialog() {
		if (isDialogShowing()) {
			dialog.dismiss();
			return true;
		} else return false;
	}

	protected boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	protected void showError(Throwable error) {
		CommonErrorHandler.showError(context, error);
	}
}
