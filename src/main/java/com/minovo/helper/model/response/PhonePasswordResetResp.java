/*
 * Password reset response with no payload; only code and msg matter.
 */
package com.minovo.helper.model.response;

public class PhonePasswordResetResp extends BaseResp2 {

  @Override
  public String toString() {
    return "PhonePasswordResetResp{" + "code=" + code + ", msg='" + msg + "'}";
  }
}
