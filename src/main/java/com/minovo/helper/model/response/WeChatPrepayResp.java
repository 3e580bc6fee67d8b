/*
 * Wraps a WeChat prepay order in the shared envelope; code and msg come from BaseResp2.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.auth.WxPrepayOrder;

public class WeChatPrepayResp extends BaseResp2 {
  public WxPrepayOrder data;

  @Override
  public String toString() {
    return "WeChatPrepayResp{" +
        "data=" + data +
        ", code=" + code +
        ", msg='" + msg + '\'' +
        '}';
  }
}
