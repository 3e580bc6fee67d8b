/*
 * Response envelope with a single Task directly in data.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Task;

public class TaskResp extends BaseResp2 {

  public Task data;

  @Override
  public String toString() {
    return "TaskListResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }
}
