package com.minovo.helper.model.response;

import java.util.List;
import java.util.Map;

/**
 * Home banners. action_type is "link", "start_game" or "start_video"; action_data holds its
 * arguments (link, or game_id, icon and game_name).
 */
public class HomeBannerResp extends BaseResp2 {

  /**
   * Null when the reply has no data field.
   */
  public List<DataBean> data;

  public static class DataBean {

    public String img_url; // 图片地址
    public String title; // 标题
    public String action_type; // 点击动作
    /**
     * Keys depend on action_type; a key not sent reads as null from the map.
     */
    public Map<String, String> action_data; // 动作参数
  }

  @Override
  public String toString() {
    return "HomeBannerResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
