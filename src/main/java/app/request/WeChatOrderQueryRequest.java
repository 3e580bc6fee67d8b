/*
 * Queries a WeChat order by prepay id, transaction id and out trade number. The constructor
 * accepts outTradeNo as a nullable Integer and stores 0 for null, because out_trade_no is a
 * primitive int and unboxing null would throw NullPointerException.
 */
package app.request;

/**
 * <p>
 * 微信订单查询请求实体
 */

public class WeChatOrderQueryRequest extends BaseRequest {
    // region 属性声明
    public String prepay_id;
    public String transaction_id;
    public int out_trade_no;
    // endregion

    public WeChatOrderQueryRequest(String prepay_id, String transaction_id, Integer outTradeNo) {
        this.prepay_id = prepay_id;
        this.transaction_id = transaction_id;
        this.out_trade_no = outTradeNo == null ? 0 : outTradeNo;
    }

    @Override
    public String toString() {
        return "WeChatOrderQueryReq{" +
                "prepay_id='" + prepay_id + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", out_trade_no=" + out_trade_no +
                ", token='" + token + '\'' +
                '}';
    }
}
