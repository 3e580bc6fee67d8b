/*
 * Response envelope whose data carries a single app_id; toString prints it under the labels
 * GetAppIdResp and DataBean.
 */
package com.minovo.helper.model.response;

public class AppIdResp extends BaseResp2 {

  public AppIdData data;

  @Override
  public String toString() {
    return "GetAppIdResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }

  /**
   * Nested payload holding only the app id.
   */
  public static class AppIdData {

    public int app_id;

    @Override
    public String toString() {
      return "DataBean{" + "app_id=" + app_id + '}';
    }
  }
}
