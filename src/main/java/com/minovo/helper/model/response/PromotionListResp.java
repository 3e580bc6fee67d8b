/*
 * Response envelope whose promotion list arrives under data_list rather than data.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Promotion;

import java.util.List;

public class PromotionListResp extends BaseResp2 {

  public List<Promotion> data_list;
}
