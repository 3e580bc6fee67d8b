/*
 * Response envelope carrying an AppVersion payload alongside the inherited code and msg.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.AppVersion;

public class AppVersionResp extends BaseResp2 {

  public AppVersion data;

  @Override
  public String toString() {
    return "AppVersionResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
