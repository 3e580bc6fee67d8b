/*
 * Game or app record exposed as an icon-and-name item. The id, name and icon come from game_id,
 * game_name and game_icon, while the description and drawable resource are fixed at null and -1.
 * isVideo classifies the record by its type and category ids.
 */
package com.minovo.helper.model.pojo;

import android.net.Uri;
import android.text.TextUtils;

import app.model.item.IconNameItem;

import base.BaseItem;

import java.io.Serializable;

public class AppInfo extends BaseItem implements IconNameItem, Serializable {
    public long game_id;
    public String game_name;
    public String game_icon;
    public String description;
    public int game_type_id;
    public int game_category_id;
    public String app_platform;
    public String vendor;
    public int priority;
    public int shelf_status;
    public String created_at;
    public String updated_at;

    @Override
    public long getID() {
        return game_id;
    }

    @Override
    public String getName() {
        return game_name;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public int getDrawableRes() {
        return -1;
    }

    @Override
    public Uri getIcon() {
        // Parses game_icon as-is into a Uri; nothing is checked here.
        return Uri.parse(game_icon);
    }

    /**
     * True only when both game_type_id and game_category_id match the Task constants; either match
     * alone is not enough.
     */
    public boolean isVideo(){
        return game_type_id == Task.APP_GAME_TYPE_ID && game_category_id == Task.VIDEO_GAME_CATEGORY_ID;

    }
    @Override
    public String getTarget() {
        // TextUtils.isEmpty covers both null and "", so a missing name yields a single space
        // instead.
        if (TextUtils.isEmpty(game_name))
            return " ";

        return game_name;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "game_id=" + game_id +
                ", game_name='" + game_name + '\'' +
                ", game_icon='" + game_icon + '\'' +
                ", description='" + description + '\'' +
                ", game_type_id='" + game_type_id + '\'' +
                ", game_category_id='" + game_category_id + '\'' +
                ", app_platform='" + app_platform + '\'' +
                ", vendor='" + vendor + '\'' +
                ", priority=" + priority +
                ", shelf_status=" + shelf_status +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
