/*
 * Response envelope reporting a payment order's status; the STATUS constants are the values
 * order_status takes: 0 prepay created with no result yet, 1 success, 2 failure.
 */
package com.minovo.helper.model.response;

public class PrepayStatusResp extends BaseResp2 {

  public static final int STATUS_PREPAY = 0;
  public static final int STATUS_SUCCESS = 1;
  public static final int STATUS_FAILED = 2;

  public PrepayStatusData data;

  public static class PrepayStatusData {

    public int order_status; // 0: 暂无状态,预付款已生成,1,成功,2,失败

    @Override
    public String toString() {
      return "DataBean{" + "order_status=" + order_status + '}';
    }
  }
}
