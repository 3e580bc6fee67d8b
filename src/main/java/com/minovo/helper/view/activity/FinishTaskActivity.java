/*
 * Pages finished tasks into TaskListAdapter, ten at a time. Page 1 replaces the list and later
 * pages append to it. The title bar's right button toggles selectMode, which shows the bottom bar
 * and the adapter's check boxes. Delete asks for confirmation, sends the checked ids, and removes
 * those rows only after the server succeeds.
 */
package com.minovo.helper.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.minovo.helper.R;
import com.minovo.helper.util.ToastManager;
import com.minovo.helper.view.widget.CommonDialog;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import adapter.TaskListAdapter;

import app.account2.ApiService;
import app.auth.ResponseTransformers;

import java.util.List;

/**
 * 已结束的任务: every finished task, page by page (task/list with all_show). The title bar's right
 * button turns on the select mode: a check box on each task, select-all and delete of the checked
 * tasks (task/remove).
 */
public class FinishTaskActivity extends BaseActivity implements PullRefreshLoadRecyclerView.LoadRefreshListener {
    /**
     * The page size sent with each request. The end of the list is found by comparing the loaded
     * count with items_total, not by a short page.
     */
    private static final int PAGE_SIZE = 10;

    private TitleBar titleBar;
    private PullRefreshLoadRecyclerView recyclerView;
    private View bottomBar;
    private TaskListAdapter adapter;
    /**
     * The last page loaded; a refresh starts again from page 1.
     */
    private int page = 0;
    private boolean selectMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_task);

        titleBar = findViewById(R.id.fl_title_bar);
        titleBar.setDefaultOnBackClickListener(this);
        // Each press flips the mode, and setSelectMode keeps the menu text and bottom bar in step
        // with it.
        titleBar.setOnRightBtnClickListener((v) -> setSelectMode(!selectMode));

        bottomBar = findViewById(R.id.ll_bottom_bar);
        findViewById(R.id.tv_select_all).setOnClickListener((v) -> adapter.selectAll());
        findViewById(R.id.tv_delete).setOnClickListener((v) -> confirmDelete());

        recyclerView = findViewById(R.id.rcv_task);
        recyclerView.setLoadRefreshListener(this);
        ((DefaultLoadMoreView) recyclerView.getLoadMoreView()).hideNoMoreText();
        adapter = new TaskListAdapter(this);
        recyclerView.setAdapter(adapter);

        loadPage(1);
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recyclerView, RefreshView refreshView) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recyclerView, LoadMoreView loadMoreView) {
        loadPage(page + 1);
    }

    private void loadPage(int pageNum) {
        addDisposable(ApiService.listPaged(pageNum, PAGE_SIZE)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(
                        response -> {
                            if (pageNum == 1) {
                                adapter.setTasks(response.data);
                            } else {
                                adapter.appendTasks(response.data);
                            }
                            // tasks of a new page come in with the select mode off
                            adapter.setSelectMode(selectMode);
                            // page is set only after a successful response, so onLoadMore after a
                            // failure asks for the same page again.
                            page = pageNum;
                            // The second argument is true once the adapter holds at least
                            // items_total tasks: 20 loaded of 20 gives true, 10 of 25 gives false.
                            recyclerView.finishRefresh(true, adapter.getTasks().size() >= response.items_total);
                        }, throwable -> {
                            reportError(throwable);
                            recyclerView.finishRefresh(false, false);
                        }));
    }

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            // Leaving select mode clears the checks first, so entering it again starts with
            // nothing checked.
            adapter.deselectAll();
        }
        adapter.setSelectMode(selectMode);
        titleBar.setRightMenuText(selectMode ? R.string.task_edit_done : R.string.task_edit);
        bottomBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }

    private void confirmDelete() {
        // With nothing checked there is no dialog and no request, only a toast.
        if (adapter.getCheckedTaskIds().isEmpty()) {
            ToastManager.showToast(R.string.task_none_checked);
            return;
        }
        CommonDialog.newConfirmBuilder(this)
                .setCancelButtonVisible(true)
                .setMessageRes(R.string.confirm_2_delete)
                .setConfirmListener((v) -> deleteCheckedTasks())
                .build()
                .show();
    }

    private void deleteCheckedTasks() {
        // The ids are taken when the user confirms. The rows leave the list only when the server
        // answers with success; on failure the list and its checks are left unchanged.
        List<Long> taskIds = adapter.getCheckedTaskIds();
        // A touch outside cannot close the popup, so the user waits for the server's answer.
        showLoadingDialog(false);
        addDisposable(ApiService.removeTask(taskIds)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(
                        response -> {
                            dismissLoadingDialog();
                            adapter.removeCheckedTasks();
                            ToastManager.showToast(R.string.delete_success);
                        }, throwable -> {
                            dismissLoadingDialog();
                            reportError(throwable);
                        }));
    }
}
