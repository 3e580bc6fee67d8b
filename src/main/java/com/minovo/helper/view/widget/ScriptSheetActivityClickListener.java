/*
 * Each instance keeps the activity, TimedItem and DataViewHolder it was built with. A click
 * therefore always calls showResetNameDialog for that same item, whatever the view passed in. The
 * clicked view is forwarded unchanged as the last argument.
 */
package com.minovo.helper.view.widget;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.model.item.TimedItem;
import app.ui.selection.DataViewHolder;

/**
 * Forwards a click to the owner's showResetNameDialog with the activity, item and holder captured at
 * construction. VdsAgent is notified first.
 */
final class ScriptSheetActivityClickListener implements View.OnClickListener {
    private final ScriptSheetView.ConfigAdapter owner;
    private final Activity activity;
    private final TimedItem target;
    private final DataViewHolder entry;

    ScriptSheetActivityClickListener(final ScriptSheetView.ConfigAdapter owner, final Activity activity, final TimedItem target, final DataViewHolder entry) {
        this.owner = owner;
        this.activity = activity;
        this.target = target;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.owner.showResetNameDialog(this.activity, this.target, this.entry, view);
    }
}
