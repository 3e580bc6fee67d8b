/*
 * Names one task by id; toString appends BaseRequest's output, so token, ts and sign follow the
 * id.
 */
package app.request;

/**
 * <p>
 * 任务请求实体
 *
 */

public class TaskRequest extends BaseRequest {
    // region 属性声明
    public long task_id;
    // endregion


    public TaskRequest(long task_id) {
        this.task_id = task_id;
    }

    @Override
    public String toString() {
        return "TaskReq{" +
                "task_id=" + task_id +
                "} " + super.toString();
    }
}
