/*
 * Maps a share-target type code to a label string resource and a drawable resource, once, in the
 * constructor.
 */
package com.minovo.helper.model.pojo;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.minovo.helper.R;

public class SharePicBean {
    /**
     * The code passed to the constructor; changing it later does not update platform or drawable.
     */
    public int type;
    @StringRes
    public int platform;
    @DrawableRes
    public int drawable;

    /**
     * Codes 0 to 4 and 7 to 9 each set both resources. Codes 5, 6 and any other code hit the
     * default branch and leave platform and drawable at 0, which is not a valid resource id.
     * Example: new SharePicBean(8) sets share_to_copy and socialize_copy, while new
     * SharePicBean(5) leaves both at 0.
     */
    public SharePicBean(int type) {
        this.type = type;
        switch (this.type) {
            case 0:
                platform = R.string.share_to_qq;
                drawable = R.drawable.socialize_qq;
                break;
            case 1:
                platform = R.string.share_to_qzone;
                drawable = R.drawable.socialize_qzone;
                break;
            case 2:
                platform = R.string.share_to_wechat;
                drawable = R.drawable.socialize_wechat;
                break;
            case 3:
                platform = R.string.share_to_time_line;
                drawable = R.drawable.socialize_wxcircle;
                break;
            case 4:
                platform = R.string.share_to_favorite;
                drawable = R.drawable.socialize_fav;
                break;
            case 7:
                platform = R.string.share_to_more;
                drawable = R.drawable.socialize_more;
                break;
            case 8:
                platform = R.string.share_to_copy;
                drawable = R.drawable.socialize_copy;
                break;
            case 9:
                platform = R.string.share_to_copy_url;
                drawable = R.drawable.socialize_copyurl;
                break;
            default:
                break;

        }
    }
}
