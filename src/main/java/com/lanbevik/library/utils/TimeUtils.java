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
     * Also shows durations: 95000 ms in "mm:ss" is "01:35" (in any zone a whole number of hours
     * from UTC).
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
