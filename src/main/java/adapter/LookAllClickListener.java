/*
 * Click handler for TaskAdapter's "look all" row: after notifying VdsAgent, it passes the listener
 * captured at bind time to MoreViewHolder.onLookAllClick, which ignores a null listener.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LookAllClickListener implements View.OnClickListener {
    private final TaskAdapter.TaskListener listener;

    LookAllClickListener(TaskAdapter.TaskListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        TaskAdapter.MoreViewHolder.onLookAllClick(this.listener, v);
    }
}
