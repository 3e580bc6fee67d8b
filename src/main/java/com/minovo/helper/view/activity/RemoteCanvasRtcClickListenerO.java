package com.minovo.helper.view.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.util.AppUtils;

/**
 * Click handler that reports the click to the GrowingIO agent, then calls
 * AppUtils.openAppSettings (what RemoteCanvasRtcActivity's permission dialog's confirm does).
 */
final class RemoteCanvasRtcClickListenerO implements View.OnClickListener {
    private final RemoteCanvasRtcActivity activity;

    RemoteCanvasRtcClickListenerO(RemoteCanvasRtcActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent is called first, so the click is recorded even if the activity handler throws.
        VdsAgent.onClick(this, v);
        AppUtils.openAppSettings(activity);
    }
}
