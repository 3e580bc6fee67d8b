/*
 * Asks to prepay one item through WeChat by its int id; toString shows the id and the token.
 */
package app.request;

/**
 * <p>
 * 微信预支付请求实体
 */

public class WeChatPrepayRequest extends BaseRequest {
    // region 属性声明
    public int item_id;
    // endregion

    public WeChatPrepayRequest(int item_id) {
        this.item_id = item_id;
    }

    @Override
    public String toString() {
        return "WeChatPrepayReq{" +
                "item_id=" + item_id +
                ", token='" + token + '\'' +
                '}';
    }
}
