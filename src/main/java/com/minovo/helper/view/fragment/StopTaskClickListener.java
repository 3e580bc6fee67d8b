/*
 * Confirm-button listener for the stop-task dialog that keeps a task and its running-list
 * position, passes the click to VdsAgent.onClick, then calls TaskFragment.stopTask with them and
 * the clicked view.
 */
package com.minovo.helper.view.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.minovo.helper.model.pojo.Task;

final class StopTaskClickListener implements View.OnClickListener {
  private final TaskFragment fragment;

  private final Task task;

  private final int position;

  StopTaskClickListener(TaskFragment fragment, Task task, int position) {
    this.fragment = fragment;
    this.task = task;
    this.position = position;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    fragment.stopTask(task, position, view);
  }
}
