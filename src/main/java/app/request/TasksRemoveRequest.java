/*
 * Removes several tasks by a list of long ids. The list is stored as given, and toString appends
 * BaseRequest's output.
 */
package app.request;

import java.util.List;

/**
 * <p>
 * 删除选中任务请求实体
 *
 */

public class TasksRemoveRequest extends BaseRequest {
    // region 属性声明
    public List<Long> task_ids;
    // endregion

    public TasksRemoveRequest(List<Long> task_ids) {
        this.task_ids = task_ids;
    }

    @Override
    public String toString() {
        return "TasksRemoveReq{" +
                "task_ids=" + task_ids +
                "} " + super.toString();
    }
}
