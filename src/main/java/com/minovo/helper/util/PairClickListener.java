package com.minovo.helper.util;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click on the expand/collapse control to the owner's toggle with the control and
 * content captured at construction, after notifying VdsAgent.
 */
final class PairClickListener implements View.OnClickListener {
    private final ViewUtils.CollapsibleTextListener owner;
    private final TextView control;
    private final TextView content;

    PairClickListener(final ViewUtils.CollapsibleTextListener owner, final TextView control, final TextView content) {
        this.owner = owner;
        this.control = control;
        this.content = content;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        // VdsAgent hears of the click before the toggle runs.
        VdsAgent.onClick(this, view);
        // The captured views go along with the clicked one, so one owner can serve many pairs.
        this.owner.toggle(this.control, this.content, view);
    }
}
