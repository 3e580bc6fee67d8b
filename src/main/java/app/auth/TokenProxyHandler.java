/*
 * Reflection handler that puts each call to a service object inside an Observable: before the call
 * it copies the current token into the request body, and when the call fails with a token error it
 * logs in again from saved credentials and retries once. The handler keeps shared state in three
 * fields: a static lastRefreshTime, a refreshing flag and refreshError. The class-wide lock lets
 * only one refresh run at a time; the other callers wait while refreshing is set, or skip the
 * refresh while the token is under 40 seconds old. Every proxied method is expected to return an
 * Observable.
 */
package app.auth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.response.PhoneLoginResp;
import com.minovo.helper.network.exception.CodeException;
import com.minovo.helper.network.exception.TokenInvalidException;
import com.minovo.helper.network.exception.TokenNotExistException;

import app.logging.Logger;
import app.net.AccountManager;
import app.account2.AccountApi;
import app.request.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import retrofit2.http.Query;
import retrofit2.http.Body;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TokenProxyHandler implements InvocationHandler {
    private static final String TAG = "ProxyHandler";
    /**
     * A token refreshed less than this many milliseconds ago counts as fresh. The same value also
     * caps how long a call waits for a refresh already in progress.
     */
    private static final int TOKEN_VALID_MILLIS = 40000;
    private static final String TOKEN_KEY = "token";

    /**
     * Static, so every handler instance shares it. It is compared against
     * SystemClock.elapsedRealtime, and 0 means no refresh has happened yet.
     */
    private static volatile long lastRefreshTime = 0;
    private Object service;
    private AccountManager accountManager;

    /**
     * Set only inside refreshToken under the class lock and cleared by the login observer's
     * onError or onComplete; calls starting while it is set poll it instead of taking the lock.
     */
    private volatile boolean refreshing = false;
    /**
     * Written by the login observer and read right after subscribe returns in refreshToken; null
     * means no failure has been seen.
     */
    private Throwable refreshError = null;

    public TokenProxyHandler(Object service, AccountManager accountManager) {
        this.service = service;
        this.accountManager = accountManager;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Starting from just(true) puts the reflective call inside flatMap, so retryWhen can
        // resubscribe and run the whole call again with an updated token.
        return Observable.just(true)
                .flatMap(new Function<Object, Observable<?>>() {
                    // Belongs to this one call's mapper, which is reused on resubscription, so it
                    // counts how many times this call has run.
                    private int retryCount = 0;

                    @Override
                    public Observable<?> apply(Object o) throws Exception {
                        return invokeWithToken(o);
                    }

                    public Observable<?> invokeWithToken(Object o) throws Exception {
                        try {

                            // add token to request body if supported
                            boolean updateToken;
                            // Polls every 500 ms until the refresh ends or 40000 ms have passed,
                            // then updates the body token whatever the outcome.
                            if (refreshing) {
                                long st = SystemClock.elapsedRealtime();
                                do {
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e1) {
                                        Logger.error(TAG, e1);
                                    }
                                } while (refreshing && SystemClock.elapsedRealtime() - st < TOKEN_VALID_MILLIS);
                                updateToken = true;
                            } else {
                                //可重入锁，重入其他方法也会过滤请求，需确保其他加锁方法不会耗时长或者死锁
                                synchronized (TokenProxyHandler.class) {
                                    // Taken under the class lock that refreshToken holds for its
                                    // whole run, so this check waits while a refresh is in
                                    // progress elsewhere.
                                    updateToken = isTokenFresh();
                                }
                            }
                            // First run: 0 > 0 is false and the count becomes 1. After a retryWhen
                            // resubscription, 1 > 0 is true, so the retried request always gets
                            // the latest token.
                            boolean retry = retryCount++ > 0;
                            if (updateToken || retry) {
                                Logger.warn(TAG, "updateMethodTokenPost - updateToken " + updateToken + ", retry " + retry + ", count " + retryCount);
                                TokenProxyHandler.this.updateMethodTokenPost(method, args);
                            }

                            // invoke request
                            return (Observable<?>) method.invoke(service, args);

                        } catch (InvocationTargetException e) {

                            Logger.error(TAG, "InvocationTargetException ", e);

                        } catch (IllegalAccessException e) {

                            Logger.error(TAG, "IllegalAccessException ", e);
                        }

                        // Reached only when reflection failed; both exceptions are logged before
                        // getting here.
                        return null;
                    }
                })
                .retryWhen(new Function<Observable<Throwable>, Observable<?>>() {

                    // Created anew for each invoke, so the one-retry limit applies to each proxied
                    // call separately.
                    private final int maxRetries = 1;
                    private int retryCount = 0;

                    @Override
                    public Observable<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return retryOnError(throwableObservable);
                    }

                    public Observable<?> retryOnError(Observable<? extends Throwable> attempts) throws Exception {
                        return attempts
                                .flatMap(new Function<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> apply(Throwable throwable) throws Exception {
                                        return handleError(throwable);
                                    }

                                    public Observable<?> handleError(Throwable throwable) throws Exception {

                                        Logger.info(TAG, "retryWhen count " + retryCount);

                                        boolean retyTokenError = false;
                                        if (throwable instanceof TokenInvalidException) {
                                            retryCount++;
                                            // First token error: the count becomes 1, which is
                                            // within the limit, so a logged-in user gets
                                            // refreshToken. Its true value makes retryWhen
                                            // resubscribe and its error ends the call. A second
                                            // token error (count 2), or a user who is not logged
                                            // in, leads to resetLogin and the error.
                                            if (retryCount <= maxRetries) {
                                                // retry ...
                                                if (AppPreferences.INSTANCE.isLoggedIn()) {
                                                    return TokenProxyHandler.this.refreshToken();
                                                }
                                            }
                                            Logger.error(TAG, "TokenInvalidException show login UI");
                                            retyTokenError = true;
                                        } else if (throwable instanceof TokenNotExistException) {
                                            retryCount++;
                                            if (retryCount <= maxRetries) {
                                                // retry ...
                                                if (AppPreferences.INSTANCE.isLoggedIn()) {
                                                    return TokenProxyHandler.this.refreshToken();
                                                }
                                            }
                                            Logger.error(TAG, "TokenNotExistException show login UI");
                                            retyTokenError = true;
                                        } else if (throwable instanceof CodeException) {
                                            Logger.error(TAG, "CodeException " + ((CodeException) throwable).getErrCode());
                                        }

                                        if (retyTokenError) {
                                            // 直接跳转登录页面
                                            TokenProxyHandler.this.resetLogin();
                                        }

                                        // Emitting the error from the handler stops retryWhen and
                                        // sends the original throwable on to the subscriber.
                                        return Observable.error(throwable);
                                    }
                                });
                    }
                });
    }

    private void resetLogin() {
        Logger.info(TAG, "reset Login ...");
        // Captured before onLogout runs, so the login page opens only if the user counted as
        // logged in before this reset.
        boolean loggedIn = AppPreferences.INSTANCE.isLoggedIn();

        accountManager.onLogout();

        if (loggedIn) {
            accountManager.openLoginPage();
            Logger.error(TAG, "logout and show login UI");
        }
    }

    private Observable<?> refreshToken() {
        Logger.error(TAG, "refreshTokenWhenTokenInvalid ...");
        // The class-wide lock serialises refreshes across threads and across handler instances;
        // threads blocked here see the fresh token when they get in and skip a second login.
        synchronized (TokenProxyHandler.class) {
            if (isTokenFresh()) {
                Logger.error(TAG, "refreshTokenWhenTokenInvalid just update latest token got before");
                return Observable.just(true);
            }
            //只有第一个refresh token的线程 才会传递到下来，其余线程（包括可重入）被阻塞在上面或者直接return
            refreshing = true;
            refreshError = null;
            // invoke request syn
            AccountApi.loginWithSavedAccount().subscribe(new Observer<PhoneLoginResp>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    //do nothing
                }

                @Override
                public void onNext(PhoneLoginResp response) {
                    handleResponse(response);
                }

                @Override
                public void onError(Throwable e) {
                    // For example, CodeException 110206 from loginWithSavedAccount when no phone
                    // or password is saved, which then leads to resetLogin below.
                    refreshError = e;
                    TokenProxyHandler.this.refreshing = false;
                    Logger.error(TAG, "refreshTokenWhenTokenInvalid error !!", e);
                }

                @Override
                public void onComplete() {
                    TokenProxyHandler.this.refreshing = false;
                    Logger.error(TAG, "refreshTokenWhenTokenInvalid Complete !!!");
                }

                public void handleResponse(PhoneLoginResp response) {
                    // token refreshed.
                    if (response == null
                            || !response.isOk()
                            || response.data == null) {
                        // A null or non-OK response, or one without data, is recorded as
                        // CodeException 2003, which also leads to resetLogin.
                        TokenProxyHandler.this.refreshError = new CodeException(2003, "response data parse failed");
                    } else {
                        // Makes isTokenFresh true for the next 40000 ms, so other calls reuse this
                        // token instead of logging in again.
                        lastRefreshTime = SystemClock.elapsedRealtime();
                        Logger.error(TAG, "Refresh token success, time = " + lastRefreshTime);
                    }
                }
            });


            Logger.info(TAG, "refreshTokenWhenTokenInvalid completed.");

            //阻塞
            if (refreshError != null) {
                Logger.warn(TAG, "refreshTokenWhenTokenInvalid failed on " + refreshError);
                // Only CodeException failures reset the login; any other error is just returned,
                // and so it ends the call.
                if (refreshError instanceof CodeException) {
                    //直接跳转登录页面
                    TokenProxyHandler.this.resetLogin();
                }
                return Observable.error(refreshError);
            }

            //resume other request
            return Observable.just(true);
        }
    }

    private boolean isTokenFresh() {
        //40s limit
        return SystemClock.elapsedRealtime() - lastRefreshTime < TOKEN_VALID_MILLIS;
    }

    /**
     * Puts the current token into every String argument whose parameter has a Query annotation with
     * value "token". A non-String argument there is only logged. Does nothing while the stored
     * token is empty.
     */
    private void updateMethodTokenGet(Method method, Object[] args) {
        // find get method
        if (!TextUtils.isEmpty(accountManager.getToken())) {
            Annotation[][] annotationArrays = method.getParameterAnnotations();
            // methodParams[i][j] is the j-th annotation of the i-th parameter
            if (annotationArrays != null && annotationArrays.length > 0) {
                for (int i = 0; i < annotationArrays.length; i++) {
                    for (Annotation annotation : annotationArrays[i]) {
                        // Requires both the Query type and the exact value "token"; the loop keeps
                        // scanning, so every matching parameter is updated.
                        if (annotation instanceof Query && TOKEN_KEY.equals(((Query) annotation).value())) {
                            if (args[i] instanceof String) {
                                if (!TextUtils.equals((String) args[i], accountManager.getToken())) {
                                    // 注解值为 "token" 的 String 参数
                                    args[i] = accountManager.getToken();
                                    Logger.info(TAG, "updateMethodTokenGet set token");
                                }
                            } else {
                                Logger.warn(TAG, "updateMethodTokenGet find token failed for type error: " + args[i]);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the current token on the first BaseRequest argument whose parameter has an Body
     * annotation, then returns; other arguments stay untouched. Does nothing while the stored
     * token is empty.
     */
    private void updateMethodTokenPost(Method method, Object[] args) {
        // find post method
        if (!TextUtils.isEmpty(accountManager.getToken())) {
            // For a method with no parameters this array is empty, so args, which a Proxy passes
            // as null in that case, is never indexed.
            Annotation[][] annotationArrays = method.getParameterAnnotations();
            // methodParams[i][j] is the j-th annotation of the i-th parameter
            if (annotationArrays != null && annotationArrays.length > 0) {
                for (int i = 0; i < annotationArrays.length; i++) {
                    for (Annotation annotation : annotationArrays[i]) {
                        // A Body argument of any type other than BaseRequest is skipped, and
                        // scanning moves on to later parameters.
                        if (annotation instanceof Body && args[i] instanceof BaseRequest) {
                            // cast and return
                            BaseRequest base = (BaseRequest) args[i];
                            if (!TextUtils.equals(base.token, accountManager.getToken())) {
                                // 只修改Token
                                base.setToken(accountManager.getToken());
                                Logger.info(TAG, "updateMethodTokenPost set token");
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
