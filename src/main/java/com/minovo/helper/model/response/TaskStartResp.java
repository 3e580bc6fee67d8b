/*
 * Task start response that returns both the started task and the user's asset list in one payload.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Property;
import com.minovo.helper.model.pojo.Task;

import java.util.List;

public class TaskStartResp extends BaseResp2 {

  private static final long serialVersionUID = 7526385896583605875L;

  public TaskStartData data;

  @Override
  public String toString() {
    return "TaskStartResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }

  /**
   * Both fields sit under data; property holds the same Property type that ProfilePropertyResp
   * returns.
   */
  public static class TaskStartData {

    public Task task;
    public List<Property> property; // 用户资产

    @Override
    public String toString() {
      return "DataBean{" + "task=" + task + ", property=" + property + '}';
    }
  }
}
