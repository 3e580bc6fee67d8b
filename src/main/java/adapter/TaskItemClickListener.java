/*
 * Click handler for a task row's action button. After VdsAgent.onClick it calls
 * TaskViewHolder.handleItemClick, which reports the task as pending, finished or video-finished to
 * the TaskActionListener.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskItemClickListener implements View.OnClickListener {
    private final TaskListAdapter.TaskViewHolder holder;
    private final TaskListAdapter.TaskActionListener listener;

    TaskItemClickListener(TaskListAdapter.TaskViewHolder holder, TaskListAdapter.TaskActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.handleItemClick(listener, v);
    }
}
