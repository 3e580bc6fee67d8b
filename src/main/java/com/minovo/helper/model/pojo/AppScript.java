/*
 * Describes a script for an app, plus the option pages a user fills in to configure it. Each
 * ScriptOptionsBean is one page of rows, each Row is a list of RowsBean cells, and each cell
 * carries its display text, default value, typeface name and per-value lookup maps for visibility
 * and default values. Layout fields at each level (height, width, margins, paddings, background
 * colour string) are only stored here. Saved configurations sit in the transient script_config
 * list.
 */
package com.minovo.helper.model.pojo;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.net.AccountManager;

import app.model.item.NamedItem;

import com.google.gson.reflect.TypeToken;

import base.BaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppScript extends BaseItem implements NamedItem, Serializable {
    private static final long serialVersionUID = -8521407528055684635L;
    //脚本来源
    public static final int SCRIPT_SOURCE_DEFAULT = 0;
    /**
     * script_source starts at SCRIPT_SOURCE_DEFAULT; these two constants are the other values
     * defined for it.
     */
    public static final int SCRIPT_SOURCE_INNER = 1;
    public static final int SCRIPT_SOURCE_OUTER = 2;
    /**
     * Static, so every instance shares it and it is not part of serialized state.
     */
    public static final int mListItemPadding = 6;

    public int game_id;
    public int app_id;
    /**
     * Returned by getID as this item's identifier.
     */
    public long script_id;
    public String script_name;
    public int channel_id;
    public String channel_name;
    public float star_count;
    public String description;
    public String version;
    public String updated_at;
    public String created_at;
    public int shelf_status;
    public String resource_address;
    /**
     * Option pages; toString prints this list, where each page renders only as
     * ScriptOptionsBean{}.
     */
    public List<ScriptOptionsBean> script_options;
    /**
     * 脚本来源
     */
    public int script_source = SCRIPT_SOURCE_DEFAULT;
    /**
     * 从外部脚本跳转取的appid
     */
    public int outer_script_appid;

    /**
     * 屏幕方向
     */
    public String orientation;

    /**
     * 高度
     */
    public int height = 44;

    /**
     * 宽度
     */
    public int width = -1;

    /**
     * margin holds a single value and the L/T/R/B fields hold per-side values; this class only
     * stores them.
     */
    public int margin = 0;
    public int marginL = 12;
    public int marginT = 5;
    public int marginR = 8;
    public int marginB = 5;

    /**
     * 内边距
     */
    public int padding = 0;
    public int paddingL = 16;
    public int paddingT = 0;
    public int paddingR = 20;
    public int paddingB = 0;

    /**
     * 背景色
     */
    public String bg_color_tags = "0xffF6F6F6";


    /**
     * Because the field is transient, Java serialization skips it, and Gson with default settings
     * also ignores it, so saved configurations do not travel with the script.
     */
    public transient List<ScriptConfig> script_config;

    @Override
    public long getID() {
        return script_id;
    }

    @Override
    public String getName() {
        return script_name;
    }

    /**
     * Same value as getName.
     */
    @Override
    public String getTarget() {
        return script_name;
    }

    /**
     * One option page: a named list of rows with its own layout settings; getID and getName map to
     * id and list_name.
     */
    public static class ScriptOptionsBean implements NamedItem, Serializable {

        @Override
        public long getID() {
            return id;
        }

        @Override
        public String getName() {
            return list_name;
        }

        private static final long serialVersionUID = -7976130347667246882L;
        /**
         * Stays 0 when no id is supplied.
         */
        public long id = 0;
        /**
         * 列表名称
         */
        public String list_name;
        /**
         * 高度
         */
        public int height = -1;

        /**
         * 宽度
         */
        public int width = -1;

        public int margin = 0;
        public int marginL = 0;
        public int marginT = 0;
        public int marginR = 0;
        public int marginB = 0;

        /**
         * 内边距
         */
        public int padding = 5;
        public int paddingL = 0;
        public int paddingT = 0;
        public int paddingR = 0;
        public int paddingB = 0;
        /**
         * 背景色
         */
        public String bg_color_page = "0xffFFFFFF";

        /**
         * A row is itself a list of RowsBean cells, so it can be indexed and iterated directly,
         * while the extra fields hold the row's layout.
         */
        public static class Row extends ArrayList<RowsBean> {
            public int height = -1;
            public int width = -2;
            public int margin = 0;
            public int marginR = 6;
            public int marginL;
            public int marginT;
            public int marginB;
            public int paddingL;
            public int paddingT;
            public int paddingR;
            public int paddingB;
            public int padding = 3;
            /**
             * 行背景色
             */
            public String bg_color_row = "0X00FFFFFF";
        }

        /**
         * One cell in a row: its display text, input and value types, styling, and per-value
         * control maps.
         */
        public static class RowsBean implements Serializable {
            /**
             * 默认标题
             */
            public String display;
            /**
             *默认值
             */
            public List<String> default_value = new ArrayList<>(1);

            /**
             * 输入方式
             */
            public String input_type;
            /**
             * 输出类型
             */
            public String value_type;
            /**
             * 字体大小
             */
            public int text_size = 13;
            /**
             * 键值对
             */

            private Map<String, String> kv;
            /**
             * Older JSON-string form of the key/value pairs, parsed by getKeyValue only when kv is
             * null.
             */
            @Deprecated
            private String key_value;
            public String text_color = "0x212121";
            public int text_flags = 0;
            /**
             * Private; read only through getTypeface, which maps it to a Typeface.
             */
            private String text_face = "normal";
            public int margin = 0;
            public int marginL;
            public int marginT;
            public int marginR = 6;
            public int marginB;
            public int padding = 0;
            public int paddingL;
            public int paddingT;
            public int paddingR;
            public int paddingB;
            /**
             * 背景色
             */
            public String bg_color = "0X00FFFFFF";
            /**
             * 输出伴随数据键
             */
            @Nullable
            public String key;
            /**
             * 跳转页
             */
            public String jump_page;
            /**
             * 按取值索引的可见度控制表与默认值控制表
             */

            private Map<String, Map<String, Integer>> visibility_ctrl;
            /**
             * Both control maps are keyed by a cell value and read by getVisibilityCtrl and
             * getDefaultValueCtrl; neither is assigned in this class.
             */
            private Map<String, Map<String, String>> value_ctrl;
            /**
             * Starts as View.VISIBLE; nothing in this class changes it.
             */
            public int visibility = View.VISIBLE;

            /**
             * Returns the inner map for value only when the outer map exists, contains the key,
             * and the inner map is non-null and non-empty. Every other case gives null, so callers
             * need just one null check.
             */
            @Nullable
            public Map<String, Integer> getVisibilityCtrl(String value) {
                if (visibility_ctrl != null) {
                    if (visibility_ctrl.containsKey(value)) {
                        Map<String, Integer> ids = visibility_ctrl.get(value);
                        if (ids != null && !ids.isEmpty()) {
                            return ids;
                        }
                    }
                }
                return null;
            }

            /**
             * Same lookup rules as getVisibilityCtrl, applied to value_ctrl; a present but empty
             * inner map also yields null.
             */
            @Nullable
            public Map<String, String> getDefaultValueCtrl(String value) {
                if (value_ctrl != null) {
                    if (value_ctrl.containsKey(value)) {
                        Map<String, String> ids = value_ctrl.get(value);
                        if (ids != null && !ids.isEmpty()) {
                            return ids;
                        }
                    }
                }

                return null;
            }

            /**
             * Stores defaultValue as the first entry and reports whether the list changed.
             * Example: [] with "a" gives ["a"] and true; ["a"] with "a" gives false; ["a"] with
             * "b" gives ["b"] and true; ["a"] with "" gives [] and true; [] with null gives false.
             */
            public boolean setDefaultValue(String defaultValue) {

                // Recreates the list when it is null so the add below cannot fail.
                if (default_value == null)
                    default_value = new ArrayList<>(1);

                if (default_value.isEmpty()) {
                    if (!TextUtils.isEmpty(defaultValue)) {
                        default_value.add(0, defaultValue);
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    // TextUtils.equals treats two nulls as equal and otherwise compares content,
                    // so an unchanged value returns without touching the list.
                    if (TextUtils.equals(default_value.get(0), defaultValue))
                        return false;

                    if (!TextUtils.isEmpty(defaultValue)) {
                        default_value.set(0, defaultValue);
                    } else {
                        // An empty or null value clears the whole list, not only the first entry.
                        default_value.clear();
                    }

                    return true;
                }

            }

            /**
             * Only the first entry counts as the default; the result is null when the list is null
             * or empty.
             */
            @Nullable
            public String getDefaultValue() {
                if (default_value == null || default_value.isEmpty()) {
                    return null;
                }
                return default_value.get(0);
            }

            /**
             * Returns kv when set. Otherwise it parses key_value with the shared Gson instance on
             * every call, since the parsed map is not stored back. A parse exception is printed
             * and the result falls back to an empty HashMap, so the return is never null.
             */
            @NonNull
            public Map<String, String> getKeyValue() {
                if (kv != null) {
                    return kv;
                }
                Map<String, String> keyValueMap = null;
                try {
                    keyValueMap = AccountManager.INSTANCE.gson.fromJson(key_value, new TypeToken<Map<String, String>>() {
                    }.getType());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Gson yields null for a null key_value, and a failed parse also leaves the
                // variable null; both cases end with an empty map.
                if (keyValueMap == null) {
                    keyValueMap = new HashMap<>();
                }

                return keyValueMap;
            }

            /**
             * 获取文本字体样式
             */
            public Typeface getTypeface() {
                // Unknown names fall through to Typeface.DEFAULT, the same result as "normal".
                switch (text_face) {
                    case "normal":
                        return Typeface.DEFAULT;
                    case "sans":
                        return Typeface.SANS_SERIF;
                    case "serif":
                        return Typeface.SERIF;
                    case "monospace":
                        return Typeface.MONOSPACE;
                    default:
                        return Typeface.DEFAULT;
                }

            }

            /**
             * Prints no fields, only RowsBean{}.
             */
            @Override
            public String toString() {
                return "RowsBean{" +
                        '}';
            }
        }


        /**
         * Rows of the page in order; each Row is a list of cells.
         */
        public List<Row> rows;

        @Override
        public String toString() {
            return "ScriptOptionsBean{" +
                    '}';
        }
    }

    /**
     * Includes every field of the script, with script_options and script_config rendered through
     * their own toString.
     */
    @Override
    public String toString() {
        return "AppScript{" +
                "game_id=" + game_id +
                ", app_id=" + app_id +
                ", script_id=" + script_id +
                ", script_name='" + script_name + '\'' +
                ", channel_id=" + channel_id +
                ", channel_name='" + channel_name + '\'' +
                ", star_count=" + star_count +
                ", description='" + description + '\'' +
                ", version='" + version + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", shelf_status=" + shelf_status +
                ", resource_address='" + resource_address + '\'' +
                ", script_options=" + script_options +
                ", script_source=" + script_source +
                ", outer_script_appid=" + outer_script_appid +
                ", orientation='" + orientation + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", margin=" + margin +
                ", marginL=" + marginL +
                ", marginT=" + marginT +
                ", marginR=" + marginR +
                ", marginB=" + marginB +
                ", padding=" + padding +
                ", paddingL=" + paddingL +
                ", paddingT=" + paddingT +
                ", paddingR=" + paddingR +
                ", paddingB=" + paddingB +
                ", bg_color_tags='" + bg_color_tags + '\'' +
                ", script_config=" + script_config +
                '}';
    }
}
