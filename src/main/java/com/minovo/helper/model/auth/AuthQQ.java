/*
 * Wraps the QQ SDK Tencent object for login, session restore and profile queries. The Tencent
 * instance and the isServerSideLogin flag are static, so every AuthQQ and every BaseUiListener
 * share them: init() creates the instance once, login and loginServerSide switch between the two
 * login modes and record which is active, and BaseUiListener.onCancel clears the flag.
 * isQQInstalled, isSessionValid, ready, getUserInfo and getUnionId check for a null instance, but
 * the login, logout, SSO and token methods call it directly and need init() to have run first.
 */
package com.minovo.helper.model.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.logging.Logger;

import userinfo.OpenIdRequest;

import userinfo.UserInfoRequest;

import org.json.JSONObject;

public class AuthQQ {
  private final static String TAG = AuthQQ.class.getSimpleName();

  private static Tencent mTencent;
  protected Context mContext;
  private static boolean isServerSideLogin = false;

  public AuthQQ(Context context) {
    mContext = context;
  }

  public boolean init() {
    if (mTencent == null) {
      // Created only on the first call from any instance; later calls keep the context passed in
      // that first time.
      mTencent = Tencent.a(AuthConfig.QQ_APP_ID, mContext);
    }
    return true;
  }

  public boolean isQQInstalled(Activity ctx) {
    return mTencent != null && mTencent.b(ctx);
  }

  public boolean isSupportSSOLogin(Activity activity) {
    return mTencent.a(activity);
  }

  /**
   * 是否已经获取到token
   */
  public boolean isSessionValid() {
    return mTencent != null && mTencent.c();
  }

  /**
   * @return true, 已经成功登录并获取了openId. false: 代表没有登录或者没有获取openId
   */
  public boolean ready() {
    if (mTencent == null) {
      return false;
    }
    boolean bReady = mTencent.c() && mTencent.i().d() != null;
    if (!bReady) {
      Logger.warn(TAG, "login and get openId first, please!");
    }
    return bReady;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent dataIntent, IUiListener uiListener) {
    Logger.debug(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);

    // Only these two request codes reach the SDK handler; any other result is logged and dropped.
    if (requestCode == 11101 ||
        requestCode == 10102) {
      Tencent.a(requestCode, resultCode, dataIntent, uiListener);
    }
  }

  /**
   * When mTencent.c() is true and the flag is false, neither branch calls the SDK, so the listener
   * is never invoked.
   */
  public void login(Activity activity, final IUiListener listener) {
    if (!mTencent.c()) {
      mTencent.a(activity, "all", listener);
      isServerSideLogin = false;
      Logger.debug("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
    } else {
      if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
        mTencent.a(mContext);
        mTencent.a(activity, "all", listener);
        isServerSideLogin = false;
        Logger.debug("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        return;
      }
    }
  }

  /**
   * Mirrors login: if mTencent.c() is true and the flag already marks server-side mode, it returns
   * without contacting the SDK or the listener.
   */
  public void loginServerSide(Activity activity, final IUiListener listener) {
    if (!mTencent.c()) {
      mTencent.b(activity, "all", listener);
      isServerSideLogin = true;
      Logger.debug("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
    } else {
      if (isServerSideLogin) {
        return;
      }
      // SSO 模式的登陆, 先退出，再进行Server-Side登陆
      mTencent.a(mContext);
      mTencent.b(activity, "all", listener);
      isServerSideLogin = true;
      Logger.debug("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
      return;
    }
  }

  public void logout() {
    mTencent.a(mContext);
    isServerSideLogin = false;
  }

  /**
   * getString throws when any of the three keys is missing, which is caught and logged so nothing
   * is applied; otherwise the token is set before the openid, and only when all three are
   * non-empty.
   */
  public void initOpenidAndToken(JSONObject jsonObject) {
    try {
      String token = jsonObject.getString("access_token");
      String expires = jsonObject.getString("expires_in");
      String openId = jsonObject.getString("openid");
      if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
        mTencent.a(token, expires);
        mTencent.a(openId);
      }
    } catch (Exception e) {
      Logger.error(TAG, e);
    }
  }

  public void getUserInfo(final IUiListener listener) {
    if (mTencent == null || !mTencent.c()) {
      Logger.warn(TAG, "login or update session first, please!");
      return;
    }

    UserInfoRequest userInfoRequest = new UserInfoRequest(mContext, mTencent.i());
    userInfoRequest.requestSimpleUserInfo(listener);
  }

  public void getUnionId(final IUiListener listener) {
    if (mTencent == null || !mTencent.c()) {
      Logger.warn(TAG, "login or update session first, please!");
      return;
    }

    OpenIdRequest openIdRequest = new OpenIdRequest(mContext, mTencent.i());
    openIdRequest.requestOpenId(listener);
  }

  /**
   * Base for callers' listeners: onComplete casts the response to JSONObject, so any other
   * response type throws ClassCastException, and null or empty JSON is logged as a failure with
   * doComplete skipped.
   */
  public static class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {

      JSONObject json = (JSONObject) response;
      if (null == json || json.length() == 0) {
        Logger.error(TAG, "返回为空 -> 登录失败");
        return;
      }

      Logger.info(TAG, "登录成功");
      doComplete(json);
    }

    /**
     * Empty hook that subclasses override to receive a non-empty response.
     */
    public void doComplete(JSONObject values) {

    }

    @Override
    public void onError(UiError e) {
      Logger.info(TAG, "onError: " + e.c);
    }

    @Override
    public void onCancel() {
      Logger.info(TAG, "onCancel ...");
      // Clears the shared static flag, so after a cancelled server-side login the next login()
      // takes the branch that does nothing if mTencent.c() is true.
      if (isServerSideLogin) { // Server-Side 模式的登陆, 取消登陆，就复原回来。
        isServerSideLogin = false;
      }
    }
  }

  /**
   * Returns false without changing the session when mTencent.b(...) is false; otherwise it passes
   * the JSON from mTencent.c(...) to mTencent.b(json) and returns true.
   */
  public boolean checkAndUpdateToken() {
    boolean ready = mTencent.b("YOUR_QQ_APP_ID");
    if (!ready) {
      Logger.error(TAG, "token过期，请调用登录接口拉起手Q授权登录 - 登录失败");
      return false;
    }

    JSONObject json = mTencent.c("YOUR_QQ_APP_ID");
    //设置登录信息，可以拿到用来调第三方接口的 access_token。
    mTencent.b(json);
    Logger.info(TAG, "登录成功");
    return true;

  }
}
