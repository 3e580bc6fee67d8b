package com.minovo.helper.view.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click handler that reports the click to the GrowingIO agent, then calls
 * finish on the RemoteCanvasRtcActivity (what its permission dialog's cancel does).
 */
final class RemoteCanvasRtcClickListenerN implements View.OnClickListener {
    private final RemoteCanvasRtcActivity activity;

    RemoteCanvasRtcClickListenerN(RemoteCanvasRtcActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent is called first, so the click is recorded even if the activity handler throws.
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
