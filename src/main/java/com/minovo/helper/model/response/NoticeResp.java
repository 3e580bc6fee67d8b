/*
 * Response envelope carrying a single Notice.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.model.pojo.Notice;

public class NoticeResp extends BaseResp2 {

  public Notice data;
}
