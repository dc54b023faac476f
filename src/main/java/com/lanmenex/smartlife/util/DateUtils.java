package com.lanmenex.smartlife.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and timestamps.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Today as "yyyy-MM-dd" (callers split it on "-" or append a time).
     */
    public static String getCurrentData() {
        // Each call makes a new formatter, because SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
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
            // Parsed in the device's time zone, so the same text gives different seconds in
            // different zones.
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
        // Minutes aren't capped at 59, e.g. 3,725,000 ms gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Epoch seconds given as text, in the pattern.
     */
    public static String formatTime(String seconds, String pattern) {
        // Spaces around the number are allowed. Text that isn't a number throws
        // NumberFormatException.
        return formatTime(Long.parseLong(seconds.trim()) * 1000, pattern);
    }

    public static String getYear() {
        return formatTime(System.currentTimeMillis(), "yyyy");
    }

    public static String getMonth() {
        return formatTime(System.currentTimeMillis(), "MM");
    }

    public static String getDay() {
        return formatTime(System.currentTimeMillis(), "dd");
    }

    /**
     * "yyyy-MM-dd " (callers append the time of day).
     */
    public static String getDate(String year, String month, String day) {
        // Note the trailing space after the day.
        return year + "-" + month + "-" + day + " ";
    }

    /**
     * Seconds since local midnight of the moment given in milliseconds.
     */
    public static int getSeconds(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Milliseconds are dropped, e.g. 01:02:03 local time gives 3723.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * Epoch seconds as "HH:mm:ss".
     */
    public static String timestampToTime(long seconds) {
        // Gives the local time of day, e.g. 3600 in a GMT+8 zone gives "09:00:00".
        return formatTime(seconds * 1000, "HH:mm:ss");
    }

    public static String getHMS(long seconds) {
        return timestampToTime(seconds);
    }

    /**
     * Milliseconds given as text, as "yyyy-MM-dd" and as "HH:mm:ss".
     */
    public static String stampToDate(String millis) {
        return formatTime(Long.parseLong(millis), "yyyy-MM-dd");
    }

    public static String stampToTime(String millis) {
        return formatTime(Long.parseLong(millis), "HH:mm:ss");
    }

    /**
     * Whether the day lies after today.
     */
    public static boolean isTimeAfter(String year, String month, String day) {
        // This compares text, so month and day must be two digits each, as getMonth and getDay
        // give them.
        return (year + month + day).compareTo(formatTime(System.currentTimeMillis(), "yyyyMMdd")) > 0;
    }

    /**
     * Days in the month (month counted from 0).
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time, so only the date is set. Month 1 is February.
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the month's first day, 1 (Sunday) to 7 (month counted from 0).
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
