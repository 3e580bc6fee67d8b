/*
 * Response envelope carrying a coin balance as a double plus an int unit.
 */
package com.minovo.helper.model.response;

public class GamePointInfoResp extends BaseResp2 {

  public GamePointInfo data;

  public static class GamePointInfo {
    public double game_point; // 游戏币数

    public int unit;
  }
}
