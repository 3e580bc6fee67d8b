/*
 * Drives the login screen. For a phone login it asks AccountApi.checkPhone whether the number
 * exists, then either opens the password screen or sends a registration SMS and opens the setup
 * screen. QQ and WeChat logins go through their SDK wrappers; pendingLoginType records which one
 * is in progress, so that onActivityResult forwards results only to QQ and onRcvWxLogin acts on
 * WeChat responses only while one is awaited. The constructor registers with EventBus so that
 * WeChat responses reach onRcvWxLogin. The loading dialog is held in progressDialog and dismissed
 * on each success, failure and cancel branch, and a successful third-party login reports the user
 * id to analytics and finishes the activity.
 */
package app.login;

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

import com.growingio.android.sdk.collection.GrowingIO;
import com.minovo.helper.R;
import com.minovo.helper.application.AppConfig;
import com.minovo.helper.model.auth.AuthQQ;
import com.minovo.helper.model.auth.AuthWeChat;
import com.minovo.helper.model.response.QqAuthCallbackResp;
import com.minovo.helper.model.response.WeChatAuthCallbackResp;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.util.ValidationUtils;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.LoginPasswordActivity;
import com.minovo.helper.view.activity.LoginSetupActivity;
import com.minovo.helper.view.activity.WebViewActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.UiError;
import com.umeng.analytics.game.UMGameAgent;

import app.account2.AccountApi;

import app.auth.ResponseTransformers;

import app.logging.Logger;

import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginAccountVM extends BaseViewModel {
    private static final String TAG = "LoginAccountVM";

    /**
     * Values of pendingLoginType; LOGIN_NORMAL means no third-party login is in progress.
     */
    private static final int LOGIN_NORMAL = 0;
    private static final int LOGIN_QQ = 1;
    private static final int LOGIN_WX = 2;

    /**
     * Set to QQ or WX just before the matching SDK call and reset to LOGIN_NORMAL when that flow
     * fails or is cancelled.
     */
    private int pendingLoginType = LOGIN_NORMAL;

    /**
     * Kept as the concrete activity type to read jumpTarget and to launch screens with
     * REQUEST_LOGIN.
     */
    private LoginAccountActivity activity;

    public final ObservableBoolean loginEnabled = new ObservableBoolean(true);
    public final ObservableField<String> phone = new ObservableField<>();

    /**
     * Visibility of the clear button, driven by the watcher from createPhoneWatcher.
     */
    public final ObservableInt clearVisibility = new ObservableInt(View.GONE);
    public final ObservableBoolean helpEnabled = new ObservableBoolean(true);
    public final ObservableBoolean loginButtonEnabled = new ObservableBoolean(true);
    public final ObservableInt viewState = new ObservableInt(0);

    private AuthWeChat wxAuth;

    private AuthQQ qqAuth;
    /**
     * Created on the first QQ click and reused, both for login and for forwarding activity
     * results.
     */
    private AuthQQ.BaseUiListener qqListener;

    /**
     * The dialog currently shown, or null when none is showing.
     */
    private ProgressDialog progressDialog;

    public LoginAccountVM(LoginAccountActivity activity) {
        super(activity);

        Logger.debug(TAG, "LoginAccountVM init");
        this.activity = activity;

        wxAuth = new AuthWeChat(this.activity);
        qqAuth = new AuthQQ(this.activity);

        // Without this registration, the SendAuth.Resp events posted on the default bus would
        // never reach onRcvWxLogin.
        EventBus.getDefault().register(this);
    }

    /**
     * An invalid number only shows a toast. Otherwise the button is disabled while checkPhone
     * runs, and re-enabled once it answers, even while a follow-up SMS request is still pending.
     */
    public void onLoginClick(View v) {
        if (checkPhoneValid(true)) {
            loginButtonEnabled.set(false);

            showLoadingDialog();

            addDisposable(
                    AccountApi.checkPhone(86, getPhoneInput())
                            .compose(ResponseTransformers.mainThreadSchedulers())
                            .subscribe(resp -> {
                                // Registered numbers go to the password screen with PHONE and jump
                                // extras; the result returns to the activity under REQUEST_LOGIN.
                                if (resp.data.existed) {
                                    dismissLoadingDialog();

                                    Intent intent = new Intent(activity, LoginPasswordActivity.class);
                                    intent.putExtra("PHONE", getPhoneInput());
                                    intent.putExtra("jump", activity.jumpTarget);

                                    activity.startActivityForResult(intent, LoginAccountActivity.REQUEST_LOGIN);
                                } else {
                                    // 发送短信验证码
                                    addDisposable(
                                            AccountApi.sendSms(86, getPhoneInput(), AccountApi.SMS_TYPE_REGISTER)
                                                    .compose(ResponseTransformers.mainThreadSchedulers())
                                                    .subscribe(smsResp -> {
                                                        dismissLoadingDialog();

                                                        ToastManager.showToast(R.string.msg_verification_code_sent);
                                                        Intent intent = new Intent(activity, LoginSetupActivity.class);
                                                        intent.putExtra("PHONE", getPhoneInput());
                                                        intent.putExtra("TYPE", true);
                                                        intent.putExtra("jump", activity.jumpTarget);

                                                        activity.startActivityForResult(intent, LoginAccountActivity.REQUEST_LOGIN);
                                                    }, (Throwable e) -> {
                                                        dismissLoadingDialog();
                                                        if (e instanceof CodeException) {
                                                            // Error code 110502 from sendSms still opens the
                                                            // setup screen, as a success does, but without the
                                                            // code-sent toast; any other error is only reported.
                                                            if ((((CodeException) e).getErrCode() == 110502)) {
                                                                Intent intent = new Intent(activity, LoginSetupActivity.class);
                                                                intent.putExtra("PHONE", getPhoneInput());
                                                                intent.putExtra("TYPE", true);
                                                                intent.putExtra("jump", activity.jumpTarget);

                                                                activity.startActivityForResult(intent, LoginAccountActivity.REQUEST_LOGIN);
                                                            } else {
                                                                showError(e);
                                                            }
                                                        } else {
                                                            showError(e);
                                                        }
                                                    }));
                                }
                                // Re-enabled as soon as checkPhone succeeds, on both branches.
                                loginButtonEnabled.set(true);
                            }, (Throwable e) -> {
                                showError(e);
                                dismissLoadingDialog();
                                loginButtonEnabled.set(true);
                            }));
        }
    }

    /**
     * The loading dialog opens first. When init fails, the reason stays login_failed; when init
     * works but QQ is missing, the reason becomes the install prompt. Both cases reset the pending
     * type, dismiss the dialog and show the reason.
     */
    public void onQqLoginClick(View v) {
        showLoadingDialog();
        Logger.debug(TAG, "perform QQ Login");
        int reason = R.string.login_failed;
        if (qqAuth.init()) {
            if (qqAuth.isQQInstalled(activity)) {
                pendingLoginType = LOGIN_QQ;
                if (qqListener == null) {
                    // Built only once, because the same listener is also handed to
                    // qqAuth.onActivityResult.
                    qqListener = new AuthQQ.BaseUiListener() {

                        @Override
                        public void onComplete(Object response) {
                            final JSONObject json = (JSONObject) response;
                            // A null or empty JSON response counts as a failed login and ends the
                            // QQ flow.
                            if (json == null || json.length() == 0) {
                                Logger.error(TAG, "返回为空 -> 登录失败");
                                pendingLoginType = LOGIN_NORMAL;
                                dismissLoadingDialog();
                                return;
                            }

                            // The whole QQ response is sent as JSON text; the request runs on the
                            // io scheduler and its result is delivered on the main thread.
                            AccountApi.wechatAuthByState(json.toString())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Observer() {
                                        @Override
                                        public void onNext(Object value) {
                                            handleQqResponse((QqAuthCallbackResp) value);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Logger.error(TAG, "loginQQ failed!!", e);
                                            showError(e);
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable disposable) {
                                            // Handed to addDisposable like the view model's other
                                            // requests.
                                            addDisposable(disposable);
                                        }

                                        public void handleQqResponse(QqAuthCallbackResp resp) {
                                            dismissLoadingDialog();
                                            // Only an ok response signs the user in for analytics
                                            // and closes the screen; a response that is not ok
                                            // just closes the dialog.
                                            if (resp != null && resp.isOk()) {
                                                if (resp.data != null) {
                                                    UMGameAgent.onProfileSignIn(resp.data.id);
                                                    GrowingIO.getInstance().setUserId(resp.data.id);
                                                }
                                                activity.finish();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(UiError e) {
                            Logger.info(TAG, "onError: " + e.c);
                            pendingLoginType = LOGIN_NORMAL;
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onCancel() {
                            Logger.info(TAG, "onCancel ...");
                            pendingLoginType = LOGIN_NORMAL;
                            dismissLoadingDialog();
                        }
                    };
                }
                // The SDK's answer comes back through onActivityResult, which forwards it only
                // because pendingLoginType is now LOGIN_QQ; returning here keeps the loading
                // dialog open until then.
                qqAuth.login(activity, qqListener);
                return;
            }

            reason = R.string.please_install_qq_app;
        }

        pendingLoginType = LOGIN_NORMAL;
        dismissLoadingDialog();
        ToastManager.showToast(reason);
    }

    public void onWxLoginClick(View v) {
        showLoadingDialog();
        Logger.debug(TAG, "perform WeChat Login");
        int reason = R.string.login_failed;
        if (wxAuth.init()) {
            if (wxAuth.isWxAppInstalled()) {
                pendingLoginType = LOGIN_WX;
                // If the request was sent, the dialog stays open until onRcvWxLogin runs; if
                // sending fails, the flow falls through with login_failed.
                if (wxAuth.sendWxAuthReq()) {
                    return;
                }
            } else {
                reason = R.string.please_install_wechat_app;
            }
        }

        pendingLoginType = LOGIN_NORMAL;
        dismissLoadingDialog();
        ToastManager.showToast(reason);
    }

    public void onHelpClick(View v) {
        WebViewActivity.start(activity, AppConfig.getHtmlUrl("app/help/faq"), activity.getString(R.string.help_center));
    }

    private void showLoadingDialog() {
        progressDialog = showLoadingDialog(activity, R.string.login_waiting);
    }

    /**
     * Does nothing when no dialog is showing, so repeated calls from several branches are
     * harmless.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Nullable
    private String getPhoneInput() {
        String phone = this.phone.get();
        if (!TextUtils.isEmpty(phone)) {
            return phone.replace(" ", "");
        }
        return phone;
    }

    public void onClearPhoneClick(View v) {
        phone.set("");
    }

    /**
     * showTips controls whether an invalid number also shows a toast.
     */
    private boolean checkPhoneValid(boolean showTips) {
        if (ValidationUtils.isPhoneNumber(getPhoneInput())) {
            return true;
        }
        if (showTips) {
            ToastManager.showToast(R.string.please_input_valid_phone_num);
        }
        return false;
    }

    public void onAgreementClick(View v) {
        WebViewActivity.startUserAgreement(activity);
    }

    public TextWatcher createPhoneWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text.
                final boolean empty = s.length() <= 0;
                clearVisibility.set(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ needs activity results, and only once its SDK is ready; WeChat answers arrive
        // through EventBus instead.
        switch (pendingLoginType) {
            case LOGIN_NORMAL:
                break;
            case LOGIN_QQ:
                if (qqAuth != null && qqAuth.ready())
                    qqAuth.onActivityResult(requestCode, resultCode, data, qqListener);
                break;
            case LOGIN_WX:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onRcvWxLogin(final SendAuth.Resp resp) {
        Logger.debug(TAG, "-->onResp() state:" + resp.state);

        if (pendingLoginType != LOGIN_WX)
            return;
        String reason = "未知错误";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                reason = "用户拒绝授权";
                break;
            case BaseResp.ErrCode.ERR_OK:
                loginWithWx(resp);
                return;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                reason = "操作不支持";
                break;
            case BaseResp.ErrCode.ERR_BAN:
                reason = "操作被禁止";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                reason = "用户取消";
                break;
            default:
                break;
        }
        pendingLoginType = LOGIN_NORMAL;
        dismissLoadingDialog();
        ToastManager.showToast(reason);
    }

    private void loginWithWx(final SendAuth.Resp resp) {
        // Exchanges the returned code and state with the server; on an ok response it records the
        // user for analytics and finishes, and on an error it reports the error and closes the
        // dialog.
        AccountApi.wechatAuthByCode(resp.code, resp.state)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object value) {
                        handleWxResponse((WeChatAuthCallbackResp) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "loginWx failed!!", e);
                        showError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void handleWxResponse(WeChatAuthCallbackResp wxResp) {
                        dismissLoadingDialog();
                        if (wxResp != null && wxResp.isOk()) {
                            if (wxResp.data != null) {
                                UMGameAgent.onProfileSignIn(wxResp.data.id);
                                GrowingIO.getInstance().setUserId(wxResp.data.id);
                            }
                            activity.finish();
                        }
                    }
                });
    }
}
