/*
 * Click handler for the home task row's title. After VdsAgent.onClick it calls
 * TaskItemViewHolder.onTaskClicked, which opens the captured task through
 * SelectionListener.openTask. TaskItemViewHolder.bind fixes the listener, activity and task when
 * it creates this handler.
 */
package adapter;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.model.pojo.Task;

import app.model.item.SelectionListener;

final class TaskActionClickListener2 implements View.OnClickListener {
    private final SelectionListener listener;
    private final Activity activity;
    private final Task task;

    TaskActionClickListener2(SelectionListener listener, Activity activity, Task task) {
        this.listener = listener;
        this.activity = activity;
        this.task = task;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        HomeAdapter.TaskItemViewHolder.onTaskClicked(listener, activity, task, v);
    }
}
