/*
 * Receives WeChat Pay's callbacks. AuthWeChat reads the intent and calls onResp on this activity.
 * onResp passes only pay responses to PayUtil, with this activity as context, and then closes the
 * screen. An intent it cannot handle at creation closes the screen at once.
 */
package com.minovo.helper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minovo.helper.model.auth.AuthWeChat;
import com.minovo.helper.model.auth.PayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页：微信按 包名.wxapi.WXPayEntryActivity 打开本页，结果交给 PayUtil.wxPayResp。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private AuthWeChat wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wechat = new AuthWeChat(this);
        wechat.init();
        if (!wechat.onNewIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A later intent is handed on, and the screen stays open until onResp closes it.
        wechat.onNewIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayUtil.wxPayResp(this, resp);
        }
        finish();
    }
}
