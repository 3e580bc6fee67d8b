/*
 * Deprecated holder for a sized list of entries, each with text fields and a time string that
 * getTime reformats for display.
 */
package com.minovo.helper.model.pojo;

import android.support.annotation.Nullable;

import com.minovo.helper.util.DateTimeUtils;

import java.util.List;

@Deprecated
public class ActiviyInfos {
    public int size;
    @Nullable
    public List<Info> list;

    public static class Info {

        /**
         * 标题
         */
        public String title;
        /**
         * 描述
         */
        public String desc;
        public String majorUrl;
        /**
         * 链接
         */
        public String link;
        /**
         * 日期
         */
        public String time;
        /**
         *标签
         */
        public String tag;

        /**
         * Parses time via DateTimeUtils.parseUtcTime and reformats it with the pattern yyyy-MM-dd
         * HH:mm, so seconds are dropped.
         */
        public String getTime() {
            return DateTimeUtils.formatWithPattern(DateTimeUtils.parseUtcTime(time), "yyyy-MM-dd HH:mm");
        }
    }
}
