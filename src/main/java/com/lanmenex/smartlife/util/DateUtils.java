package com.lanmenex.smartlife.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and timestamps.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentData() {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch seconds (0 when it doesn't parse).
     */
    public static long dataToTimestamp(String time) {
        return dataToTimestamp(time, DATE_TIME);
    }

    /**
     * The time in the given pattern to epoch seconds (0 when it doesn't parse).
     */
    public static long dataToTimestamp(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime() / 1000;
        } catch (ParseException | IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Now as "yyyyMMddHHmmss" (used in file names).
     */
    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * A duration in milliseconds as "mm:ss".
     */
    public static String formatDuring(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
