/*
 * Stand-in for the QQ Open SDK's client, com.tencent.tauth.Tencent (the QQ SDK is not served here).
 * It keeps the obfuscated member names the app calls. It answers as a phone without QQ does: QQ is
 * not installed, there is no session, and a login reports an error through its listener. It never
 * signs anyone in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.open.utils.e_2;

import org.json.JSONObject;

import auth.ResultCallback;

public class Tencent {

    private String openId;

    private Tencent() {
    }

    /** createInstance: the client for one app id; the context is kept for the SDK's requests. */
    public static Tencent a(String appId, Context context) {
        e_2.a(context.getApplicationContext());
        return new Tencent();
    }

    /** isQQInstalled */
    public boolean b(Context context) {
        return false;
    }

    /** isSupportSSOLogin: single sign-on needs the QQ app. */
    public boolean a(Activity activity) {
        return false;
    }

    /** isSessionValid: no session is ever made here. */
    public boolean c() {
        return false;
    }

    /** getQQToken */
    public ResultCallback i() {
        return new ResultCallback(openId);
    }

    /** onActivityResultData: no login was handed to QQ, so any result is a cancel. */
    public static void a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** login */
    public void a(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("未安装QQ，无法登录"));
    }

    /** loginServerSide */
    public void b(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError("未安装QQ，无法登录"));
    }

    /** logout */
    public void a(Context context) {
        openId = null;
    }

    /** setAccessToken: no session can be made here, so the token is not kept. */
    public void a(String accessToken, String expiresIn) {
    }

    /** setOpenId */
    public void a(String openId) {
        this.openId = openId;
    }

    /** checkSessionValid: no session is stored. */
    public boolean b(String appId) {
        return false;
    }

    /** loadSession: no session is stored. */
    public JSONObject c(String appId) {
        return null;
    }

    /** initSessionCache: no session is kept. */
    public void b(JSONObject session) {
    }
}
