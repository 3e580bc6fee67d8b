/*
 * WeChat prepay order as returned by the server. Gson maps the lower-case JSON keys onto the
 * fields through SerializedName, and getWxPayReq copies them into the PayReq that the WeChat SDK
 * sends. Only the WeChat side of PrepayOrder carries data here.
 */
package com.minovo.helper.model.auth;

import com.tencent.mm.opensdk.modelpay.PayReq;

import com.google.gson.annotations.SerializedName;

public class WxPrepayOrder implements PrepayOrder {
    @SerializedName(value = "appid")
    public String appId;
    @SerializedName(value = "partnerid")
    public String partnerId;
    @SerializedName(value = "prepayid")
    public String prepayId;
    @SerializedName(value = "package")
    public String packageValue;
    @SerializedName(value = "noncestr")
    public String nonceStr;
    @SerializedName(value = "timestamp")
    public String timeStamp;
    /**
     * With no annotation, the JSON key is the field name, sign.
     */
    public String sign;

    public WxPrepayOrder(String appId,
                         String partnerId,
                         String prepayId,
                         String packageValue,
                         String nonceStr,
                         String timeStamp,
                         String sign){
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
    }

    @Override
    public PayReq getWxPayReq() {
        // Builds a new PayReq on each call from the current field values, copied as they are with
        // no null check.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.timeStamp = timeStamp;
        req.nonceStr = nonceStr;
        req.sign = sign;
        return req;
    }

    @Override
    public String getAliPayOrderInfo() {
        // Always null; both Alipay paths in this package treat a null order string as an
        // order-creation error.
        return null;
    }

    @Override
    public int getType() {
        return TYPE_WX;
    }

    @Override
    public boolean isAliPay() {
        return false;
    }

    @Override
    public boolean isWxPay() {
        return true;
    }

    @Override
    public String toString() {
        // Lists all seven fields with their values; null fields print as null.
        return "WxPrepayOrder{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
