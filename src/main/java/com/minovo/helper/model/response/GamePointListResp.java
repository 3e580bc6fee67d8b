/*
 * Response envelope with a list of GamePoint entries; toString labels itself GamePointResp.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.GamePoint;

import java.util.List;

public class GamePointListResp extends BaseResp2 {

  public List<GamePoint> data;

  @Override
  public String toString() {
    return "GamePointResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
