/*
 * Receives WeChat's callbacks. AuthWeChat reads each incoming intent and calls onReq or onResp on
 * this activity. The activity closes once a callback has run, or when the intent is not one
 * AuthWeChat handles. Only login (SendAuth) answers are passed on, posted to the default EventBus.
 */
package com.minovo.helper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.minovo.helper.model.auth.AuthWeChat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers here (the SDK starts <package>.wxapi.WXEntryActivity). An auth answer goes to
 * LoginAccountVM.onRcvWxLogin through EventBus; the screen shows nothing and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private AuthWeChat wxAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAuth = new AuthWeChat(this);
        wxAuth.init();
        if (!wxAuth.onNewIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when a second callback arrives while the activity is still open.
        setIntent(intent);
        if (!wxAuth.onNewIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Other response types are dropped; either way the screen closes.
            EventBus.getDefault().post(resp);
        }
        finish();
    }
}
