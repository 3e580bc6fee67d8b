/*
 * Carries an AliPayResult. BaseRequest's constructor has already set token, ts and sign before
 * result is assigned. toString prints the result and the token.
 */
package app.request;

import com.minovo.helper.model.auth.AliPayResult;

/**
 * <p>
 * 支付宝结果请求实体
 */

public class AlipayResultRequest extends BaseRequest {
    // region 属性声明
    public AliPayResult result;
    // endregion

    public AlipayResultRequest(AliPayResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "AlipayResultReq{" +
                "result=" + result +
                ", token='" + token + '\'' +
                '}';
    }
}
