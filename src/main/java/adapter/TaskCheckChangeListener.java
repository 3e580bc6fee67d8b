/*
 * Handles changes to a task row's select checkbox. After VdsAgent.onCheckedChanged it calls
 * TaskViewHolder.handleCheckChanged, which stores the new state on the task and then tells the
 * TaskActionListener.
 */
package adapter;

import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final TaskListAdapter.TaskViewHolder holder;
    private final TaskListAdapter.TaskActionListener listener;
    /**
     * The row's position at bind time; bindListeners creates a fresh instance on every bind.
     */
    private final int position;

    TaskCheckChangeListener(TaskListAdapter.TaskViewHolder holder, TaskListAdapter.TaskActionListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        holder.handleCheckChanged(listener, position, buttonView, isChecked);
    }
}
