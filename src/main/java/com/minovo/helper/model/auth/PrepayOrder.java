/*
 * Contract for a server prepay order; getType and the is-methods tell which of the two SDK getters
 * to use.
 */
package com.minovo.helper.model.auth;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

public interface PrepayOrder extends Serializable {

    public static final int TYPE_ALI = 2;
    public static final int TYPE_WX = 1;

    String getAliPayOrderInfo();

    PayReq getWxPayReq();

    int getType();

    boolean isAliPay();

    boolean isWxPay();
}
