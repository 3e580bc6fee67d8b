package com.minovo.helper.view.widget;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.ui.selection.DataViewHolder;

/**
 * Forwards a click to the owner's showDeleteConfirm with the activity and holder captured at
 * construction, after notifying VdsAgent of the click.
 */
final class ScriptSheetActivityItemClickListener implements View.OnClickListener {
    private final ScriptSheetView.ConfigAdapter owner;
    private final Activity activity;
    private final DataViewHolder entry;

    ScriptSheetActivityItemClickListener(final ScriptSheetView.ConfigAdapter owner, final Activity activity, final DataViewHolder entry) {
        this.owner = owner;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.owner.showDeleteConfirm(this.activity, this.entry, view);
    }
}
