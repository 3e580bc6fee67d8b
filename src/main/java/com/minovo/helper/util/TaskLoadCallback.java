/*
 * Receives the task list response from the forced reload in TaskManager.show. It hands that
 * response, together with every argument show was given, to onTaskDataLoaded.
 */
package com.minovo.helper.util;

import android.app.Activity;

import com.minovo.helper.model.response.TaskPageResp;
import com.minovo.helper.view.widget.PriceBottomSheet;

import io.reactivex.functions.Consumer;

/**
 * Carries the show() arguments until the task list arrives. type and category are passed on as
 * gameType and gameCategory, in that position.
 */
final class TaskLoadCallback implements Consumer {

    private final TaskManager manager;
    private final Activity activity;
    private final long appId;
    private final long gameId;
    private final String pkgName;
    private final int type;
    private final int category;
    /**
     * wechat and anticipated hold show's wechatTaskEnabled and anticipated flags.
     */
    private final boolean wechat, anticipated;
    private final PriceBottomSheet.OnTypeSelectedListener listener;

    /**
     * A new instance is built for each forced reload, and its fields do not change afterwards.
     */
    TaskLoadCallback(TaskManager manager, Activity activity, long appId, long gameId, String pkgName, int type, int category, boolean wechat, boolean anticipated, PriceBottomSheet.OnTypeSelectedListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.appId = appId;
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.type = type;
        this.category = category;
        this.wechat = wechat;
        this.anticipated = anticipated;
        this.listener = listener;
    }

    @Override
    public void accept(Object o) throws Exception {
        manager.onTaskDataLoaded(activity, appId, gameId, pkgName, type, category, wechat, anticipated, listener, (TaskPageResp) o);
    }
}
