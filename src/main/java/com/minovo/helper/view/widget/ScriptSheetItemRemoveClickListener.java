package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.ui.selection.DataViewHolder;

/**
 * Forwards a remove click to the owner's onItemRemoveClick with the holder captured at
 * construction, after notifying VdsAgent.
 */
final class ScriptSheetItemRemoveClickListener implements View.OnClickListener {
    private final ScriptSheetView$3 owner;
    private final DataViewHolder entry;

    ScriptSheetItemRemoveClickListener(final ScriptSheetView$3 owner, final DataViewHolder entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        this.owner.onItemRemoveClick(this.entry, view);
    }
}
