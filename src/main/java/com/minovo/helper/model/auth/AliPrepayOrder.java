/*
 * Carries the fields of an Alipay prepay order and presents it through PrepayOrder as the Alipay
 * type, with no WeChat request. Its public fields are assigned directly by whoever builds the
 * object, and getAliPayOrderInfo then uses OrderInfoUtil2_0 to join a subset of them into a query
 * string.
 */
package com.minovo.helper.model.auth;

import com.tencent.mm.opensdk.modelpay.PayReq;

import app.logging.Logger;

public class AliPrepayOrder implements PrepayOrder {

    /**
     * Exposed through isV1(); nothing in this class assigns it beyond the default false.
     */
    public boolean V1 = false;
    public String aliPayOrderInfo = null;
    //ALI参数开始
    public String app_id;
    public String format;
    public String timestamp;
    public String charset;
    public String version;
    public String sign_type;
    public String method;
    public String notify_url;
    public String biz_content;
    public String sign;
    public String alipay_params;

    public boolean isV1() {
        return V1;
    }

    @Override
    public String getAliPayOrderInfo() {
        // The joined string is built once and cached; it is not URL-encoded, and the sign is
        // appended after a separate '&' without a key name.
        if (aliPayOrderInfo == null) {
            aliPayOrderInfo = OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildOrderParamMap(this), false) + "&" + sign;
            Logger.info("AliPrepayOrder", "aliPayOrderInfo: " + aliPayOrderInfo);
        }
        Logger.info("AliPrepayOrder", "aliPayOrderInfo: " + aliPayOrderInfo);
        // The caller receives alipay_params, not the cached aliPayOrderInfo, so the result is null
        // unless that field has been assigned.
        return this.alipay_params;
    }


    public String getBizContent() {
        return biz_content;
    }


    public AliPrepayOrder() {
    }


    public static class BizContentBean {
        public String subject;
        public String out_trade_no;
        public String total_amount;
        public String product_code;
    }

    @Override
    public String toString() {
        // alipay_params and biz are not part of this text.
        return "AliPrepayOrder{" +
                "V1=" + V1 +
                ", aliPayOrderInfo='" + aliPayOrderInfo + '\'' +
                ", app_id='" + app_id + '\'' +
                ", format='" + format + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", charset='" + charset + '\'' +
                ", version='" + version + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", method='" + method + '\'' +
                ", notify_url='" + notify_url + '\'' +
                ", biz_content=" + biz_content +
                ", sign='" + sign + '\'' +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_ALI;
    }

    @Override
    public PayReq getWxPayReq() {
        return null;
    }

    @Override
    public boolean isAliPay() {
        return true;
    }

    @Override
    public boolean isWxPay() {
        return false;
    }

    /**
     * Structured form of the order details; getBizContent and the parameter map read the
     * biz_content string, not this object.
     */
    public BizContentBean biz;

}
