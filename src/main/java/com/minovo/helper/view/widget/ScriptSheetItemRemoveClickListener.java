package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.ui.selection.DataViewHolder;

/**
 * Forwards the rename dialog's confirm click to the owner's renameConfig with the holder captured at
 * construction, after notifying VdsAgent.
 */
final class ScriptSheetItemRemoveClickListener implements View.OnClickListener {
    private final ScriptSheetView.ConfigAdapter owner;
    private final DataViewHolder entry;

    ScriptSheetItemRemoveClickListener(final ScriptSheetView.ConfigAdapter owner, final DataViewHolder entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.owner.renameConfig(this.entry, view);
    }
}
