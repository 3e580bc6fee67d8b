/*
 * Record with two amounts, a currency name and from/end time strings; the eight TYPE_ constants, 1
 * to 8, are defined here but no method of this class reads them.
 */
package com.minovo.helper.model.pojo;

import com.minovo.helper.util.DateTimeUtils;

public class Property {
    public static final int TYPE_GAME_POINT = 1;
    public static final int TYPE_MONEY = 2;
    public static final int TYPE_WITHDRAW = 3;
    public static final int TYPE_VIDEO_MEMBER = 4;
    public static final int TYPE_GAME_MEMBER = 5;
    public static final int TYPE_RED_PACKET = 6;
    public static final int TYPE_INTEGRAL = 7;
    public static final int TYPE_MONEY_SAVE = 8;

    public int id;
    public int item_id;
    public String currency_name;
    public double amount;
    public double amount_2;
    public String from_time;
    public String end_time;

    /**
     * Parses end_time via DateTimeUtils.parseUtcTime and keeps only yyyy-MM-dd, dropping the time
     * of day; from_time has no formatted getter.
     */
    public String getEndTime() {
        return DateTimeUtils.formatWithPattern(DateTimeUtils.parseUtcTime(end_time), "yyyy-MM-dd");
    }

    @Override
    public String toString() {
        return "Property{" +
                "id=" + id +
                ", item_id=" + item_id +
                ", amount=" + amount +
                ", from_time='" + from_time + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }
}
