/*
 * Holds a paged notification list from the server, with per-item helpers that format the send time
 * and pick an icon. The response carries a Page whose list holds the items, and each item's
 * read_status is compared against the outer class's read-status constants.
 */
package com.minovo.helper.model.response;

import android.support.annotation.DrawableRes;

import com.minovo.helper.R;
import com.minovo.helper.util.DateTimeUtils;

import java.util.List;

public class NotificationListResp extends BaseResp2 {
    /**
     * The two values read_status takes: 0 for an unread item and 1 for a read one.
     */
    public static final int read_status_unread = 0;
    public static final int read_status_read = 1;
    public Page data;

    // 分页数据
    public static class Page {
        public List<NotificationItem> list;
        public int page_index;
        public int page_size;
        public int total;
        public int total_unread;

        public static class NotificationItem {
            public static final int TYPE_DEFAULT = 0;
            public static final int TYPE_TIPS = 1;// 提示
            public static final int TYPE_NOTIFICATION = 2;// 通告

            public String info_url;
            public String type_name;
            public String author;
            public String title;
            public String content;
            public String send_time;
            public String receive_time;
            public int id;
            public String face_pic_url;
            public String sub_title;
            public int msg_eid;
            public int type_id;
            public int read_status;

            /**
             * Both time helpers format send_time, not receive_time; the second uses a fixed
             * month-day, hour-minute pattern.
             */
            public String getTime() {
                return DateTimeUtils.formatRelativeDay(send_time);
            }

            public String getTimeToMinute() {
                return DateTimeUtils.formatRelativeDayWithPattern(send_time, "MM-dd HH:mm");
            }

            @DrawableRes
            public int getDrawable() {
                // Only TYPE_TIPS gets ic_msg. TYPE_NOTIFICATION, TYPE_DEFAULT and any unknown
                // type_id all end at ic_notify.
                switch (type_id) {
                    case TYPE_TIPS:
                        return R.drawable.ic_msg;
                    case TYPE_NOTIFICATION:
                        return R.drawable.ic_notify;
                }
                return R.drawable.ic_notify;
            }
        }
    }
}
