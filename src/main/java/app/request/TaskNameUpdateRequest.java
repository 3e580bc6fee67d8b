/*
 * Pairs a task's long id with its new name for renaming; toString prints both with the token.
 */
package app.request;

/**
 * <p>
 * 任务重命名请求实体
 *
 */

public class TaskNameUpdateRequest extends BaseRequest {
    // region 属性声明
    public long task_id;
    public String task_name;
    // endregion

    public TaskNameUpdateRequest(long task_id, String task_name) {
        this.task_id = task_id;
        this.task_name = task_name;
    }

    @Override
    public String toString() {
        return "TaskNameUpdateReq{" +
                "task_id=" + task_id +
                ", task_name='" + task_name + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
