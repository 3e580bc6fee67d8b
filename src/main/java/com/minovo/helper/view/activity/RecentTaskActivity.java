package com.minovo.helper.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.minovo.helper.R;
import com.minovo.helper.view.fragment.TaskFragment;

/**
 * 最近任务: hosts {@link TaskFragment} (running and finished tasks; its title bar's back button
 * calls onBackPressed).
 */
public class RecentTaskActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_task);
        // A restored activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Adding here on a restore too would put a second TaskFragment over the one the
            // fragment manager brings back.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_recent_task, new TaskFragment())
                    .commit();
        }
    }
}
