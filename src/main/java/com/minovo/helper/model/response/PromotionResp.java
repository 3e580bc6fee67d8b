/*
 * The same Promotion list as PromotionListResp, but under the data key.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Promotion;

import java.util.List;

public class PromotionResp extends BaseResp2 {

  public List<Promotion> data;
}
