/*
 * Display record for one points entry. setPic is a data-binding adapter for the "pic" attribute:
 * it loads the given URL into an ImageView with Glide, scoped to that view.
 */
package com.minovo.helper.model.pojo;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PointHistory {

    public String gameIcon;

    public String gameName;

    public String gameVendor;

    public int point;

    public String descTag;

    public String desc;

    public String taskName;

    public String timeTag;

    public String time;


    @BindingAdapter("pic")
    public static void setPic(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

}
