/*
 * Channel record for an app that can stand in wherever a named, serializable BaseItem is expected.
 * Its name serves as display name, target and string id.
 */
package com.minovo.helper.model.pojo;

import app.model.item.NamedItem;

import base.BaseItem;

import java.io.Serializable;

public class AppChannel extends BaseItem implements NamedItem, Serializable {
    private static final long serialVersionUID = 858843070811166727L;
    public int app_id;
    public int channel_id;
    public String channel_name;

    /**
     * Sets only the name; app_id and channel_id stay 0 until assigned.
     */
    public AppChannel(String name) {
        channel_name = name;
    }

    /**
     * Unlike getID, returns the channel name rather than the numeric channel_id.
     */
    public String getId() {
        return channel_name;
    }

    @Override
    public long getID() {
        return channel_id;
    }

    @Override
    public String getName() {
        return channel_name;
    }

    @Override
    public String getTarget() {
        return channel_name;
    }

    @Override
    public String toString() {
        return "AppChannel{" +
                "app_id=" + app_id +
                ", channel_id=" + channel_id +
                ", channel_name='" + channel_name + '\'' +
                "} " + super.toString();
    }
}
