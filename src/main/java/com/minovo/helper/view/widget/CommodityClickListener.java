/*
 * Click listener that reports each click to VdsAgent, then has CommonDialog.openCommodity start
 * the commodity screen from the activity it was given.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CommodityClickListener implements View.OnClickListener {

    private final Activity activity;

    CommodityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CommonDialog.openCommodity(this.activity,v);
    }
}
