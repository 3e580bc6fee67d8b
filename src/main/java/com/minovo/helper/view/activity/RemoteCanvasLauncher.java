/*
 * Builds the intents that open RemoteCanvasRtcActivity. A new task carries the app id, game id and
 * the two type numbers set by newIntent, and can add a billing item, or a script id with its
 * options. An existing task is passed whole instead.
 */
package com.minovo.helper.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minovo.helper.model.pojo.Task;

import java.util.HashMap;

/**
 * 远控界面入口：新建任务、打开已有任务、按原脚本参数再开任务
 */
public final class RemoteCanvasLauncher {

    /**
     * Static entry points only; the class is never instantiated.
     */
    private RemoteCanvasLauncher() {
    }

    /**
     * 新建任务。类型 2、子类 9 为视频应用
     */
    public static void start(Activity activity, long appId, long gameId, int bigType, int smallType) {
        activity.startActivity(newIntent(activity, appId, gameId, bigType, smallType));
    }

    /**
     * 新建任务，按所选计费方式（瓜币 1、点点 4、会员 5）
     */
    public static void start(Activity activity, long appId, long gameId, int bigType, int smallType, int consumeItemId) {
        Intent intent = newIntent(activity, appId, gameId, bigType, smallType);
        // The billing item rides on top of the four extras that every new task carries.
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_CONSUME_ITEM_ID_KEY, consumeItemId);
        activity.startActivity(intent);
    }

    /**
     * 打开已有任务
     */
    public static void startTask(Context context, Task task) {
        Intent intent = new Intent(context, RemoteCanvasRtcActivity.class);
        // The task goes as a single extra, without app or game ids; putExtra accepts it only
        // because Task is Serializable or Parcelable.
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_TASK_KEY, task);
        context.startActivity(intent);
    }

    /**
     * 新建任务，并带上上次的脚本及其参数
     */
    public static void startWithParams(Activity activity, long appId, long gameId, int bigType, int smallType,
                                       long scriptId, HashMap<String, String> scriptOptions) {
        Intent intent = newIntent(activity, appId, gameId, bigType, smallType);
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_SCRIPT_ID_KEY, scriptId);
        // The options HashMap travels as a Serializable extra, together with the script id.
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_SCRIPT_OPTION_KEY, scriptOptions);
        activity.startActivity(intent);
    }

    /**
     * Shared by the three new-task entry points; startTask builds its own intent without these
     * four extras.
     */
    private static Intent newIntent(Activity activity, long appId, long gameId, int bigType, int smallType) {
        Intent intent = new Intent(activity, RemoteCanvasRtcActivity.class);
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_APP_ID_KEY, appId);
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_GAME_ID_KEY, gameId);
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_BIG_TYPE_KEY, bigType);
        intent.putExtra(RemoteCanvasRtcActivity.PARAM_SMALL_TYPE_KEY, smallType);
        return intent;
    }
}
