/*
 * Instance-based wrapper around the WeChat and Alipay SDKs that leaves server calls and UI events
 * to the caller. WeChat use needs initWx to succeed before wxPay, which otherwise throws
 * IllegalStateException, and onNewIntent forwards WeChat callbacks to a handler. aliPay turns a
 * prepay order into an Observable that runs the Alipay PayTask when subscribed and emits the
 * wrapped result.
 */
package com.minovo.helper.model.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.minovo.helper.network.exception.CodeException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class PaymentMgr {

    private static final String TAG = PaymentMgr.class.getSimpleName();

    private Context mContext;
    private AuthWeChat mSdkWx;

    public PaymentMgr(Context context){
        // Keeps the application context for rebuilding the WeChat wrapper; the first wrapper is
        // built with the context passed in.
        mContext = context.getApplicationContext();
        mSdkWx = new AuthWeChat(context);
    }

    /**
     * Returns true at once when WeChat is already usable; otherwise it rebuilds a null wrapper and
     * returns the result of init.
     */
    public boolean initWx() {
        if (!isWxApiOk()) {
            if (mSdkWx == null) {
                mSdkWx = new AuthWeChat(mContext);
            }
            return mSdkWx.init();
        }
        return true;
    }

    public boolean deinitWx() {
        if (isWxApiOk() && mSdkWx != null) {
            return mSdkWx.deinit();
        }
        return true;
    }

    /**
     * Calls initWx first so the install check runs on an initialised wrapper; the initWx result is
     * ignored.
     */
    public boolean isWxAppInstalled(){
        initWx();
        return mSdkWx != null && mSdkWx.isWxAppInstalled();
    }

    private void checkWxApiOk() {
        if (!isWxApiOk()) {
            throw new IllegalStateException("should invoke initWx() to initial first");
        }
    }

    public boolean isWxApiOk() {
        return mSdkWx != null && mSdkWx.isWxApiOk();
    }

    public boolean onNewIntent(Intent intent, IWXAPIEventHandler handler){
        if (mSdkWx != null){
            return mSdkWx.onNewIntent(intent, handler);
        }
        return false;
    }

    /**
     * Throws if WeChat is not initialised instead of returning false; false comes only from
     * sendWxReq.
     */
    public boolean wxPay(PayReq req){
        checkWxApiOk();
        return mSdkWx.sendWxReq(req);
    }

    public static boolean isAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager()); // 获取这个Intent的组件信息
        return componentName != null;
    }

    /**
     * Nothing runs until subscription. An empty order string emits CodeException 1005; otherwise
     * exactly one AliPayResult and then completion are emitted whatever the payment outcome, so
     * callers must inspect the result.
     */
    public Observable<AliPayResult> aliPay(AliPrepayOrder prepayOrder, Activity activity) {
        return Observable.create(new ObservableOnSubscribe<AliPayResult>() {
            @Override
            public void subscribe(ObservableEmitter<AliPayResult> e) throws Exception {
                AliPayResult result;
                PayTask task = new PayTask(activity);
                String sdkVer = task.getVersion();
                String req = prepayOrder.getAliPayOrderInfo();
                Logger.info(TAG, "Alipay pay req: " + req);
                if (TextUtils.isEmpty(req)) {
                    e.onError(new CodeException(1005, "create pay order error"));
                    return;
                } else {
                    if (prepayOrder.isV1()) {
                        // Unlike PayUtil, true is passed as the second argument to pay and payV2.
                        String alipayResult = task.pay(req,true);
                        Logger.info(TAG, "Alipay old version result = " + alipayResult);
                        result = new AliPayResult(alipayResult);
                    } else {
                        Map<String, String> alipayResult = task.payV2(req,true);
                        Logger.info(TAG, "Alipay result = " + new Gson().toJson(alipayResult));
                        result = new AliPayResult(alipayResult);
                    }
                }

                Logger.info(TAG, "Alipay Sdk Version = " + sdkVer + " result = " + result);
                e.onNext(result);
                e.onComplete();
            }
        });
    }
}
