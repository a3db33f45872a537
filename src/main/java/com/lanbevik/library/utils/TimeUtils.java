package com.lanbevik.library.utils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Conversions between Date, epoch milliseconds and text in a caller-given format.
 */
public class TimeUtils {
    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static long date2Millis(Date date) {
        return date.getTime();
    }

    /**
     * The format's time zone applies, so a duration shown as "mm:ss" reads right in any zone
     * that is a whole number of hours from UTC.
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
