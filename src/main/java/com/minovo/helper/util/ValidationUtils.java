/*
 * Static yes-or-no checks on input strings: letters and digits only, an 11-digit phone number, a
 * four-digit code and a length range.
 */
package com.minovo.helper.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean isAlphanumeric(String source) {
        // The ^ and $ anchors make find test the whole string, and + makes an empty string fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$"); //只能为字母或者是数字
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }

    public static boolean isPhoneNumber(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        if (!isDigitsOnly(source)) {
            return false;
        }

        if (source.length() != 11) {
            return false;
        }

        // The number must start with 1 followed by 3 to 9, so "13912345678" passes while
        // "12912345678" fails.
        Pattern pattern = Pattern.compile("^1[3456789]\\d{9}$");
        return pattern.matcher(source).find();
    }

    public static boolean isFourDigitCode(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        if (!isDigitsOnly(source)) {
            return false;
        }

        if (source.length() != 4) {
            return false;
        }

        return true;
    }

    /**
     * Both bounds are inclusive; min 6 and max 16 accept lengths 6 and 16. Null gives false.
     */
    public static boolean isLengthInRange(String source, int min, int max) {
        if (source == null) {
            return false;
        }

        return source.length() >= min && source.length() <= max;
    }

    public static boolean isDigitsOnly(String source) {
        return TextUtils.isDigitsOnly(source);
    }
}
