package app.model.item;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import adapter.BaseListAdapter;
import com.minovo.helper.model.pojo.Task;

import java.util.HashMap;
import java.util.List;

/**
 * Entry points for opening an item, task or link from a list; launchTaskList also receives the
 * whole task list and an adapter that may be null.
 */
public interface SelectionListener {
    void openById(Activity context, long id);
    void openWithParams(Activity context, long appId, int gameType, int smallType,
                        long scriptId, HashMap<String, String> scriptOptions);
    void openTask(Activity context, Task task);
    void openLink(Context context, long gameId, String icon, String name);
    /**
     * @param context 宿主
     * @param task 任务
     */
    void launchTask(Context context, Task task);
    /**
     * @param context 宿主
     * @param task 任务
     * @param tasks 任务列表
     * @param adapter 适配器
     */
    void launchTaskList(Context context, Task task, List<? extends Task> tasks, @Nullable BaseListAdapter adapter);
}
