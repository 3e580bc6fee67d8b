/*
 * Wraps the WeChat open SDK IWXAPI for app registration, intent handling, payment, text messages
 * and the authorization request. init() creates and registers the single IWXAPI and deinit()
 * unregisters and drops it; in between, the send and query methods go through checkWxApiOk, which
 * throws IllegalStateException when init() has not run. onNewIntent and isWxAppInstalled instead
 * return false in that state. The application context is stored so the object does not keep an
 * Activity alive.
 */
package com.minovo.helper.model.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.AccountManager;

import app.logging.Logger;

import java.security.SecureRandom;

public class AuthWeChat  {

  private static final String TAG = AuthWeChat.class.getSimpleName();
  protected Context mContext;
  protected IWXAPI mIWXAPI = null;

  public AuthWeChat (Context context) {
    mContext = context.getApplicationContext();
  }

  public boolean init() {
    if (!isWxApiOk()) {
      mIWXAPI = WXAPIFactory.createWXAPI(mContext, AuthConfig.WX_APP_ID, false);
      // mIWXAPI stays assigned even when registration fails, so a later init() sees isWxApiOk()
      // true and returns true without trying to register again.
      boolean ok = mIWXAPI.registerApp(AuthConfig.WX_APP_ID);
      if (!ok) {
        Logger.error(TAG, "警告：APP注册到微信失败");
      }
      return ok;
    }
    return true;
  }

  // 在APP退出时，可以调用此函数反注册
  public boolean deinit() {
    if (isWxApiOk()) {
      mIWXAPI.unregisterApp();
      mIWXAPI = null;
    }
    return true;
  }

  private void checkWxApiOk() {
    if (!isWxApiOk()) {
      throw new IllegalStateException("should invoke init() to initial first");
    }
  }

  public boolean isWxApiOk(){
    return (mIWXAPI != null);
  }

  /**
   * Returns false both before init() and when handleIntent throws, so callers cannot tell those
   * cases apart from an intent the SDK did not handle.
   */
  public boolean onNewIntent(final Intent intent, final IWXAPIEventHandler handler) {
    if (isWxApiOk()) {
      try {
        boolean ok = mIWXAPI.handleIntent(intent, handler);
        return ok;
      } catch (Exception e) {
        Logger.error(TAG, e);
        return false;
      }
    }
    return false;
  }

  /**
   * 微信支付请求
   */
  public boolean wxPay(PayReq payReq) {
    checkWxApiOk();
    return sendWxReq(payReq);
  }

  /**
   * 发送请求给微信
   */
  public boolean sendWxReq(BaseReq req) {
    checkWxApiOk();
    boolean ok = mIWXAPI.sendReq(req);
    return ok;
  }

  /**
   *
   * @param text 消息的内容，最长不能超过10K字节。
   * @param description 消息的描述。
   */
  public boolean sendWxReq (String transaction, String text, String description) {
    WXTextObject textObj = new WXTextObject(text);
    WXMediaMessage msg = new WXMediaMessage(textObj);
    msg.description = description;
    //发送文本消息给微信
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.transaction = transaction;
    req.scene = SendMessageToWX.Req.WXSceneSession;
    return sendWxReq(req);
  }

  /**
   *
   * @param bundle 用于构造GetMessageFromWX.Req以取得transaction
   * @param text 消息的内容，最长不能超过10K字节。
   * @param description 消息的描述。
   */
  public boolean sendWxResp(Bundle bundle, String text, String description) {
    WXTextObject textObj = new WXTextObject(text);
    WXMediaMessage msg = new WXMediaMessage(textObj);
    msg.description = description;

    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
    resp.message = msg;

    // Reading the transaction from the incoming request's bundle ties this response to that
    // request.
    String transaction = new GetMessageFromWX.Req(bundle).transaction;
    resp.transaction = transaction;
    return sendWxResp(resp);
  }

  public boolean sendWxResp(BaseResp resp) {
    checkWxApiOk();
    boolean ok = mIWXAPI.sendResp(resp);
    return ok;
  }

  /**
   * A call whose argument is statically typed SendMessageToWX.Resp binds to this overload rather
   * than the BaseResp one, though both send it the same way.
   */
  @Deprecated
  public boolean sendWxResp(SendMessageToWX.Resp resp) {
    checkWxApiOk();
    boolean ok = mIWXAPI.sendResp(resp);
    return ok;
  }

  public boolean isWxAppInstalled() {
    try {
      checkWxApiOk();
      return mIWXAPI.isWXAppInstalled();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public int getWxPayVersion(){
    checkWxApiOk();
    return mIWXAPI.getWXAppSupportAPI();
  }

  public boolean isSupportWxPay() {
    checkWxApiOk();
    // Compares the installed app's API level with the SDK's payment threshold; getWxPayVersion
    // returns the same level, which isSupportTimeLine compares with
    // AuthConfig.TIMELINE_SUPPORTED_VERSION instead.
    return mIWXAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
  }

  public boolean isSupportTimeLine() {
    checkWxApiOk();
    return (getWxPayVersion() >= AuthConfig.TIMELINE_SUPPORTED_VERSION);
  }

  /**
   * 注意：此方法需已经获取过users:token
   */
  public boolean sendWxAuthReq() {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    // The state joins a fixed prefix, a random int that may be negative and the account token with
    // no separator, e.g. nextInt -42 and token abc give cloudassist_-42abc.
    req.state = "cloudassist_" + (new SecureRandom().nextInt()) + AccountManager.INSTANCE.getToken();
    return sendWxReq(req);
  }

}
