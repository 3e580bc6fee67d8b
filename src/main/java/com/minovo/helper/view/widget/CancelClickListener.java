/*
 * Click handler for the list dialog's cancel text. After notifying VdsAgent, it calls the owner's
 * dismissIfShowing, which closes the sheet only if it is still showing.
 */
package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CancelClickListener implements View.OnClickListener {
    private final BottomListDialog owner;

    CancelClickListener(final BottomListDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.owner.dismissIfShowing(view);
    }
}
