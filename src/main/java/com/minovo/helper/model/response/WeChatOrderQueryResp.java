/*
 * WeChat order query response with no payload; the result is in code and msg.
 */
package com.minovo.helper.model.response;

public class WeChatOrderQueryResp extends BaseResp2 {

  @Override
  public String toString() {
    return "WeChatOrderQueryResp{" + "code=" + code + ", msg='" + msg + "'}";
  }
}
