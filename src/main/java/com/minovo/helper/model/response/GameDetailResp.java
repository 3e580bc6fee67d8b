/*
 * Response envelope carrying one AppDetail together with the inherited code and msg.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.AppDetail;

public class GameDetailResp extends BaseResp2 {

  public AppDetail data;

  @Override
  public String toString() {
    return "GameDetailResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
