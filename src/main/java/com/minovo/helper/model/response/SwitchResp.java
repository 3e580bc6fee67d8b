/*
 * Response envelope for a named on/off switch; switch_status takes the values STATUS_OPEN (1) and
 * STATUS_CLOSE (0).
 */
package com.minovo.helper.model.response;

public class SwitchResp extends BaseResp2 {

  public static final int STATUS_OPEN = 1; // 开
  public static final int STATUS_CLOSE = 0; // 关

  public SwitchData data;

  public static class SwitchData {

    public String item;
    public int switch_status; // 1,开,0,关
  }
}
