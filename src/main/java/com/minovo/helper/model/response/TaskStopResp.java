/*
 * Stop response with the stopped Task directly in data.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Task;

public class TaskStopResp extends BaseResp2 {

  public Task data;

  @Override
  public String toString() {
    return "TaskStopResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
