/*
 * WeChat auth callback response whose data is the signed-in User.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.User;

public class WeChatAuthCallbackResp extends BaseResp2 {

  public User data;

  @Override
  public String toString() {
    return "WeChatAuthCallbackResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + "'}";
  }
}
