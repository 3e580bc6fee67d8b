/*
 * Handler for a task row's tvTaskLabel view: it keeps the holder, the TaskListener and the task's
 * index within its section. It notifies VdsAgent, then calls TaskViewHolder.onTaskRemoveClick,
 * which passes the holder's current task and that index to onTaskRemove.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskRemoveClickListener implements View.OnClickListener {
    private final TaskAdapter.TaskViewHolder holder;
    private final TaskAdapter.TaskListener listener;
    private final int position;

    TaskRemoveClickListener(TaskAdapter.TaskViewHolder holder, TaskAdapter.TaskListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onTaskRemoveClick(this.listener, this.position, v);
    }
}
