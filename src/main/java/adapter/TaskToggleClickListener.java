/*
 * Click handler for a whole task row. After VdsAgent.onClick it calls TaskViewHolder.toggleCheck,
 * which flips the task's isCheck only while select mode is on.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TaskToggleClickListener implements View.OnClickListener {
    private final TaskListAdapter.TaskViewHolder holder;

    TaskToggleClickListener(TaskListAdapter.TaskViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.toggleCheck(v);
    }
}
