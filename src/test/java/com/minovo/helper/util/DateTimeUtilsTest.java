/*
 * Checks how DateTimeUtils parses server UTC timestamps and shows them in local time, formats
 * durations, tests expiry and labels dates as today or yesterday. Each test runs with the default
 * time zone set to Asia/Shanghai, saved before and restored after, so the local-time expectations
 * are fixed at UTC+8. The relative-date inputs are built from the current clock, so those tests
 * hold on any day.
 */
package com.minovo.helper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateTimeUtilsTest {

    /**
     * 86,400,000 ms; because DAY is a long, 365 * DAY stays exact instead of overflowing int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private TimeZone defaultZone;

    @Before
    public void inShanghai() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void serverTimesAreUtcAndShownInLocalTime() {
        // 1559377800000 ms is 2019-06-01T08:30:00Z; adding eight hours gives the 16:30 expected
        // below.
        assertEquals(1559377800000L, DateTimeUtils.parseUtcTime("2019-06-01T08:30:00Z"));
        assertEquals("2019-06-01 16:30", DateTimeUtils.formatUtcToLocal("2019-06-01T08:30:00Z"));
        assertEquals("06-01 16:30", DateTimeUtils.formatWithPattern(1559377800000L, "MM-dd HH:mm"));
        // No time, or no readable time: 0 and nothing to show.
        assertEquals(0, DateTimeUtils.parseUtcTime(null));
        assertEquals(0, DateTimeUtils.parseUtcTime("yesterday"));
        assertEquals("", DateTimeUtils.formatUtcToLocal(null));
    }

    @Test
    public void durationKeepsCountingHoursPastADay() {
        assertEquals("00:01:30", DateTimeUtils.formatDuration(90));
        // 90061 s is 25 h, 1 min and 1 s: hours are not wrapped at 24 into days.
        assertEquals("25:01:01", DateTimeUtils.formatDuration(90061));
    }

    @Test
    public void pastAndActiveRanges() {
        // A year on either side of now, written in the server's UTC format, so the result does not
        // depend on the run date.
        String lastYear = utc(System.currentTimeMillis() - 365 * DAY);
        String nextYear = utc(System.currentTimeMillis() + 365 * DAY);
        assertTrue(DateTimeUtils.isPast(lastYear));
        assertFalse(DateTimeUtils.isPast(nextYear));
        // A membership without an end time counts as expired.
        assertTrue(DateTimeUtils.isPast(null));
        assertTrue(DateTimeUtils.isPastUntil(lastYear, nextYear));
        // A range that has already ended, or one that has not started yet, is not active; only a
        // range spanning now is.
        assertFalse(DateTimeUtils.isPastUntil(lastYear, lastYear));
        assertFalse(DateTimeUtils.isPastUntil(nextYear, nextYear));
    }

    @Test
    public void datesAreToldRelativeToToday() {
        long now = System.currentTimeMillis();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String today = DateTimeUtils.formatNow(pattern);
        String yesterday = DateTimeUtils.formatWithPattern(now - DAY, pattern);
        String lastWeek = DateTimeUtils.formatWithPattern(now - 7 * DAY, pattern);

        assertEquals("今天 " + DateTimeUtils.formatWithPattern(now, "HH:mm"),
                DateTimeUtils.convertRelativeDate(today, false, pattern, "MM-dd HH:mm"));
        assertEquals("昨天 " + DateTimeUtils.formatWithPattern(now - DAY, "HH:mm"),
                DateTimeUtils.convertRelativeDate(yesterday, false, pattern, "MM-dd HH:mm"));
        assertEquals(DateTimeUtils.formatWithPattern(now - 7 * DAY, "MM-dd HH:mm"),
                DateTimeUtils.convertRelativeDate(lastWeek, false, pattern, "MM-dd HH:mm"));
        // formatRelativeDay takes a UTC string and, for a date a week back, gives only the local
        // date.
        assertEquals(DateTimeUtils.formatWithPattern(now - 7 * DAY, "yyyy-MM-dd"),
                DateTimeUtils.formatRelativeDay(utc(now - 7 * DAY)));

        // A promotion dialog shown yesterday may show again today, not one shown today.
        assertTrue(DateTimeUtils.isBeforeToday(yesterday, false, pattern));
        assertFalse(DateTimeUtils.isBeforeToday(today, false, pattern));
    }

    /**
     * Formats an instant the way the server's timestamps are written, in UTC with a literal Z;
     * Locale.US keeps the digits ASCII.
     */
    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
