/*
 * SMS code request response with no payload; toString shows code and msg.
 */
package com.minovo.helper.model.response;

public class SmsCodeResp extends BaseResp2 {

  @Override
  public String toString() {
    return "SmsCodeResp{" + "code=" + code + ", msg='" + msg + "'}";
  }
}
