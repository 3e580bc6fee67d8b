/*
 * Deprecated message list; each Msg reformats its time string and picks an icon by its type code.
 */
package com.minovo.helper.model.pojo;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.minovo.helper.R;
import com.minovo.helper.util.DateTimeUtils;

import java.util.List;

@Deprecated
public class NotifyMsgs {
    @Nullable
    public List<Msg> list;
    public int size;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_TIPS = 2;

    public static class Msg {
        public int type;
        public String time;
        public String title;
        public String content;

        /**
         * Same DateTimeUtils parse-and-format as elsewhere, to yyyy-MM-dd HH:mm.
         */
        public String getTime() {
            return DateTimeUtils.formatWithPattern(DateTimeUtils.parseUtcTime(time), "yyyy-MM-dd HH:mm");
        }

        @DrawableRes
        public int getDrawable() {
            // Type 1 gives ic_notify and type 2 gives ic_msg; TYPE_DEFAULT (0) and any other code
            // fall through to -1, so callers must check before using the result as a resource.
            switch (type) {
                case TYPE_NOTIFICATION: return R.drawable.ic_notify;
                case TYPE_TIPS: return R.drawable.ic_msg;
            }

            return -1;
        }
    }
}
