/*
 * Asks for a screenshot of one task by its long id; toString shows the id and the token.
 */
package app.request;

/**
 * <p>
 * 截屏请求实体
 *
 */

public class TaskScreenShotRequest extends BaseRequest {
    // region 属性声明
    public long task_id;
    // endregion

    public TaskScreenShotRequest(long task_id) {
        this.task_id = task_id;
    }

    @Override
    public String toString() {
        return "TaskScreenShotReq{" +
                "task_id=" + task_id +
                ", token='" + token + '\'' +
                '}';
    }
}
