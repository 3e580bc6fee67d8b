/*
 * Starts with type 1, page 1, ten items per page and all_show false.
 */
package app.request;

public class TaskListRequest extends BaseRequest {
    // region 属性声明
    public int type = 1;
    public int page_num = 1;
    public int page_size = 10;
    public boolean all_show;
    // endregion
}
