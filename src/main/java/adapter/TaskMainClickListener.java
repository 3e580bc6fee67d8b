/*
 * Handler for a task row's btnAction: it holds the row's holder and the TaskListener, notifies
 * VdsAgent, then lets TaskViewHolder.onTaskClick pick the callback from the task bound when the
 * tap happens.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskMainClickListener implements View.OnClickListener {
    private final TaskAdapter.TaskViewHolder holder;
    private final TaskAdapter.TaskListener listener;

    TaskMainClickListener(TaskAdapter.TaskViewHolder holder, TaskAdapter.TaskListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onTaskClick(this.listener, v);
    }
}
