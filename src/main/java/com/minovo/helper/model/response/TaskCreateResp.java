/*
 * Task creation response whose Task sits one level down, at data.task.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Task;

public class TaskCreateResp extends BaseResp2 {

  /**
   * Has the same serialVersionUID value as TaskRestartResp and TaskStartResp.
   */
  private static final long serialVersionUID = 7526385896583605875L;

  public TaskCreateData data;

  @Override
  public String toString() {
    return "TaskCreateResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }

  /**
   * Wrapper holding the created task; toString prints it as DataBean.
   */
  public static class TaskCreateData {

    public Task task;

    @Override
    public String toString() {
      return "DataBean{" + "task=" + task + '}';
    }
  }
}
