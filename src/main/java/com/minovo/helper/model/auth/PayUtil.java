/*
 * Drives both payment flows and reports each stage to the UI as IntStringEvent posts on the
 * default EventBus. Alipay runs in one chain: request a prepay order from the server, hand its
 * order string to the Alipay PayTask, then ask the server to confirm the local result. WeChat is
 * split across two calls: wxPay gets a prepay order and sends it to the WeChat app, and wxPayResp,
 * fed with the WeChat callback, queries the server using the prepay id stored in between. Static
 * Disposable fields stop a flow from being started twice and are cleared when that flow completes.
 */
package com.minovo.helper.model.auth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.minovo.helper.R;
import com.minovo.helper.application.ErrorMessages;
import com.minovo.helper.network.exception.CodeException;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.account2.ApiService;

import app.logging.Logger;

import app.event.Events;

import app.auth.ResponseTransformers;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class PayUtil {
    private static final String TAG = "PayUtil";

    private static Disposable alipayPay; // 支付宝支付请求
    private static Disposable wechatPrepay; // 微信预支付生成请求
    private static Disposable wechatPayQuery; // 微信支付状态查询
    /**
     * Prepay id of the WeChat order in flight. wxPay sets it once the server answers, wxPayResp
     * reads it, and it is cleared when the query completes or a new wxPay starts. Being static, it
     * holds only one WeChat payment at a time.
     */
    private static String mPrepayId;

    /**
     * Starts an Alipay payment for count and returns at once; progress and outcome reach the
     * caller only through EventBus events.
     */
    public static void alipay(Activity activity, int count) {
        // A live earlier Alipay subscription means a payment is still running, so this call is
        // dropped with a warning and no event.
        if (alipayPay != null && !alipayPay.isDisposed()) {
            Logger.warn(TAG, "Create ali pay order error: Repetition is not allowed.");
            return;
        }
        // Checks whether any installed activity handles the alipays scheme; without one the flow
        // stops before any server request.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager()); // 获取这个Intent的组件信息
        if (componentName == null) {
            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, activity.getString(R.string.pay_ali_not_installed)));
            return;
        }

        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_request));
        // The chain goes from the prepay request to PayTask on the returned order string, then to
        // server verification. Each failure becomes a CodeException, so the single error handler
        // below posts pay_failed.
        alipayPay = ApiService.prepayAlipay(count)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .flatMap(resp -> {
                    // Missing data means no order was created; the server message is only logged,
                    // and the user gets the generic failure text.
                    if (resp.data == null) {
                        Logger.error(TAG, "create ali pay order error by null resp: " + resp.getMsg());
                        return Observable.error(new CodeException(activity.getString(R.string.pay_failed)));
                    }
                    EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_evoke_ali));
                    AliPayResult result;
                    PayTask task = new PayTask(activity);
                    String sdkVer = task.getVersion();
                    String req = resp.data.getAliPayOrderInfo();
                    Logger.info(TAG, "Alipay pay req: " + req);
                    if (TextUtils.isEmpty(req)) {
                        Logger.error(TAG, "create ali pay order error by empty's AliPayOrderInfo");
                        return Observable.error(new CodeException(activity.getString(R.string.pay_failed)));
                    } else {
                        // isV1 chooses between the old string-based pay call and payV2; both
                        // results are wrapped in AliPayResult, so the checks below work the same
                        // for either.
                        if (resp.data.isV1()) {
                            String alipayResult = task.pay(req, false);
                            Logger.info(TAG, "Alipay old version result = " + alipayResult);
                            result = new AliPayResult(alipayResult);
                        } else {
                            Map<String, String> alipayResult = task.payV2(req, false);
                            Logger.info(TAG, "Alipay result = " + alipayResult.toString());
                            result = new AliPayResult(alipayResult);
                        }
                    }
                    Logger.info(TAG, "Alipay Sdk Version = " + sdkVer + " result = " + result);
                    // A result that needs checking is verified by the server just like a success,
                    // so the final outcome comes from queryAlipayResult.
                    if (result.isOk() || result.shouldCheck()) { // 支付成功 或 支付结果需要检查
                        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_verify));
                        return ApiService.queryAlipayResult(result);   // 提交本地支付结果
                    } else if (result.isCancel()) {
                        // Cancel goes down the error path, so the user gets pay_failed with a
                        // message derived from this exception, not the pay_cancel event that
                        // wxPayResp posts.
                        return Observable.error(new CodeException(activity.getString(R.string.pay_cancel)));
                    } else {
                        Logger.error(TAG, "create ali pay order error in paying: " + result.memo);
                        // The SDK's memo becomes the error message shown to the user.
                        return Observable.error(new CodeException(result.memo));
                    }
                })
                .subscribe(resp -> {
                    // Only order_status 1 from the server counts as paid; any other status, or a
                    // missing body, posts pay_failed with the server message.
                    if (resp.data != null && resp.data.order_status == 1) {
                        Logger.info(TAG, "Alipay success!");
                        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_success));
                    } else {
                        Logger.error(TAG, "create ali pay order error after payed: " + resp.getMsg());
                        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, resp.getMsg()));
                    }
                }, error -> {
                            Logger.error(TAG, "Alipay failed!! result: " + ErrorMessages.getErrorMessage(activity, error));
                            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, ErrorMessages.getErrorMessage(activity, error)));
                        },
                        () -> {
                            // Cleared only on completion; the guard above also lets a new call
                            // through once this subscription is disposed.
                            alipayPay = null;
                        });
    }

    /**
     * Starts a WeChat payment: checks the WeChat app, gets a prepay order and launches WeChat. The
     * payment result arrives later through wxPayResp, not here.
     */
    public static void wxPay(Activity activity, int count) {
        if (wechatPrepay != null && !wechatPrepay.isDisposed()) {
            Logger.warn(TAG, "Create wx pay order error: Repetition is not allowed.");
            return;
        }

        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_request));

        Logger.warn(TAG, "Create wx pay order, mPrepayId is:"+ mPrepayId);
        // Forgets any earlier prepay id, so a callback that arrives before the new order exists
        // finds it empty and is ignored.
        mPrepayId = null;

        AuthWeChat wechat = new AuthWeChat(activity);
        wechatPrepay = Observable.just(wechat)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .flatMap(w -> {
                    // init runs first, but the install check is tested before its result, so a
                    // missing app reports pay_wx_not_installed even when init also failed.
                    boolean result = w.init();
                    if (!w.isWxAppInstalled()) {
                        return Observable.error(new CodeException(activity.getString(R.string.pay_wx_not_installed)));
                    } else if (!result) { // 微信初始化失败
                        return Observable.error(new CodeException(activity.getString(R.string.pay_wx_register_failed)));
                    } else if (!w.isSupportWxPay()) { // 该版本微信不支持支付
                        return Observable.error(new CodeException(activity.getString(R.string.pay_wx_not_support)));
                    }
                    // The server is asked for a prepay order only after all three checks pass.
                    return ApiService.prepayWechat(count);
                })
                .subscribe(resp -> {
                    if (resp.data == null) {
                        Logger.error(TAG, "create wx pay order error by null resp: " + resp.getMsg());
                        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed));
                        return;
                    }
                    EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_evoke_wx));
                    // Stored before sending because wxPayResp needs it to query the order; it
                    // stays set even when sendWxReq returns false.
                    mPrepayId = resp.data.prepayId; // 为支付结果回传做准备
                    if (!wechat.sendWxReq(resp.data.getWxPayReq())) {
                        Logger.error(TAG, "create wx pay order error by sendWxReq");
                        EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed));
                    }
                }, error -> {
                            Logger.error(TAG, "create wx pay order error: " + ErrorMessages.getErrorMessage(activity, error));
                            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, ErrorMessages.getErrorMessage(activity, error)));
                        },
                        () -> {
                            wechatPrepay = null;
                        });

    }

    /**
     * Handles the WeChat payment callback. errCode -2 posts pay_cancel; any other code, success
     * included, is settled by asking the server about the stored prepay id rather than by trusting
     * errCode.
     */
    public static void wxPayResp(Activity activity, BaseResp resp) {
        if (resp.errCode == -2) { // 用户取消
            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_cancel));
        } else { // 其余：成功/失败/错误等
            // Without a stored prepay id nothing is posted, so the UI gets no result event for
            // this callback.
            if (TextUtils.isEmpty(mPrepayId)) {
                Logger.error(TAG, "check wx pay order error: mPrepayId is Empty.");
                return;
            }
            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_verify));
            wechatPayQuery = ApiService.queryWechatOrder(mPrepayId, null, null)
                    .compose(ResponseTransformers.mainThreadSchedulers())
                    .flatMap(resp12 -> {
                        // A confirming first query passes straight through. Otherwise exactly one
                        // more query is made and its result is held back 2000 ms by delay; a
                        // second failure is final.
                        if (resp12.isOk()) {
                            return Observable.just(resp12);
                        }
                        // 查询结果未成功时，延时后再查询一次
                        return ApiService.queryWechatOrder(mPrepayId, null, null)
                                .delay(2000, TimeUnit.MILLISECONDS);
                    })
                    .subscribe(resp1 -> {
                        if (resp1.isOk()) {
                            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_success));
                        } else {
                            EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, resp1.getMsg()));
                        }
                    }, error -> {
                                Logger.error(TAG, "check wx pay order error: " + ErrorMessages.getErrorMessage(activity, error));
                                EventBus.getDefault().post(new Events.IntStringEvent(R.string.pay_failed, ErrorMessages.getErrorMessage(activity, error)));
                            },
                            () -> {
                                // Because the id is cleared on completion, a repeated callback for
                                // the same order finds it empty and stops at the check above.
                                mPrepayId = null;
                                wechatPayQuery = null;
                            });
        }

    }
}
