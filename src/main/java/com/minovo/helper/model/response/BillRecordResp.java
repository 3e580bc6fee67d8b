/*
 * Paged bill record list: data holds the items plus page index, page size and total. Each item
 * turns its numeric status into a label and a display color.
 */
package com.minovo.helper.model.response;

import android.support.annotation.ColorInt;

import com.minovo.helper.util.DateTimeUtils;

import java.util.List;

public class BillRecordResp extends BaseResp2 {

  public BillRecordData data;

  public static class BillRecordData {

    public List<BillRecordItem> list;
    public int page_index;
    public int page_size;
    public int total;

    public static class BillRecordItem {

      public int status; // 状态，见 getStatus()
      public String business_type; // 业务说明
      public String amount; // 金额
      public String date; // 日期

      /**
       * Parses the UTC date string again on each call and shows it as "yyyy-MM-dd HH:mm".
       */
      public String getTime() {
        return DateTimeUtils.formatWithPattern(DateTimeUtils.parseUtcTime(date), "yyyy-MM-dd HH:mm");
      }

      /**
       * Codes 0 to 4 map to fixed labels; any other code yields an empty string.
       */
      public String getStatus() {
        switch (status) {
          case 0:
            return "失败";
          case 1:
            return "成功";
          case 2:
            return "消耗";
          case 3:
            return "已结束";
          case 4:
            return "进行中";
          default:
            return "";
        }
      }

      /**
       * Only failed (0) gets orange and succeeded (1) green; every other status, including 2 to 4,
       * is grey 0xff999999.
       */
      @ColorInt
      public int getStatusColor() {
        if (status == 0) {
          return 0xffff6600;
        } else if (status == 1) {
          return 0xff80d425;
        }
        return 0xff999999;
      }
    }
  }
}
