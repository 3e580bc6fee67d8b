/*
 * Click listener that reports each click to VdsAgent, then hands it to
 * AppUpdateHelper.onUpdateCancelClick, which exits the whole app through the held activity.
 */
package com.minovo.helper.util;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UpdateCancelClickListener implements View.OnClickListener {
    private final Activity activity;

    UpdateCancelClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        AppUpdateHelper.onUpdateCancelClick(activity, v);
    }
}
