/*
 * Response envelope whose data is a list of AppInfo; toString prints the list through each
 * element's own toString.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.AppInfo;

import java.util.List;

public class GameListResp extends BaseResp2 {

  public List<AppInfo> data;

  @Override
  public String toString() {
    return "GameListResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
