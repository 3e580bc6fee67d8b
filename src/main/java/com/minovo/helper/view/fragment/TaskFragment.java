/*
 * Shows the logged-in user's running and finished tasks in a pull-to-refresh list and lets the
 * user open, rename or stop them. loadTasks is the single reload path: onStart, pull refresh, load
 * more and an enabled SettingEvent all call it, and it fires two independent requests whose
 * responses fill the adapter's running and finished sections. The skeletonScreen field doubles as
 * a first-load flag: whichever response settles first clears it, and onLoadMore does nothing while
 * it is set. Rename and stop go through a confirmation dialog whose listener calls back into
 * renameTask or stopTask, which patch the adapter in place once the server replies.
 */
package com.minovo.helper.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import bn.c_2;
import bn.e_2;

import com.minovo.helper.R;
import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.util.ViewUtils;
import com.minovo.helper.util.TaskManager;
import com.minovo.helper.view.activity.CustomerServiceActivity;
import com.minovo.helper.view.activity.FinishTaskActivity;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.RemoteCanvasLauncher;
import com.minovo.helper.view.widget.TitleBar;
import com.minovo.helper.view.widget.CommonDialog;
import com.minovo.helper.view.widget.refreshloadlist.PullRefreshLoadRecyclerView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.LoadMoreView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.RefreshView;
import com.minovo.helper.view.widget.refreshloadlist.headfoot.impl.DefaultLoadMoreView;

import app.auth.ResponseTransformers;

import app.account2.ApiService;

import adapter.TaskAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.Events;
import app.logging.Logger;

/**
 * Serves as the listener both for the list's refresh and load-more gestures and for the adapter's
 * per-task actions.
 */
public class TaskFragment extends BaseFragment implements PullRefreshLoadRecyclerView.LoadRefreshListener, TaskAdapter.TaskListener {
    private PullRefreshLoadRecyclerView recyclerView;
    private TaskAdapter adapter;
    /**
     * Non-null from onViewCreated until the first load response or the logged-out path calls b()
     * on it; the null check before each call keeps b() to a single call.
     */
    private c_2 skeletonScreen;
    private TextView tagView;
    /**
     * Screen Y of tv_item_tag's top, its height and its bottom, filled once after the first layout
     * pass; -1 means not yet measured.
     */
    private int tagScreenY = -1;
    private int tagHeight = -1;
    private int tagBottomY = -1;
    /**
     * Replaced by adapter.getSectionBounds() after each list change; the four -1 entries stand
     * only until the first successful response.
     */
    private int[] itemCounts = new int[]{-1, -1, -1, -1};
    /**
     * Loaded from string resources in onViewCreated; null before that.
     */
    private CharSequence runningText = null;
    private CharSequence finishedText = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task, container, false);
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = view.findViewById(R.id.fl_title_bar);
        titleBar.setOnLeftBtnClickListener((v) -> getActivity().onBackPressed());
        titleBar.setOnRightBtnClickListener((v) -> {
            startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
        });

        tagView = view.findViewById(R.id.tv_item_tag);
        tagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run only once, so later layout passes do
                // not overwrite the stored values.
                tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] p = new int[2];
                tagView.getLocationOnScreen(p);
                int[] size = ViewUtils.getViewSize(tagView);

                tagScreenY = p[1];
                tagHeight = size[1];
                // Example: a tag whose top is at screen Y 300 with a measured height of 48 gives
                // tagBottomY 348.
                tagBottomY = p[1] + size[1];
            }
        });
        runningText = getResources().getText(R.string.be_in_running);
        finishedText = getResources().getText(R.string.have_finished);

        recyclerView = view.findViewById(R.id.rcv_task);
        recyclerView.setLoadRefreshListener(this);
        ((DefaultLoadMoreView) recyclerView.getLoadMoreView()).hideNoMoreText();
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is passed to the skeleton builder below rather than set on the RecyclerView
        // in this method.
        adapter = new TaskAdapter(getContext());
        adapter.setListener(this);
        // The handle built from the RecyclerView, the adapter and the chained settings is kept
        // until the first load settles.
        skeletonScreen = e_2.a(recyclerView.getRecyclerView())
                .a(adapter)
                .e(R.layout.fragment_task_skeleton)
                .a(true)
                .a(10)
                .c(R.color.dark_transparent)
                .d(20)
                .b(1000)
                .b(true)
                .a();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every onStart, not only the first, and registers with EventBus only after the
        // requests are issued.
        loadTasks();
        // Registering here and unregistering in onStop keeps the pair balanced, so a restarted
        // fragment never registers twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void loadTasks() {
        // When logged out nothing is requested: both sections are cleared with null and the
        // refresh indicator is ended as a success.
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            adapter.setRunningTasks(null);
            adapter.setFinishedTasks(null);
            if (skeletonScreen != null) {
                skeletonScreen.b();
                skeletonScreen = null;
            }
            recyclerView.finishRefresh(true, true);
            return;
        }
        // The type 1 request fills the running section and the type 2 request fills the finished
        // one; they run in parallel and each handler completes on its own, so the indicator,
        // progress dialog and itemCounts are touched by both responses in arrival order.
        addDisposable(ApiService.listByType(1)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(
                        response -> {
                            // Only running tasks are handed to TaskManager, here and after every
                            // later change to that list.
                            TaskManager.INSTANCE.parseTasks(response.data);
                            adapter.setRunningTasks(response.data);
                            if (skeletonScreen != null) {
                                skeletonScreen.b();
                                skeletonScreen = null;
                            }
                            recyclerView.finishRefresh(true, true);

                            // Both handlers recompute the bounds, so itemCounts reflects the
                            // adapter after whichever response came last.
                            itemCounts = adapter.getSectionBounds();
                            dismissDialogIfShowing();

                        }, throwable -> {
                            // A failure in one request does not cancel the other; this handler
                            // ends the indicator as failed and still clears the skeleton handle.
                            handleError(throwable);
                            if (skeletonScreen != null) {
                                skeletonScreen.b();
                                skeletonScreen = null;
                            }
                            recyclerView.finishRefresh(false, true);
                            dismissDialogIfShowing();
                        })
        );
        addDisposable(ApiService
                .listByType(2)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(
                        response -> {
                            adapter.setFinishedTasks(response.data);
                            if (skeletonScreen != null) {
                                skeletonScreen.b();
                                skeletonScreen = null;
                            }
                            recyclerView.finishRefresh(true, true);
                            itemCounts = adapter.getSectionBounds();
                            dismissDialogIfShowing();
                        }, throwable -> {
                            handleError(throwable);
                            if (skeletonScreen != null) {
                                skeletonScreen.b();
                                skeletonScreen = null;
                            }
                            recyclerView.finishRefresh(false, true);
                            dismissDialogIfShowing();
                        }));


    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recyclerView, RefreshView refreshView) {
        // Pull-to-refresh reloads both sections from scratch.
        loadTasks();
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recyclerView, LoadMoreView loadMoreView) {
        // While the first load has not settled, load-more is ended at once instead of starting
        // another request.
        if (null != skeletonScreen) {
            this.recyclerView.finishLoadMore(true, true);
            return;
        }
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            // A logged-out user is sent to login instead; the indicator is still ended so the list
            // does not stay in load-more state.
            LoginAccountActivity.start(getContext(), null);
            this.recyclerView.finishLoadMore(true, true);
            return;
        }
        // There is no paging: load-more re-fetches both full lists.
        loadTasks();
    }

    @Override
    public void onTaskClick(Task task) {
        RemoteCanvasLauncher.startTask(getContext(), task);
    }

    @Override
    public void onTaskRemove(Task task, int position) {
        // Nothing is sent until the user confirms; the listener then calls stopTask with this same
        // task and position.
        CommonDialog.newConfirmBuilder(getActivity())
                .setMessageRes(R.string.sure_to_stop_task)
                .setConfirmListener(new StopTaskClickListener(this, task, position))
                .build()
                .show();
    }

    final void stopTask(Task task, int position, View v) {
        // position is the running-list index captured when the dialog opened and is removed as is,
        // so it must still point at this task when the response arrives.
        showDialog(false);
        addDisposable(
                ApiService.endCheat(task.task_id)
                        .compose(ResponseTransformers.mainThreadSchedulers())
                        .subscribe(
                                response -> {
                                    dismissDialogIfShowing();

                                    adapter.getRunningTasks().remove(position);
                                    // The task returned by the server, not the local one, goes to
                                    // the head of the finished section.
                                    adapter.getFinishedTasks().add(0, response.data);
                                    adapter.notifyDataSetChanged();

                                    // TaskManager gets the shortened running list, and the section
                                    // bounds are recomputed to match.
                                    TaskManager.INSTANCE.parseTasks(adapter.getRunningTasks());
                                    itemCounts = adapter.getSectionBounds();

                                    // Stopping a non-video task sets both tip-disabled preferences
                                    // back to false.
                                    if (!task.isVideo()) {
                                        AppPreferences.INSTANCE.setTaskStartTipsDisabled(false);
                                        AppPreferences.INSTANCE.setFeeTipsDisabled(false);
                                    }
                                }
                                ,
                                throwable -> {
                                    dismissDialogIfShowing();
                                    handleError(throwable);
                                }));
    }

    @Override
    public void onTaskAction(Task task, int position) {
        // The current name is passed via setSubtitle, auto-select is on and input is capped at 20
        // characters.
        CommonDialog.newConfirmBuilder(getActivity())
                .setAutoSelect(true)
                .setMaxLength(20)
                .setTitleRes(R.string.please_input_task_name)
                .setSubtitle(task.task_name)
                .setConfirmListener(new RenameTaskClickListener(this, task, position))
                .build()
                .show();
    }

    final void renameTask(Task task, int position, View v) {
        ViewUtils.hideKeyboard(getActivity(), null);
        showDialog(true);
        // The confirm view's tag carries the entered name; a tag that is not a String makes this
        // cast throw.
        String taskNewName = (String) v.getTag();

        addDisposable(ApiService
                .updateTaskName(task.task_id, taskNewName)
                .compose(ResponseTransformers.mainThreadSchedulers())
                .subscribe(
                        response -> {
                            // The task is found again with indexOf, which uses Task.equals,
                            // because the lists may have been reloaded while the request was
                            // pending; the running list is checked first.
                            int index = adapter.getRunningTasks().indexOf(task);
                            if (index != -1) {
                                // The local object is renamed only after the server accepts the
                                // new name.
                                task.task_name = taskNewName;
                                adapter.setRunningTask(index, task);
                                dismissDialogIfShowing();

                                // Only a running-task rename is pushed to TaskManager, matching
                                // loadTasks.
                                TaskManager.INSTANCE.parseTasks(adapter.getRunningTasks());
                            } else {
                                // If the task is in neither list, a full reload runs, and the
                                // progress dialog is left for loadTasks' handlers to dismiss.
                                index = adapter.getFinishedTasks().indexOf(task);
                                if (index != -1) {
                                    task.task_name = taskNewName;
                                    adapter.setFinishedTask(index, task);
                                    dismissDialogIfShowing();
                                } else {
                                    // 执行刷新操作
                                    loadTasks();
                                }

                            }

                        }
                        ,
                        throwable -> {
                            // Logs the captured position and the intended name before reporting
                            // the error.
                            Logger.error(tag, "taskNameUpdate onError indexInData=" + position + ", name=" + taskNewName, throwable);
                            dismissDialogIfShowing();
                            handleError(throwable);

                        }));

    }


    @Override
    public void onVideoTaskClick(Task task) {
        // Video and completed tasks both relaunch from the task's app, game, script and option
        // fields via startWithParams, whereas onTaskClick passes the whole Task to startTask.
        RemoteCanvasLauncher.startWithParams(
                getActivity(),
                task.app_id,
                task.game_id,
                task.game_type_id,
                task.game_category_id,
                task.script_id,
                task.script_options);
    }

    @Override
    public void onCompletedTaskClick(Task task) {
        RemoteCanvasLauncher.startWithParams(
                getActivity(),
                task.app_id,
                task.game_id,
                task.game_type_id,
                task.game_category_id,
                task.script_id,
                task.script_options);
    }

    @Override
    public void onLookAll() {
        startActivity(new Intent(getContext(), FinishTaskActivity.class));
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
    }

    @Override
    public void onAfterLoad() {
        super.onAfterLoad();
        // After each load the list scrolls smoothly back to the first item.
        recyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRcvNetWorkEvent(Events.SettingEvent settingEvent) {
        // This is delivered on the main thread only between onStart and onStop, and an event with
        // enabled false triggers nothing.
        if (settingEvent.enabled) {
            loadTasks();
        }
    }
}
