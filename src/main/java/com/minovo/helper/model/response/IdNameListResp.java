/*
 * Response envelope with a list of id and name pairs.
 */
package com.minovo.helper.model.response;

import java.util.List;

public class IdNameListResp extends BaseResp2 {

  /**
   * Fixes the Java serialization version of this class.
   */
  private static final long serialVersionUID = 5659006367544762711L;
  public List<IdNameItem> data;

  public static class IdNameItem {

    public int id;
    public String name;
  }
}
