/*
 * Carries the item id to prepay through Alipay; toString shows the id and the inherited token,
 * without ts or sign.
 */
package app.request;

/**
 * <p>
 * 支付宝预支付请求实体
 */

public class AlipayPrepayRequest extends BaseRequest {
    // region 属性声明
    public int item_id;
    // endregion

    public AlipayPrepayRequest(int item_id) {
        this.item_id = item_id;
    }

    @Override
    public String toString() {
        return "AlipayPrepayReq{" +
                "item_id=" + item_id +
                ", token='" + token + '\'' +
                '}';
    }
}
