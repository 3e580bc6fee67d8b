/*
 * One page of ScriptConfig entries, with its paging fields alongside the list.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.ScriptConfig;

import java.util.List;

public class ScriptPageResp extends BaseResp2 {

  public ScriptPageData data;

  /**
   * The list sits in data_list, next to the current, next and previous page numbers, the totals
   * and the page size.
   */
  public static class ScriptPageData {

    public List<ScriptConfig> data_list;
    public int current_page;
    public int next_page;
    public int prev_page;
    public int total_page;
    public int total_num;
    public int page_size;
  }
}
