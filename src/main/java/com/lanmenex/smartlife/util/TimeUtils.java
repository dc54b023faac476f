package com.lanmenex.smartlife.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换类
 */
public class TimeUtils {
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    // 86400 秒
    public static final int MAX_TIME_VALUE = 86400;

    /**
     * 毫秒转化成时间
     *
     * @param millis 毫秒数值
     * @return String 格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String millis2String(final long millis) {
        return millis2String(millis, getFormat(FORMAT_DEFAULT));
    }

    /**
     * 毫秒转化成时间
     *
     * @param millis 毫秒数值
     * @param format 格式
     * @return String 指定格式
     */
    public static String millis2String(final long millis, final String format) {
        return millis2String(millis, getFormat(format));
    }

    /**
     * 毫秒转化成时间
     *
     * @param millis 毫秒数值
     * @param format 格式
     * @return String 指定格式
     */
    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 秒数值转为时间格式，如：3600->01:00:00
     * @param time 秒数值 不大于{@link TimeUtils#MAX_TIME_VALUE}
     * @return String 格式为 hh:mm:ss
     */
    public static String formatTime(int time){
        // No range check: 86400 gives "24:00:00" and larger values give more than two hour digits;
        // negative input gives minus signs in the fields.
        int h, temp;
        // Example: 3725 gives h=1, temp=125, m=2, s=5, so "01:02:05".
        h = time / 3600;
        temp = time % 3600;
        int m = temp / 60;
        int s = temp % 60;
        StringBuilder sb = new StringBuilder();
        if (h < 10){
            sb.append('0');
        }
        sb.append(h).append(':');

        if (m < 10){
            sb.append('0');
        }
        sb.append(m).append(':');

        if (s < 10){
            sb.append('0');
        }
        sb.append(s);

        return sb.toString();
    }

    /**
     * 时间转换成毫秒
     *
     * @param time 格式化时间
     * @param pattern 格式
     * @return 毫秒时间戳
     */
    public static long string2Millis(String time, String pattern) {
        return string2Millis(time, getFormat(pattern));
    }

    /**
     * 时间转换成毫秒
     *
     * @param time 格式化时间
     * @param format 格式
     * @return 毫秒时间戳，解析失败返回 -1
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            // A parse failure returns -1, which is also the value for one millisecond before the
            // epoch, so callers cannot tell them apart.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * One formatter is cached per thread because SimpleDateFormat is not thread-safe; it holds
     * only the last pattern asked for on that thread.
     */
    private static final ThreadLocal<SimpleDateFormat> Format_LOCAL = new ThreadLocal<>();

    /**
     * 获取format对象
     *
     * @param format 格式
     * @return 当前线程中指定格式的format对象
     */
    public static SimpleDateFormat getFormat(String format) {
        SimpleDateFormat simpleDateFormat = Format_LOCAL.get();
        // A null format reuses the cached formatter whatever its pattern; switching patterns on
        // one thread builds a new formatter each time.
        if (simpleDateFormat == null || (format != null && !simpleDateFormat.toPattern().equals(format))) {
            simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            Format_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 将指定时间转换成时间戳
     *
     * @param time 时间
     * @return 时间戳
     * @throws ParseException
     */
    public static String dateToStamp(String time) throws ParseException {
        // Unlike the other helpers, this builds a new formatter with the default locale and lets
        // ParseException reach the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DEFAULT);
        Date date = sdf.parse(time);
        return String.valueOf(date.getTime());
    }

}
