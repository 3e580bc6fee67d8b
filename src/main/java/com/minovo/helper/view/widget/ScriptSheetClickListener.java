/*
 * Click listener that reports each click to VdsAgent, then calls saveConfig on the ScriptSheetView
 * it holds, passing the clicked view.
 */
package com.minovo.helper.view.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ScriptSheetClickListener implements View.OnClickListener {

    private final ScriptSheetView sheet;

    ScriptSheetClickListener(ScriptSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        sheet.saveConfig(v);
    }
}
