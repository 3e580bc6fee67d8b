/*
 * Names messages by message type, type id and a list of ids. The varargs constructor wraps its
 * array with Arrays.asList, so the list has a fixed size and is backed by that array. Calling it
 * with no ids gives an empty list.
 */
package app.request;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 消息刷新请求实体
 */

public class MessageEidRequest extends BaseRequest {
    // region 属性声明
    public int msg_type;
    public int type_id;
    public List<Integer> msg_eid;
    // endregion

    public MessageEidRequest(int msg_type, int type_id, List<Integer> msg_eid) {
        this.msg_type = msg_type;
        this.type_id = type_id;
        this.msg_eid = msg_eid;
    }

    public MessageEidRequest(int msg_type, int type_id, Integer... msgEids) {
        this.msg_type = msg_type;
        this.type_id = type_id;
        this.msg_eid = Arrays.asList(msgEids);
    }
}
