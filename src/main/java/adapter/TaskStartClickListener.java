/*
 * Click handler for a task row's tag. After VdsAgent.onClick it calls
 * TaskViewHolder.handleStartClick with the position fixed at bind time, which reports onTaskStart
 * to the TaskActionListener when one is set.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskStartClickListener implements View.OnClickListener {
    private final TaskListAdapter.TaskViewHolder holder;
    private final TaskListAdapter.TaskActionListener listener;
    private final int position;

    TaskStartClickListener(TaskListAdapter.TaskViewHolder holder, TaskListAdapter.TaskActionListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.handleStartClick(listener, position, v);
    }
}
