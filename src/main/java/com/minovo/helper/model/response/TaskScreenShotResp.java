/*
 * Response envelope carrying the URI of a task screenshot as a string.
 */
package com.minovo.helper.model.response;

public class TaskScreenShotResp extends BaseResp2 {

  public TaskScreenShotData data;

  @Override
  public String toString() {
    return "TaskScreenShotResp{"
           + "data="
           + data
           + ", code="
           + code
           + ", msg='"
           + msg
           + '\''
           + '}';
  }

  /**
   * Wrapper with the single screenshot_uri field; toString prints it as DataBean.
   */
  public static class TaskScreenShotData {

    public String screenshot_uri;

    @Override
    public String toString() {
      return "DataBean{" + "screenshot_uri='" + screenshot_uri + '\'' + '}';
    }
  }
}
