/*
 * Restart response with the task nested at data.task.
 */
package com.minovo.helper.model.response;

import android.support.annotation.Nullable;

import com.minovo.helper.model.pojo.Task;

public class TaskRestartResp extends BaseResp2 {

  private static final long serialVersionUID = 7526385896583605875L;

  /**
   * Marked both deprecated and nullable, so a caller must check data for null before reading
   * data.task.
   */
  @Deprecated
  @Nullable
  public TaskRestartData data;

  @Override
  public String toString() {
    return "TaskRestartResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }

  public static class TaskRestartData {

    public Task task;

    @Override
    public String toString() {
      return "DataBean{" + "task=" + task + '}';
    }
  }
}
