package com.minovo.helper.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times from the server are UTC strings such as "2019-06-01T08:30:00Z"; times shown to the user
 * are in the device's time zone.
 */
public final class DateTimeUtils {

    /**
     * No zone in the pattern: parse reads the time as UTC and leaves the trailing "Z" unread.
     */
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private DateTimeUtils() {
    }

    /**
     * Milliseconds since the epoch of a server time, or 0 when it is empty or not a time.
     */
    public static long parseUtcTime(String utcTime) {
        Date date = parse(utcTime, UTC_PATTERN, true);
        return date == null ? 0 : date.getTime();
    }

    public static String formatWithPattern(long millis, String pattern) {
        // A new SimpleDateFormat per call, since one is not thread-safe; the result is in the
        // device's time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatNow(String pattern) {
        return formatWithPattern(System.currentTimeMillis(), pattern);
    }

    /**
     * Now to the minute, short enough for a default name.
     */
    public static String formatNowShort() {
        return formatNow("MM-dd HH:mm");
    }

    /**
     * A server time as local "yyyy-MM-dd HH:mm", or "" when it is empty or not a time.
     */
    public static String formatUtcToLocal(String utcTime) {
        Date date = parse(utcTime, UTC_PATTERN, true);
        return date == null ? "" : formatWithPattern(date.getTime(), "yyyy-MM-dd HH:mm");
    }

    /**
     * Seconds as "HH:mm:ss"; the hours are not wrapped at a day, so 90000 gives "25:00:00".
     */
    public static String formatDuration(long seconds) {
        // 3725 gives "01:02:05".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Whether a server time has passed. An empty or broken time counts as passed.
     */
    public static boolean isPast(String utcTime) {
        // An unreadable time parses to 0, which is always in the past.
        return parseUtcTime(utcTime) <= System.currentTimeMillis();
    }

    /**
     * Whether now lies between the two server times: begin has passed and end has not.
     */
    public static boolean isPastUntil(String beginUtc, String endUtc) {
        // A broken end counts as passed, so the result is then false.
        return isPast(beginUtc) && !isPast(endUtc);
    }

    /**
     * Whether the time, written with the pattern in UTC or in local time, lies before the start of
     * today (local). A time that cannot be read counts as before today.
     */
    public static boolean isBeforeToday(String time, boolean utc, String pattern) {
        Date date = parse(time, pattern, utc);
        return date == null || date.getTime() < startOfDay(0);
    }

    /**
     * A server time relative to today: "今天 HH:mm", "昨天 HH:mm", else "yyyy-MM-dd".
     */
    public static String formatRelativeDay(String utcTime) {
        return formatRelativeDayWithPattern(utcTime, "yyyy-MM-dd");
    }

    /**
     * As formatRelativeDay, with the given pattern for days before yesterday.
     */
    public static String formatRelativeDayWithPattern(String utcTime, String pattern) {
        return convertRelativeDate(utcTime, true, UTC_PATTERN, pattern);
    }

    /**
     * Rewrites a time read with inPattern (UTC or local) relative to today: "今天 HH:mm",
     * "昨天 HH:mm", else written with outPattern. A time that cannot be read gives "".
     */
    public static String convertRelativeDate(String time, boolean utc, String inPattern, String outPattern) {
        Date date = parse(time, inPattern, utc);
        if (date == null) {
            return "";
        }
        long millis = date.getTime();
        // Today is [local midnight, next midnight); yesterday is the day before it.
        if (millis >= startOfDay(0) && millis < startOfDay(1)) {
            return "今天 " + formatWithPattern(millis, "HH:mm");
        }
        if (millis >= startOfDay(-1) && millis < startOfDay(0)) {
            return "昨天 " + formatWithPattern(millis, "HH:mm");
        }
        return formatWithPattern(millis, outPattern);
    }

    private static Date parse(String time, String pattern, boolean utc) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Locale.CHINA keeps parsing independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        if (utc) {
            // Without utc the time is read in the device's zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            // The format is lenient, so out-of-range fields roll over: month 13 becomes January of
            // the next year.
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Local midnight, days away from today. */
    private static long startOfDay(int days) {
        // Calendar.getInstance uses the device's zone and today's date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Added after zeroing the clock fields; Calendar rolls over month and year ends, so -1 on
        // March 1 gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }
}
