/*
 * Click handler for the home task row's description. After VdsAgent.onClick it calls
 * TaskItemViewHolder.openRecentTasks with the activity captured at bind time, which starts
 * RecentTaskActivity.
 */
package adapter;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OpenRecentTasksClickListener implements View.OnClickListener {
    private final Activity activity;

    OpenRecentTasksClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        HomeAdapter.TaskItemViewHolder.openRecentTasks(this.activity, v);
    }
}
