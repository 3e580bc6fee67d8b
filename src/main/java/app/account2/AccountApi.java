/*
 * Wraps the phone, SMS, third-party and logout account calls as RxJava Observables over the
 * service from AccountManager. Password-taking calls first pass the password through
 * encryptPassword. If encryption fails, resetPassword returns an error Observable;
 * loginByPassword, registerByPhone and bindPhone instead emit one response with code 1001.
 * Successful login-type responses are passed to AccountManager.onLogin before subscribers see
 * them. loginWithSavedAccount replays the stored phone credentials, and resetPassword chains into
 * login with the newly encrypted password.
 */
package app.account2;

import android.text.TextUtils;

import com.minovo.helper.model.pojo.User;
import com.minovo.helper.model.response.BasicResponse;
import com.minovo.helper.model.response.ExistedResp;
import com.minovo.helper.model.response.LogoutResp;
import com.minovo.helper.model.response.PhoneLoginResp;
import com.minovo.helper.model.response.PhonePasswordResetResp;
import com.minovo.helper.model.response.QqAuthCallbackResp;
import com.minovo.helper.model.response.SmsCodeResp;
import com.minovo.helper.model.response.WeChatAuthCallbackResp;
import com.minovo.helper.model.response.PhoneBindResp;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.util.DataUtil;

import app.request.PhoneBindRequest;
import app.request.PhoneCheckRequest;
import app.request.PhoneLoginRequest;
import app.request.PhonePasswordResetRequest;
import app.request.PhoneRegisterRequest;
import app.request.SmsCodeRequest;

import app.net.LocalPrefs;
import app.net.AccountManager;

import app.logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.annotations.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class AccountApi {

    /**
     * Request types for sendSms. Each of 1, 2 and 3 picks a different SMS endpoint, and any other
     * value gets a local response with code 1003.
     */
    public final static int SMS_TYPE_REGISTER = 1;
    public final static int SMS_TYPE_BIND = 2;
    public final static int SMS_TYPE_RESET_PASSWORD = 3;

    private final static String TAG = "ApiServiceAccount";

    /**
     * Encrypts the password and hands the result to login, so onLogin receives the encrypted form.
     * If encryption throws, no request is sent: subscribers get one PhoneLoginResp with code 1001
     * and then completion, not onError.
     */
    public static Observable<PhoneLoginResp> loginByPassword(int areaCode, String phone, String password) {
        String encrypted;
        try {
            encrypted = encryptPassword(password);
        } catch (Exception e) {
            Logger.error(TAG, "encrypt password error", e);
            return Observable.create(new ObservableOnSubscribe<PhoneLoginResp>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<PhoneLoginResp> emitter) {
                    Logger.debug(TAG, "logout - doing nothing ...");
                    PhoneLoginResp response = new PhoneLoginResp();
                    response.setCode(1001);
                    response.setMsg("encrypt password error");
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        }
        return AccountApi.login(new PhoneLoginRequest(areaCode, phone, encrypted));
    }

    /**
     * Re-login from the credentials saved in LocalPrefs; TokenProxyHandler.refreshToken uses it to
     * get a fresh token.
     */
    public static Observable<PhoneLoginResp> loginWithSavedAccount() {

        int areaCode = LocalPrefs.INSTANCE.getAreaCode();
        String phone = LocalPrefs.INSTANCE.getPhone();
        String password = LocalPrefs.INSTANCE.getPassword();

        // With no saved phone or password there is nothing to send, so subscribers get onError
        // with CodeException 110206 instead of a response.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            return Observable.error(new CodeException(110206, "need login"));
        } else {
            // The stored password goes into the request as it is, without another pass through
            // encryptPassword.
            PhoneLoginRequest request = new PhoneLoginRequest(areaCode, phone, password);
            return AccountApi.login(request);
        }
    }

    public static Observable<PhoneLoginResp> login(PhoneLoginRequest request) {

        // flatMap runs onLogin for every response the service emits, whatever its code, and only
        // then re-emits that response. Nation code, phone and password are taken from the request,
        // not the response.
        return AccountManager.INSTANCE.getAccountService().loginByPhone(request).flatMap(new Function<PhoneLoginResp, Observable<? extends PhoneLoginResp>>() {
            @Override
            public Observable<? extends PhoneLoginResp> apply(PhoneLoginResp response) throws Exception {
                // cache user
                AccountManager.INSTANCE.onLogin(response.data, request.nation_code, request.phone, request.password);

                return Observable.just(response);
            }
        });
    }

    public static Observable<WeChatAuthCallbackResp> wechatAuthByCode(String code, String state) {

        // Third-party sign-in has no phone credentials, so onLogin gets area code 0 and null phone
        // and password. doOnNext caches the user before the response moves on.
        return AccountManager.INSTANCE.getAccountService().wechatAuthByCode(code, state).doOnNext(new Consumer<WeChatAuthCallbackResp>() {
            @Override
            public void accept(WeChatAuthCallbackResp response) throws Exception {
                // cache user
                AccountManager.INSTANCE.onLogin(response.data, 0, null, null);
            }
        });
    }

    public static Observable<QqAuthCallbackResp> wechatAuthByState(String qqToken) {

        // Same caching as wechatAuthByCode, with area code 0 and null phone and password; the
        // token argument goes to the service unchanged.
        return AccountManager.INSTANCE.getAccountService().wechatAuthByState(qqToken).doOnNext(new Consumer<QqAuthCallbackResp>() {
            @Override
            public void accept(QqAuthCallbackResp response) throws Exception {
                // cache user
                AccountManager.INSTANCE.onLogin(response.data, 0, null, null);
            }
        });
    }

    public static Observable<BasicResponse<User>> registerByPhone(int areaCode, String phone, String password, String code) {
        String encrypted;
        try {
            encrypted = encryptPassword(password);
        } catch (Exception e) {
            Logger.error(TAG, "encrypt password error", e);
            // Failure is emitted as a BasicResponse with code 1001 and a message, setting the
            // public fields directly, followed by completion.
            return Observable.create(new ObservableOnSubscribe<BasicResponse<User>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<BasicResponse<User>> emitter) {
                    Logger.debug(TAG, "logout - doing nothing ...");
                    BasicResponse<User> response = new BasicResponse<>();
                    response.code = 1001;
                    response.msg = "encrypt password error";
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        }
        // The request carries the encrypted password, which onLogin then receives together with
        // the request's nation code and phone.
        PhoneRegisterRequest request = new PhoneRegisterRequest(phone, areaCode, code, encrypted);
        return AccountManager.INSTANCE.getAccountService().registerByPhone(request).doOnNext(new Consumer<BasicResponse<User>>() {
            @Override
            public void accept(BasicResponse<User> response) throws Exception {
                // cache user
                AccountManager.INSTANCE.onLogin(response.data, request.nation_code, request.phone, request.password);
            }
        });
    }

    /**
     * Only the type chooses the endpoint; all three endpoints get the same SmsCodeRequest built
     * from phone and area code.
     */
    public static Observable<SmsCodeResp> sendSms(int areaCode, String phone, int type) {
        SmsCodeRequest request = new SmsCodeRequest(phone, areaCode);
        switch (type) {
            case SMS_TYPE_REGISTER:
                return AccountManager.INSTANCE.getAccountService().sendRegisterSmsCode(request);
            case SMS_TYPE_BIND:
                return AccountManager.INSTANCE.getAccountService().sendBindSmsCode(request);
            case SMS_TYPE_RESET_PASSWORD:
                return AccountManager.INSTANCE.getAccountService().sendPasswordResetSmsCode(request);
            default:
                // Unknown type, e.g. 4: no request is made and subscribers receive one SmsCodeResp
                // with code 1003 and no message. If building it throws, the exception goes out
                // through emitError.
                return Observable.create(new ObservableOnSubscribe<SmsCodeResp>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<SmsCodeResp> emitter) throws Exception {
                        try {
                            Logger.debug(TAG, "sendSms - unknown type ...");
                            SmsCodeResp response = new SmsCodeResp();
                            response.setCode(1003);
                            emitter.onNext(response);
                            emitter.onComplete();
                        } catch (Exception e) {
                            Logger.error(TAG, "ERROR: req Exception", e);
                            emitError(emitter, e);
                        }
                    }
                });
        }
    }

    /**
     * Unlike the login and register calls, a bind response is not passed to onLogin, so the cached
     * user is left as it is.
     */
    public static Observable<PhoneBindResp> bindPhone(int areaCode, String phone, String code, String password) {
        String encrypted;
        try {
            encrypted = encryptPassword(password);
        } catch (Exception e) {
            Logger.error(TAG, "encrypt password error", e);
            return Observable.create(new ObservableOnSubscribe<PhoneBindResp>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<PhoneBindResp> emitter) {
                    Logger.debug(TAG, "logout - doing nothing ...");
                    PhoneBindResp response = new PhoneBindResp();
                    response.setCode(1001);
                    response.setMsg("encrypt password error");
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        }
        PhoneBindRequest request = new PhoneBindRequest(phone, areaCode, code, encrypted);
        return AccountManager.INSTANCE.getAccountService().bindPhone(request);
    }

    public static Observable<BasicResponse<ExistedResp>> checkPhone(int areaCode, String phone) {
        PhoneCheckRequest request = new PhoneCheckRequest(phone, areaCode);
        // Passed straight through; the BasicResponse wrapper is left for callers, e.g.
        // ResponseTransformers.unwrap.
        return AccountManager.INSTANCE.getAccountService().checkPhone(request);
    }

    /**
     * Resets the password, then logs in with the same encrypted password, so the caller ends up
     * with a PhoneLoginResp and a cached user.
     */
    public static Observable<PhoneLoginResp> resetPassword(int areaCode, String phone, String password, String code) {
        String encrypted;
        try {
            encrypted = encryptPassword(password);
        } catch (Exception e) {
            Logger.error(TAG, "encrypt password error", e);
            // Here an encryption failure arrives as onError with CodeException 1001, not as a
            // response object.
            return Observable.error(new CodeException(1001, "encrypt password error"));
        }
        PhonePasswordResetRequest request = new PhonePasswordResetRequest(phone, areaCode, code, encrypted);
        return AccountManager.INSTANCE.getAccountService().resetPhonePassword(request).flatMap(new Function<PhonePasswordResetResp, Observable<? extends PhoneLoginResp>>() {
            @Override
            public Observable<? extends PhoneLoginResp> apply(PhonePasswordResetResp response) throws Exception {
                // The reset response is not inspected; every emitted reset response leads to a
                // login request.
                return AccountApi.login(new PhoneLoginRequest(areaCode, phone, encrypted));
            }
        });
    }

    /**
     * No server call: emits a locally built response with code 0 and completes. If isOk accepts
     * it, AccountManager.onLogout runs only after onNext and onComplete have been delivered.
     */
    public static Observable<LogoutResp> logout() {
        return Observable.create(new ObservableOnSubscribe<LogoutResp>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LogoutResp> emitter) throws Exception {
                try {
                    Logger.debug(TAG, "logout - doing nothing ...");
                    LogoutResp response = new LogoutResp();
                    response.setCode(0);
                    emitter.onNext(response);
                    emitter.onComplete();
                    if (response.isOk()) {
                        AccountManager.INSTANCE.onLogout();
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "ERROR: req logout Exception", e);
                    emitError(emitter, e);
                }
            }
        });
    }

    /**
     * Every password-taking method calls this and catches any exception it throws, turning it into
     * the code 1001 result.
     */
    public static String encryptPassword(String password) {
        Logger.debug(TAG, "encryptPassword");
        return DataUtil.encrypt(password);
    }

    /**
     * 本地发生异常时，当订阅未取消时将异常信息传递给下游
     */
    private static void emitError(@NonNull ObservableEmitter<?> emitter, Throwable e) {
        // Checking isDisposed first avoids delivering onError to a subscriber that has already
        // gone away.
        try {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } catch (Exception inner) {
            // If onError itself throws, only the original exception is logged; the exception from
            // onError is discarded.
            Logger.error(TAG, e);
        }
    }
}
