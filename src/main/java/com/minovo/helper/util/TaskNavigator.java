/*
 * Singleton SelectionListener that routes task actions to screens. Completed tasks open by game id
 * or by their stored parameters, incomplete tasks are started, and links open a channel list. Only
 * openById checks the login state, and it sends logged-out users to the login screen instead.
 */
package com.minovo.helper.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.minovo.helper.application.AppPreferences;
import com.minovo.helper.model.pojo.Task;
import com.minovo.helper.view.activity.ChannelListActivity;
import com.minovo.helper.view.activity.LoginAccountActivity;
import com.minovo.helper.view.activity.RemoteCanvasLauncher;

import adapter.BaseListAdapter;
import app.model.item.SelectionListener;

import java.util.HashMap;
import java.util.List;

public class TaskNavigator implements SelectionListener {

    public static final TaskNavigator INSTANCE = new TaskNavigator();

    private TaskNavigator() {
    }

    @Override
    public void launchTask(Context context, Task task) {
        RemoteCanvasLauncher.startTask(context, task);
    }

    @Override
    public void openTask(Activity activity, final Task task) {
        // A completed video task opens by game_id alone; other completed tasks pass their app id,
        // type, category, script id and options.
        if (task.isComplete()) {
            if (task.isVideo()) {
                openById(activity, task.game_id);

            } else {
                openWithParams(activity, task.app_id, task.game_type_id, task.game_category_id, task.script_id, task.script_options);
            }

        } else {
            launchTask(activity, task);
        }
    }

    @Override
    public void launchTaskList(Context context, Task task, final List<? extends Task> taskList, @Nullable BaseListAdapter adapter) {

    }

    @Override
    public void openById(final Activity activity, final long gameId) {
        if (!AppPreferences.INSTANCE.isLoggedIn()) {
            LoginAccountActivity.start(activity, null);
            return;
        }

        // The same id is passed twice, together with the APP_GAME_TYPE_ID and
        // VIDEO_GAME_CATEGORY_ID constants.
        RemoteCanvasLauncher.start(activity, gameId, gameId, Task.APP_GAME_TYPE_ID, Task.VIDEO_GAME_CATEGORY_ID);
    }

    @Override
    public void openWithParams(Activity activity, final long appId, final int gameType, final int smallType, final long scriptId, final HashMap<String, String> scriptOptions) {
        // A fixed -1 follows appId, and gameType and smallType are forwarded unchanged.
        RemoteCanvasLauncher.startWithParams(activity, appId, -1, gameType, smallType, scriptId, scriptOptions);
    }

    @Override
    public void openLink(final Context context, final long gameId, final String icon, final String name) {
        ChannelListActivity.start(context, gameId, icon, name);
    }
}
