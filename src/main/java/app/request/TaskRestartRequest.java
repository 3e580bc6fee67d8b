/*
 * Restarts a task with a script id and an options map. The map reference is stored as given, so
 * entries the caller changes afterwards show up in this request. toString prints both ids, the
 * options and the token.
 */
package app.request;

import java.util.Map;

/**
 * <p>
 * 重启任务请求实体
 *
 */

public class TaskRestartRequest extends BaseRequest {
    // region 属性声明
    public long task_id;
    public long script_id;
    public Map<String, String> script_options;
    // endregion

    public TaskRestartRequest(long task_id, long script_id, Map<String, String> script_options) {
        this.task_id = task_id;
        this.script_id = script_id;
        this.script_options = script_options;
    }

    @Override
    public String toString() {
        return "TaskRestartReq{" +
                "task_id=" + task_id +
                ", script_id=" + script_id +
                ", script_options=" + script_options +
                ", token='" + token + '\'' +
                '}';
    }
}
