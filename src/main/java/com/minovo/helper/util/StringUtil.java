/*
 * String helpers for URL prefixing, placeholder-aware emptiness checks and parsing color strings
 * into ARGB ints that default to full opacity. hasValue trims and then delegates to isEmptyValue.
 * The two color parsers share one parse path and differ only in the value returned on failure.
 */
package com.minovo.helper.util;

import android.graphics.Color;
import android.text.TextUtils;

public class StringUtil {

    private static final String TAG = "StringUtil";

    public static String normalizeUrl(final String url) {
        if (url.toLowerCase().startsWith("http://") ||
                url.toLowerCase().startsWith("https://")) {

            return url;
        }

        if (url.toLowerCase().startsWith("www.")) {
            return "http://" + url;
        }

        return "http://www." + url;
    }

    /**
     * 检查字符串是否是无效的
     * null, none 和 无均视为无效
     *
     * @param value 待检查的字符串
     * @return true-无效, false-有效
     */
    public static boolean isEmptyValue(final String value) {
        // Only the Chinese placeholder is matched exactly; null and none match in any case.
        return TextUtils.isEmpty(value) ||
                value.equalsIgnoreCase("null") ||
                value.equalsIgnoreCase("none") ||
                value.equals("无");
    }

    /**
     * 检查字符串是否有效
     *
     * @param value 待检查的字符串
     * @return true-有效, false-无效
     */
    public static boolean hasValue(final String value) {
        if (value == null) {
            return false;
        }

        String trimmedValue = value.trim();
        if (isEmptyValue(trimmedValue)) {
            return false;
        }

        return true;
    }

    /**
     * Parse color string
     * supported format: 0x***, 0X***, #***.
     * 若无透明度默认FF
     */
    public static int parseColor(final String value) {
        try {
            // Long.decode accepts the 0x, 0X and # prefixes, and narrowing to int keeps an
            // explicit alpha byte from an 8-digit value.
            int color = (int) Long.decode(value).longValue();
            if (value.startsWith("0x") || value.startsWith("0X")) {
                // Values shorter than 10 characters that decode with a zero alpha byte get 0xFF
                // alpha: 0x00FF00 becomes 0xFF00FF00.
                if (value.length() < 10) {
                    if ((color & 0xFF000000) == 0) {
                        color |= 0xFF000000;
                    }
                }

            } else if (value.startsWith("#")) {
                // The same rule with a one-character prefix, hence fewer than 9 characters.
                if (value.length() < 9) {
                    if ((color & 0xFF000000) == 0) {
                        color |= 0xFF000000;
                    }
                }
            }

            return color;
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        // Unparseable or null input falls back to opaque white.
        return Color.WHITE;
    }

    /**
     * Parse color string
     * supported format: 0x***, 0X***, #***.
     * 若无透明度默认FF
     */
    public static int parseColorOrZero(final String value) {
        try {
            int color = (int) Long.decode(value).longValue();
            if (value.startsWith("0x") || value.startsWith("0X")) {
                if (value.length() < 10) {
                    if ((color & 0xFF000000) == 0) {
                        color |= 0xFF000000;
                    }
                }

            } else if (value.startsWith("#")) {
                if (value.length() < 9) {
                    if ((color & 0xFF000000) == 0) {
                        color |= 0xFF000000;
                    }
                }
            }

            return color;
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        // On failure this variant returns 0 instead of white.
        return 0;
    }
}
