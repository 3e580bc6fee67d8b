/*
 * Response envelope listing recommended games; run_times and the tip fields arrive as strings, not
 * numbers.
 */
package com.minovo.helper.model.response;

import java.util.List;

public class GameRecommendResp extends BaseResp2 {

  public List<GameRecommendItem> data;

  public static class GameRecommendItem {

    public long game_id; // 游戏id
    public String icon; // 游戏图标
    public String name; // 游戏名称
    public String gamepoint_tip; // 游戏币提示
    public String free_tip; // 免费提示
    public String description; // 游戏描述
    public String run_times; //游戏开启次数
  }
}
