/*
 * Response envelope listing notices; each NoticeItem presents itself as a NamedItem, using its id
 * as the ID and its content text as the name.
 */
package com.minovo.helper.model.response;

import app.model.item.NamedItem;

import java.util.List;

public class NoticeListResp extends BaseResp2 {

  public List<NoticeItem> data;

  public static class NoticeItem implements NamedItem {

    public int id;
    public String content;

    /**
     * 类型
     */
    public int type;
    public int sort;

    /**
     * 状态
     */
    public int status;
    public String updated_time;
    public String created_time;

    /**
     * The int id widens to the long that NamedItem expects.
     */
    @Override
    public long getID() {
      return id;
    }

    @Override
    public String getName() {
      return content;
    }
  }
}
