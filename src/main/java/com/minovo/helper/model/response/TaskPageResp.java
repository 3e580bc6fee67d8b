/*
 * Page of tasks plus items_total; toString labels itself TaskListResp and appends the parent's
 * string form after the list.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Task;

import java.util.List;

public class TaskPageResp extends BaseResp2 {

  public List<Task> data;
  public int items_total;

  @Override
  public String toString() {
    return "TaskListResp{"
           + "items_total="
           + items_total
           + ", data="
           + data
           + "} "
           + super.toString();
  }
}
