/*
 * A saved configuration exposed as a timed item: a string-to-string script_options map plus id,
 * name and save time. getTime returns save_at unformatted, and hasButton, isEditable and
 * isDeletable are true for every instance.
 */
package com.minovo.helper.model.pojo;

import app.model.item.TimedItem;

import java.util.Map;

public class ScriptConfig implements TimedItem {
    /**
     * 配置ID
     */
    public long id;
    /**
     * 配置名称
     */
    public String name;

    public Map<String, String> script_options;
    /**
     * 配置保存时间
     */
    public String save_at;
    public long script_id;
    public int app_id;
    public String user_id;

    /**
     * Default button label; each instance can change it as a plain field.
     */
    public String btnName = "读取";

    @Override
    public String getTime() {
        return save_at;
    }

    @Override
    public long getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasButton() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }
}
