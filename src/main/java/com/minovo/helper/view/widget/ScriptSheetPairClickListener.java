package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.model.item.TimedItem;

/**
 * Forwards a click to the owner's readConfig with the item captured at construction, after
 * notifying VdsAgent.
 */
final class ScriptSheetPairClickListener implements View.OnClickListener {
    private final ScriptSheetView.ConfigAdapter owner;
    private final TimedItem target;

    ScriptSheetPairClickListener(final ScriptSheetView.ConfigAdapter owner, final TimedItem target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.owner.readConfig(this.target, view);
    }
}
