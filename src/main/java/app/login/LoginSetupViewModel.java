/*
 * Backs the phone setup screen for either code login or password reset, chosen once from the
 * launching Intent's "TYPE" extra. sendCode asks the server for an SMS code for the phone from the
 * "PHONE" extra. login validates the code and password, then calls the register or reset endpoint,
 * after which the activity navigates on and finishes. The text watchers and clear handlers keep
 * the clear-button visibility fields in step with the input. onDestroy cancels any countdown
 * before the base teardown.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.util.CountdownTextTimer;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.util.ValidationUtils;
import com.minovo.helper.view.activity.AppListActivity;
import com.minovo.helper.view.activity.ChannelListActivity;
import com.minovo.helper.view.activity.LoginSetupActivity;
import com.umeng.analytics.game.UMGameAgent;

import app.account2.AccountApi;
import app.auth.ResponseTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class LoginSetupViewModel extends BaseViewModel {

	private LoginSetupActivity loginSetupActivity;

	public final ObservableField<String> verifyCode = new ObservableField<>();
	public final ObservableInt verifyCodeVisible = new ObservableInt(View.GONE);

	/**
	 * Fixed when the view model is built; true unless the Intent says otherwise.
	 */
	public final ObservableBoolean isCodeLogin;

	/**
	 * Only shown to the user; requests pass the number 86 on their own.
	 */
	public final ObservableField<String> areaCode;

	public final ObservableField<String> phone;

	public final ObservableField<String> password = new ObservableField<>();
	public final ObservableInt passwordClearVisible = new ObservableInt(View.GONE);

	public final ObservableBoolean inputEnabled = new ObservableBoolean(true);

	public final ObservableInt codeButtonEnabled = new ObservableInt(View.VISIBLE);

	public final ObservableBoolean loginButtonEnabled = new ObservableBoolean(false);

	private ProgressDialog loadingDialog;

	private CountdownTextTimer countDownTimer;

	public LoginSetupViewModel(LoginSetupActivity context) {
		super(context);

		loginSetupActivity = context;

		isCodeLogin = new ObservableBoolean(context.getIntent().getBooleanExtra("TYPE", true));

		phone = new ObservableField<>(context.getIntent().getStringExtra("PHONE"));

		areaCode = new ObservableField<>(
				"+86"
		);
	}

	/**
	 * Does nothing while a countdown is running. Otherwise it disables the login button for 60
	 * seconds, ticking once a second, and the finish callback turns the button back on and clears
	 * the timer so another countdown can start.
	 */
	public void startCountDown(TextView countSchedule) {
		if (countDownTimer != null) return;

		loginButtonEnabled.set(false);
		countSchedule.setText(loginSetupActivity.getString(R.string.time_count_format, "60"));
		countDownTimer = new CountdownTextTimer(60 * 1000, 1000, countSchedule,
				loginSetupActivity.getString(R.string.time_count_format),
				() -> {
					loginButtonEnabled.set(true);
					countDownTimer = null;
				});
		countDownTimer.start();
	}

	/**
	 * Despite the name, it empties the verification code and hides the control whose visibility
	 * phoneWatcher drives.
	 */
	public void clearPhone(View view) {
		verifyCodeVisible.set(View.GONE);
		verifyCode.set("");
	}

	public void clearPassword(View view) {
		passwordClearVisible.set(View.GONE);
		password.set("");
	}

	/**
	 * Shows a popup that can be dismissed by touching outside it. The popup is closed on both
	 * success and error.
	 */
	public void sendCode(View view) {
		showDialogWithCancel(loginSetupActivity, true);

		// The last argument is 1 for code login and 3 (password reset) otherwise, matching the
		// request that login() will send.
		addDisposable(AccountApi.sendSms(
                86,
                getPhone(), isCodeLogin.get() ? AccountApi.SMS_TYPE_REGISTER : AccountApi.SMS_TYPE_RESET_PASSWORD
		).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// The activity is bound again before the toast, once the code has been sent.
					loginSetupActivity.bindViewModel();

					ToastManager.showToast(R.string.msg_verification_code_sent);

					dismissDialog();
				}, error -> {
					dismissDialog();

					showError(error);
				})
		);
	}

	/**
	 * Validation comes first and shows its own toast, so nothing is sent and inputs stay enabled
	 * when it fails. On success the inputs stay disabled, because the activity finishes.
	 */
	public void login(View view) {

		loginSetupActivity.clearEditTextFocus(view);

		if (!checkInput(true)) return;

		showLoading();

		disableInput();

		if (isCodeLogin.get()) {
			addDisposable(AccountApi.registerByPhone(
                    86,
                    getPhone(), password.get(), verifyCode.get())
					.compose(ResponseTransformers.mainThreadSchedulers())
					.subscribe(response -> {

						hideLoading();
						if (response != null && response.data != null) {
							// The sign-in is reported only when the response carries data;
							// navigation goes ahead either way.
							UMGameAgent.onProfileSignIn(response.data.id);
						}
						// The target is compared by simple class name. Any other or null
						// jumpTarget leads to the channel list.
						if (AppListActivity.class.getSimpleName().equals(loginSetupActivity.jumpTarget)) {
							loginSetupActivity.startActivity(new Intent(loginSetupActivity, AppListActivity.class));
						} else {
							ChannelListActivity.start(loginSetupActivity);
						}
						loginSetupActivity.setResult(Activity.RESULT_OK);
						loginSetupActivity.finish();
					}, error -> {
						hideLoading();
						enableInput();
						showError(error);
					}));
		} else {
			addDisposable(AccountApi.resetPassword(
                    86,
                    getPhone(), password.get(), verifyCode.get())
					.compose(ResponseTransformers.mainThreadSchedulers())
					.subscribe(response -> {

						hideLoading();

						if (response != null && response.data != null) {
							UMGameAgent.onProfileSignIn(response.data.id);
						}

						if (AppListActivity.class.getSimpleName().equals(loginSetupActivity.jumpTarget)) {
							loginSetupActivity.startActivity(new Intent(loginSetupActivity, AppListActivity.class));
						} else {
							ChannelListActivity.start(loginSetupActivity);
						}
						loginSetupActivity.setResult(Activity.RESULT_OK);
						loginSetupActivity.finish();
					}, error -> {
						hideLoading();
						enableInput();
						showError(error);
					}));
		}

	}

	/**
	 * Checks run in order and the first failure decides the message: empty code, code not four
	 * digits, empty password, non-alphanumeric password, then length. -1 means no error was found.
	 */
	private boolean checkInput(boolean showError) {
		String verifyCode = this.verifyCode.get();
		String password = this.password.get();

		@StringRes
		int errorMsg = -1;
		if (TextUtils.isEmpty(verifyCode)) {
			errorMsg = R.string.verify_code_error0;
		} else if (!ValidationUtils.isFourDigitCode(verifyCode)) {
			errorMsg = R.string.verify_code_error;
		} else if (TextUtils.isEmpty(password)) {
			errorMsg = R.string.pwd_can_not_be_null;
		} else if (!ValidationUtils.isAlphanumeric(password)) {
			errorMsg = R.string.msg_bad_password_format;
		} else {
			// Both bounds are inclusive, so a password of exactly passwordMinLength or
			// passwordMaxLength characters passes.
			if (password.length() < AppConfig.passwordMinLength) {
				errorMsg = R.string.pwd_is_too_short;
			} else if (password.length() > AppConfig.passwordMaxLength) {
				errorMsg = R.string.pwd_is_too_long;
			}
		}

		if (errorMsg != -1) {
			if (showError)
				ToastManager.showToast(errorMsg);
			return false;
		}

		return true;
	}

	@Nullable
	private String getPhone() {
		String phone = this.phone.get();
		return TextUtils.isEmpty(phone) ? phone : phone.replace(" ", "");
	}

	/**
	 * Only onTextChanged acts: it shows the control while the field has text and hides it once the
	 * field is empty.
	 */
	public TextWatcher phoneWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
			                          int count) {
				verifyCodeVisible.set(text.length() > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	public TextWatcher passwordWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
			                          int count) {
				passwordClearVisible.set(text.length() > 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * The dialog is kept so that hideLoading can close it. hideLoading does nothing on a second
	 * call.
	 */
	private void showLoading() {
		loadingDialog = showLoadingDialog(loginSetupActivity, R.string.login_waiting);
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void disableInput() {
		inputEnabled.set(false);
	}

	private void enableInput() {
		inputEnabled.set(true);
	}

	/**
	 * The timer is cancelled before the base teardown runs.
	 */
	@Override
	public void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}
}
