/*
 * Phone login response whose data is the signed-in User, token included.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.User;

public class PhoneLoginResp extends BaseResp2 {

  public User data;

  @Override
  public String toString() {
    return "PhoneLoginResp{"
           + "data=" + data
           + ", code=" + code
           + ", msg='" + msg
           + "'}";
  }
}
