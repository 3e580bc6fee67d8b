/*
 * Stops one task by its long id; toString shows the id and the token, not ts or sign.
 */
package app.request;

/**
 * <p>
 * 停止任务请求实体
 *
 */

public class TaskStopRequest extends BaseRequest {
    // region 属性声明
    public long task_id;
    // endregion

    public TaskStopRequest(long task_id) {
        this.task_id = task_id;
    }

    @Override
    public String toString() {
        return "TaskStopReq{" +
                "task_id=" + task_id +
                ", token='" + token + '\'' +
                '}';
    }
}
