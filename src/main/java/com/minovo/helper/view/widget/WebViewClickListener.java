/*
 * Click listener that reports each click to VdsAgent, then has CommonDialog.openWebView call
 * WebViewActivity.startPromotion with the stored activity.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class WebViewClickListener implements View.OnClickListener {

    private final Activity activity;

    WebViewClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CommonDialog.openWebView(activity,v);
    }
}
