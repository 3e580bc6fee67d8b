/*
 * Drives a phone-and-password sign-in screen through data binding: it holds the observable fields
 * the layout reads, checks the input, and sends the login or reset-code request. A login click
 * runs validation first. performLogin then marks the screen busy and subscribes to the request. On
 * success the sign-in is recorded with UMGameAgent and the next screen opens; on failure the
 * button is restored and the error is shown. The login success path and onActivityResult both pick
 * the next screen by comparing the activity's jumpTarget with AppListActivity's simple name, then
 * finish the activity with RESULT_OK. loadingDialog is shared state: showLoading sets it and
 * dismissLoading clears it.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.activity.AppListActivity;
import com.minovo.helper.view.activity.ChannelListActivity;
import com.minovo.helper.view.activity.LoginPasswordActivity;
import com.minovo.helper.view.activity.LoginSetupActivity;
import com.umeng.analytics.game.UMGameAgent;

import app.account2.AccountApi;
import app.auth.ResponseTransformers;
import app.logging.Logger;
import app.net.AccountManager;

/**
 * Description : 登录界面VM
 */
public class LoginAccountViewModel extends BaseViewModel {
    private static final String TAG = "LoginAccountVM";
    /**
     * The owning activity, used to read the intent extra, launch the next screens, set the result
     * and finish.
     */
    private LoginPasswordActivity loginActivity;

    /**
     * Bound to the phone input. Its first value is the PHONE extra of the launching intent, which
     * may be null when the extra is absent.
     */
    public final ObservableField<String> phone;
    public final ObservableField<String> countryCode;
    public final ObservableField<String> password = new ObservableField<>();
    /**
     * Toggled by the phone TextWatcher: VISIBLE while the phone text is non-empty, GONE otherwise.
     */
    public final ObservableInt clearButtonVisibility = new ObservableInt(View.GONE);
    /**
     * setLoginBusy and resetLoginState change this and loadingVisibility together. Only the error
     * path restores them, because the success path finishes the activity.
     */
    public final ObservableBoolean loginEnabled = new ObservableBoolean(true);
    public final ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public final ObservableInt hintVisibility = new ObservableInt(View.VISIBLE);

    /**
     * Dialog created by showLoading. dismissLoading sets it back to null, so calling
     * dismissLoading twice is harmless.
     */
    private ProgressDialog loadingDialog;

    public LoginAccountViewModel(LoginPasswordActivity loginActivity) {
        super(loginActivity);
        Logger.debug(TAG, "LoginAccountVM init");

        this.loginActivity = loginActivity;
        String inputPhone = this.loginActivity.getIntent().getStringExtra("PHONE");
        phone = new ObservableField<>(inputPhone);
        countryCode = new ObservableField<>("+86");
    }

    public void onLoginClick(View view) {
        // Validation runs with tips on, so the first failing check shows its toast and no request
        // is sent.
        if (!isInputValid(true)) {
            return;
        }
        loginActivity.clearEditTextFocus(view);
        performLogin();
    }

    private void performLogin() {
        // The dialog and the busy state are set before the request subscribes, so the login button
        // is disabled while the request is in flight.
        showLoading();
        setLoginBusy();
        // Logs only whether a token exists, never the token itself.
        Logger.debug(TAG, "performLogin hasToken=" + (AccountManager.INSTANCE.getToken() != null));
        requestLogin();
    }

    private void requestLogin() {
        Logger.debug(TAG, "onLogin");
        // The country code is passed as the literal 86 rather than read from countryCode. The
        // phone comes through getPhone with its spaces removed. The subscription is handed to
        // addDisposable.
        addDisposable(AccountApi.loginByPassword(86, getPhone(), password.get())
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    Logger.info(TAG, "performLogin success result:\n" + resp);
                    dismissLoading();

                    // The sign-in is recorded only when both the response and its data are
                    // non-null; the navigation below runs either way.
                    if (resp != null && resp.data != null) {
                        UMGameAgent.onProfileSignIn(resp.data.id);
                    }

                    // The string literal is the receiver of equals, so a null jumpTarget is
                    // allowed and falls through to the channel list, as does any other value.
                    if (AppListActivity.class.getSimpleName().equals(loginActivity.jumpTarget)) {
                        loginActivity.startActivity(new Intent(loginActivity, AppListActivity.class));
                    } else {
                        ChannelListActivity.start(loginActivity);
                    }

                    loginActivity.setResult(Activity.RESULT_OK);
                    loginActivity.finish();
                }, throwable -> {
                    Logger.warn(TAG, "getLoginSubscriber onError", throwable);
                    // The error path restores the login button and hides the spinner before
                    // showing the error.
                    resetLoginState();
                    dismissLoading();
                    showError(throwable);
                }));
    }

    /**
     * Returns the bound phone with every space removed, e.g. "123 4567 8901" becomes
     * "12345678901". Null or empty input is returned unchanged.
     */
    @Nullable private String getPhone() {
        String phone = this.phone.get();
        if (!TextUtils.isEmpty(phone)) {
            return phone.replace(" ", "");
        }
        return phone;
    }

    /**
     * Accepts only exactly 11 digits after spaces are removed. "1234567890" (10 digits) and
     * "+1234567890" (contains '+') both fail. showTip decides whether a failure also shows a
     * toast.
     */
    private boolean isPhoneValid(boolean showTip) {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)
                || !TextUtils.isDigitsOnly(phone)
                || phone.length() != 11) {
            if (showTip) {
                ToastManager.showToast(R.string.please_input_valid_phone_num);
            }
            return false;
        }
        return true;
    }

    /**
     * The phone is checked first, so when both fields are bad only the phone toast appears. The
     * password must be at least 8 characters, so "abc1234" (7 characters) fails.
     */
    private boolean isInputValid(boolean showTip) {
        if (!isPhoneValid(showTip)) {
            return false;
        }
        if (TextUtils.isEmpty(password.get()) || password.get().length() < 8) {
            if (showTip) {
                ToastManager.showToast(R.string.user_password);
            }
            return false;
        }
        return true;
    }

    /**
     * Stores the dialog so that dismissLoading can close it later.
     */
    private void showLoading() {
        loadingDialog = showLoadingDialog(loginActivity, R.string.login_waiting);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void setLoginBusy() {
        loginEnabled.set(false);
        loadingVisibility.set(View.VISIBLE);
    }

    private void resetLoginState() {
        loginEnabled.set(true);
        loadingVisibility.set(View.GONE);
    }

    /**
     * No input validation runs here. The request sends the reset type with the space-stripped phone.
     */
    public void onSendCodeClick(View view) {
        // Only the loading dialog is shown here; the login button's busy state is left unchanged.
        showLoading();
        addDisposable(AccountApi.sendSms(86, getPhone(), AccountApi.SMS_TYPE_RESET_PASSWORD)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    dismissLoading();
                    ToastManager.showToast(R.string.msg_verification_code_sent);
                    // On success the setup screen opens with the phone and TYPE false, under
                    // request code 65281, which onActivityResult checks.
                    loginActivity.startActivityForResult(new Intent(loginActivity, LoginSetupActivity.class)
                            .putExtra("PHONE", getPhone())
                            .putExtra("TYPE", false), 65281);
                }, error -> {
                    dismissLoading();
                    if (error instanceof CodeException) {
                        // Error code 110502 opens the same setup screen as success, but without
                        // the "sent" toast. Any other error, including a non-CodeException, is
                        // shown instead.
                        if (((CodeException) error).getErrCode() == 110502) {
                            loginActivity.startActivityForResult(new Intent(loginActivity, LoginSetupActivity.class)
                                    .putExtra("PHONE", getPhone())
                                    .putExtra("TYPE", false), 65281);
                        } else {
                            showError(error);
                        }
                    } else {
                        showError(error);
                    }
                }));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, including a cancelled setup screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the setup screen's request code leads on to the same navigation as a successful
        // login.
        if (requestCode == 65281) {
            if (AppListActivity.class.getSimpleName().equals(loginActivity.jumpTarget)) {
                loginActivity.startActivity(new Intent(loginActivity, AppListActivity.class));
            } else {
                ChannelListActivity.start(loginActivity);
            }
            loginActivity.setResult(Activity.RESULT_OK);
            loginActivity.finish();
        }
    }

    /**
     * Each call builds a new watcher, and that watcher changes only clearButtonVisibility.
     */
    public TextWatcher getPhoneWatcher() {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the text after the change, so deleting the last character hides the
                // clear button.
                boolean isNotEmpty = s.length() > 0;
                clearButtonVisibility.set(isNotEmpty ? View.VISIBLE
                        : View.GONE);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        };
    }

    public void onClearPasswordClick(View view) {
        // Sets the empty string rather than null. Either value fails the isEmpty check in
        // isInputValid.
        password.set("");
    }
}
