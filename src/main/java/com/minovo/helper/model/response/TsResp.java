/*
 * Response envelope carrying a timestamp string in UTC form.
 */
package com.minovo.helper.model.response;

import com.minovo.helper.util.DateTimeUtils;

public class TsResp extends BaseResp2 {

  public TsData data;

  @Override
  public String toString() {
    return "TsResp{" + "data=" + data + ", code=" + code + ", msg='" + msg + '\'' + '}';
  }

  public static class TsData {

    public String ts;

    /**
     * Parses ts on every call with DateTimeUtils.parseUtcTime, the same parser Task uses for its
     * time strings.
     */
    public long getTs() {
      return DateTimeUtils.parseUtcTime(ts);
    }

    @Override
    public String toString() {
      return "TS{" + "ts=" + ts + '}';
    }
  }
}
