/*
 * Asks for one page of messages of one type; the constructor takes msg_type, then page_size, then
 * page.
 */
package app.request;

/**
 * <p>
 * 消息列表请求实体
 */

public class MessageListRequest extends BaseRequest {
    // region 属性声明
    public int msg_type;
    public int page_size;
    public int page;
    // endregion


    public MessageListRequest(int msg_type, int page_size, int page) {
        this.msg_type = msg_type;
        this.page_size = page_size;
        this.page = page;
    }
}
