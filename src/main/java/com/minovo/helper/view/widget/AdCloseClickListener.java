/*
 * Click handler for the ad dialog's close icon. It notifies VdsAgent first. It then passes the
 * icon, the caller's close listener and the clicked view to AdDialog.closeAd, which hides the
 * icon, cancels the dialog and runs that listener.
 */
package com.minovo.helper.view.widget;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AdCloseClickListener implements View.OnClickListener {
    private final AdDialog dialog;
    private final ImageView closeButton;
    private final android.view.View.OnClickListener listener;

    AdCloseClickListener(AdDialog dialog, ImageView closeButton, android.view.View.OnClickListener listener) {
        this.dialog = dialog;
        this.closeButton = closeButton;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.dialog.closeAd(closeButton, listener, view);
    }
}
