/*
 * Lists the game points that each finished task used. onCreate fetches tasks of type 2 once and
 * maps each Task into a PointHistory row. The whole list goes to PointHistoryAdapter at once, and
 * an empty hint shows when there are no rows.
 */
package com.minovo.helper.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.model.pojo.PointHistory;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.util.DateTimeUtils;
import com.minovo.helper.view.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import adapter.PointHistoryAdapter;
import app.account2.ApiService;
import app.auth.ResponseTransformers;

/**
 * 游戏点明细：已结束任务各自消耗的游戏点（task/list，type 2）。
 */
public class PointHistoryActivity extends BaseActivity {

    private PointHistoryAdapter adapter;
    private View emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        ((TitleBar) findViewById(R.id.title_bar)).setDefaultOnBackClickListener(this);
        emptyText = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rcv_point_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PointHistoryAdapter(this);
        list.setAdapter(adapter);

        // One request per creation, with no paging or refresh; an error goes to reportError and
        // leaves the list untouched.
        addDisposable(ApiService.listByType(2)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(resp -> {
                    List<PointHistory> items = new ArrayList<>();
                    // Null data gives an empty list, which clears the adapter and shows the empty
                    // hint.
                    if (resp.data != null) {
                        for (Task task : resp.data) {
                            items.add(toPointHistory(task));
                        }
                    }
                    adapter.replaceItems(items);
                    emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }, this::reportError));
    }

    private PointHistory toPointHistory(Task task) {
        PointHistory history = new PointHistory();
        history.gameIcon = task.game_icon;
        history.gameName = task.game_name;
        history.gameVendor = task.game_vendor;
        // The task's game_point is narrowed to an int for display.
        history.point = (int) task.game_point;
        history.taskName = task.task_name;
        // Each row pairs a label from resources with its value: the channel name, and below that
        // the end time.
        history.descTag = getString(R.string.point_history_channel);
        history.desc = task.channel_name;
        history.timeTag = getString(R.string.point_history_end_time);
        // end_at arrives in UTC and is shown in the device's local time.
        history.time = DateTimeUtils.formatUtcToLocal(task.end_at);
        return history;
    }
}
