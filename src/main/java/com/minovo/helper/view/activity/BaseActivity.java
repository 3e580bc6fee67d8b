/*
 * Gives each screen one set of Rx subscriptions and one lazily made loading popup, and tears both
 * down in onDestroy. Subclasses add their requests with addDisposable and hand failures to
 * CommonErrorHandler through reportError.
 */
package com.minovo.helper.view.activity;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.minovo.helper.application.CommonErrorHandler;
import com.minovo.helper.view.widget.LoadingPopup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类Activity,封装CompositeDisposable 管理RxJava资源的订阅和关闭<br/>
 * 封装LoadingDialog 管理显示和隐藏<br/>
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LoadingPopup loadingDialog = null;

    /**
     * 管理RxJava资源的订阅和关闭
     */
    protected CompositeDisposable subscriptions = new CompositeDisposable();

    public void addDisposable(Disposable subscription) {
        subscriptions.add(subscription);
    }

    /**
     * One popup per activity; showing it again while it is up does nothing.
     */
    public void showLoadingDialog(boolean canExit) {
        if (loadingDialog == null) {
            // Made on first use and reused after that, so later calls only change whether a touch
            // outside may close it.
            loadingDialog = new LoadingPopup(this);
        }
        loadingDialog.setTouchOutside(canExit).show();
    }

    public void dismissLoadingDialog() {
        if (isLoadingDialogShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void reportError(Throwable e) {
        CommonErrorHandler.showError(this, e);
    }

    @Override
    protected void onDestroy() {
        // Closed before the subscriptions are disposed and before super.onDestroy, while the
        // activity's window still exists.
        dismissLoadingDialog();
        // Once disposed, the CompositeDisposable disposes any subscription added later at once, so
        // a request started after this point never delivers its result.
        subscriptions.dispose();
        super.onDestroy();
    }

    /** Takes the focus from the field being edited and hides the keyboard before a request. */
    public void clearEditTextFocus(View view) {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the given view's window token, not the focused view's, so the keyboard can
            // still be hidden after focus was cleared above.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
