/*
 * Formats server times, given as "yyyy-MM-dd HH:mm:ss", for list display, and formats durations in
 * seconds. A string that cannot be parsed is returned unchanged.
 */
package com.galvovex.liaoyang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as the lists show them. */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** "2019-05-01 12:30:00" -> 刚刚 / N分钟前 / N小时前 / N天前 / 2019-05-01. */
    public static String formatPublishTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // Integer division gives whole minutes. For example, 90 minutes gives "1小时前" and 3000
        // minutes gives "2天前", while a time in the future gives a negative count and therefore
        // "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // Seven days or more falls back to the plain date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** Seconds -> "mm:ss", or "h:mm:ss" from an hour up. */
    public static String formatDuration(int seconds) {
        // For example, 3725 seconds gives h=1, m=2, s=5, which prints "1:02:05", and 125 seconds
        // prints "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** "2019-05-01 12:30:00" -> "05-01 12:30". */
    public static String formatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat is built on every call because the class is not thread-safe;
            // null or unparsable text gives null.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
