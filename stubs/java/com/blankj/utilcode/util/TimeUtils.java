// Stand-in for utilcode's TimeUtils: converts between millis, Date and strings in the pattern
// "yyyy-MM-dd HH:mm:ss", and tells how long ago a time was.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    private static DateFormat getDefaultFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
    }

    public static String millis2String(long millis) {
        return millis2String(millis, getDefaultFormat());
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string; null when it does not match.
     */
    public static Date string2Date(String time) {
        if (time == null) {
            return null;
        }
        try {
            return getDefaultFormat().parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static boolean isToday(Date date) {
        long millis = date.getTime();
        long todayStart = getDayStart(System.currentTimeMillis());
        return millis >= todayStart && millis < todayStart + 86400000L;
    }

    /**
     * For a "yyyy-MM-dd HH:mm:ss" time: "刚刚" within a second, "N秒前" within a minute,
     * "N分钟前" within an hour, "今天 HH:mm" and "昨天 HH:mm" for today and yesterday, otherwise
     * "yyyy-MM-dd". A future time is shown in full, and a string that does not parse is returned
     * as it is.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        Date date = string2Date(time);
        if (date == null) {
            return time;
        }
        long millis = date.getTime();
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return millis2String(millis);
        }
        if (span < 1000) {
            return "刚刚";
        }
        if (span < 60000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        }
        if (span < 3600000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / 60000);
        }
        long todayStart = getDayStart(now);
        if (millis >= todayStart) {
            return millis2String(millis, new SimpleDateFormat("今天 HH:mm", Locale.getDefault()));
        }
        if (millis >= getDayStart(todayStart - 1)) {
            return millis2String(millis, new SimpleDateFormat("昨天 HH:mm", Locale.getDefault()));
        }
        return millis2String(millis, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    private static long getDayStart(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
