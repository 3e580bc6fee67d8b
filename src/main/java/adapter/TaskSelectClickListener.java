/*
 * Click handler for a task row's label. After VdsAgent.onClick it calls
 * TaskViewHolder.handleSelectClick with the position fixed at bind time, which reports
 * onTaskSelected to the TaskActionListener when one is set.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskSelectClickListener implements View.OnClickListener {
    private final TaskListAdapter.TaskViewHolder holder;
    private final TaskListAdapter.TaskActionListener listener;
    private final int position;

    TaskSelectClickListener(TaskListAdapter.TaskViewHolder holder, TaskListAdapter.TaskActionListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.handleSelectClick(listener, position, v);
    }
}
