/*
 * Click listener that reports each click to VdsAgent, then hands it to
 * AppUpdateHelper.onExitClick, which finishes the held activity.
 */
package com.minovo.helper.util;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ExitClickListener implements View.OnClickListener {
    private final Activity activity;

    ExitClickListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        AppUpdateHelper.onExitClick(activity, v);
    }
}
