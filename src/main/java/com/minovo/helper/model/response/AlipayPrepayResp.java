/*
 * Wraps an Alipay prepay order in the shared response envelope; code and msg are inherited from
 * BaseResp2.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.auth.AliPrepayOrder;

public class AlipayPrepayResp extends BaseResp2 {

  public AliPrepayOrder data;

  @Override
  public String toString() {
    return "AlipayPrepayResp{" +
        "data=" + data +
        ", code=" + code +
        ", msg='" + msg + '\'' +
        '}';
  }
}
