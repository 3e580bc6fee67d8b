/*
 * Logout response with no payload; toString shows only code and msg.
 */
package com.minovo.helper.model.response;

public class LogoutResp extends BaseResp2 {

  @Override
  public String toString() {
    return "LogoutResp{" + "code=" + code + ", msg='" + msg + "'}";
  }
}
