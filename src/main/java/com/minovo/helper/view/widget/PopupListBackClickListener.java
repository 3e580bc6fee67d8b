/*
 * Wraps another click listener. Each click is first reported to VdsAgent, then the wrapped
 * listener and the view are handed to PopupListView.wrapBackClick.
 */
package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PopupListBackClickListener implements View.OnClickListener {

    private final View.OnClickListener listener;

    PopupListBackClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PopupListView.wrapBackClick(this.listener,v);
    }
}
