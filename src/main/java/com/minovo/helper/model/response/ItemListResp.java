/*
 * Response envelope whose list items declare no fields, so each ItemData carries nothing.
 */
package com.minovo.helper.model.response;

import java.util.List;

public class ItemListResp extends BaseResp2 {

  public List<ItemData> data;

  public static class ItemData {
  }
}
