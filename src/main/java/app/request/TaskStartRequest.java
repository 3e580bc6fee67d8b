/*
 * Starts a task with a script id, the item it consumes and the script options. toString prints
 * only task_id and token, leaving out script_id, consume_item_id and the options.
 */
package app.request;

import java.util.Map;

/**
 * <p>
 * 启动任务请求实体
 *
 */

public class TaskStartRequest extends BaseRequest {
    // region 属性声明
    public long task_id;
    public long script_id;
    public int consume_item_id;
    public Map<String, String> script_options;
    // endregion

    public TaskStartRequest(long task_id, long script_id, int consume_item_id, Map<String, String> script_options) {
        this.task_id = task_id;
        this.script_id = script_id;
        this.consume_item_id = consume_item_id;
        this.script_options = script_options;
    }

    @Override
    public String toString() {
        return "TaskStartReq{" +
                "task_id=" + task_id +
                ", token='" + token + '\'' +
                '}';
    }
}
