/*
 * Date and time helpers that format dates, extract calendar fields and shift dates by days or
 * hours. Timestamps shorter than 13 digits, such as second-based ones, are right-padded with zeros
 * to 13 digits before becoming a Date. daysBetween, built on startOfDay, gives the calendar-day
 * difference that getDate, isOneDay and getWeek(String) use to choose labels like 今天 or 昨天. The
 * SimpleDateFormat instances and one Calendar are static and shared by every call.
 */
package com.lanmenex.smartlife.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyDateUtils {
    /**
     * Durations in milliseconds. DAY, 86,400,000, is the divisor daysBetween uses to turn a
     * millisecond gap into days.
     */
    public final static long SECOND = 1000;
    public final static long MINUTE = SECOND * 60;
    public final static long HOUR   = MINUTE * 60;
    public final static long DAY    = HOUR * 24;
    private final static String Today               = "今天";
    private final static String Yesterday           = "昨天";
    private final static String TheDayBeforeYesterday         = "前天";
    /**
     * Its leading characters supply the zeros appended to short timestamps. Its length of 13
     * equals JAVA_LONG_TIMESTAMP_LENGTH, so any shortfall can be covered.
     */
    private final static String PHP_TIMESTAMP_CONVERT_JAVA_PLACEHOLDER  = "0000000000000";    // long型是13位
    private final static int    JAVA_LONG_TIMESTAMP_LENGTH               = 13;
    private static SimpleDateFormat sdf                = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static SimpleDateFormat sdfYMD             = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private static SimpleDateFormat sdfYYYMMDD         = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
    private static SimpleDateFormat sdfWithDetail      = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Reused by getYear(Date), getMonth(Date), getDay(Date) and getWeek(Date). Each one clears it
     * and sets the time before reading a field.
     */
    private static Calendar sCalendar = Calendar.getInstance();


    /**
     * 获取日期
     * 显示效果：今天 昨天 前天或日期
     * 可以传入13位毫秒值，如1488273080042，也可以传入不足13位毫秒值，如1488273080
     * @param time 毫秒值
     * @return Today/Yesterday/TheDayBeforeYesterday/2017年03月13日
     */
    public static String getDate(long time) {
        // For example, 1488273080 (10 digits) becomes 1488273080000, and 13-digit values pass
        // unchanged.
        String sTime = endPlaceholderWithZeroIfNeeded(String.valueOf(time));
        final Date date = new Date(Long.parseLong(sTime));
        try {
            // k counts days from the given date forward to today. A future date gives a negative
            // k, which falls to the default branch and prints the full date.
            int k = daysBetween(date, new Date(System.currentTimeMillis()));
            switch (k) {
                case 0:
                    sTime = Today;
                    break;
                case 1:
                    sTime = Yesterday;
                    break;
                case 2:
                    sTime = TheDayBeforeYesterday;
                    break;
                default:
                    sTime = sdfYMD.format(date);
                    break;
            }
        } catch (Exception e) {
            // Any failure while computing the day difference still yields the full formatted date.
            sTime = sdfYMD.format(date);
        }
        return sTime;
    }

    /**
     * 将时间戳转换为时间格式为：2017-03-13
     * @param date 时间
     * @return 日期
     */
    public static String formatDate(Date date) {
        return formatDate(date, false);
    }

    /**
     * 将时间戳转换为时间格式为：2017-03-13
     * @param date 时间
     * @param detail 是否显示到小时、分钟、秒
     * @return 日期
     */
    public static String formatDate(Date date, boolean detail) {
        if (detail) {
            return sdfWithDetail.format(date);
        }
        return sdf.format(date);
    }

    /**
     * 获取YYYYMMDDHHMMSS格式的日期
     * @return 日期
     */
    public static String formatYYYYMMDDHHMMSS() {
        return sdfYYYMMDD.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取"yyyy-MM-dd"日期
     * @param time 毫秒值
     * @return 日期
     */
    public static String formatLongDate(long time) {
        String sTime = endPlaceholderWithZeroIfNeeded(String.valueOf(time));
        if (TextUtils.isEmpty(sTime))
        sTime = String.valueOf(System.currentTimeMillis());
        return formatDate(new Date(Long.parseLong(sTime)));
    }

    /**
     * 如果需要的话，往毫秒值后面补0，以补齐13位
     * @param source 毫秒值
     * @return 以13位长度的毫秒值
     */
    private static String endPlaceholderWithZeroIfNeeded(String source) {
        if (TextUtils.isEmpty(source)) return "";
        // php时间戳转为java毫秒需要补位
        if (source.length() < JAVA_LONG_TIMESTAMP_LENGTH) {
            // Appends 13 minus the length zeros. For example, a length of 10 appends "000".
            return source.concat(PHP_TIMESTAMP_CONVERT_JAVA_PLACEHOLDER.substring(0, JAVA_LONG_TIMESTAMP_LENGTH - source.length()));
        }
        return source;
    }

    /**
     * 获取当前时间的年
     * @return 当前年
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 根据日期字符串获取年份
     * @param date 格式：2017-03-13
     * @return 年
     */
    public static int getYear(String date) {
        // Empty input yields 1900, while a string that string2Date cannot parse yields 1990.
        if (TextUtils.isEmpty(date)) return 1900;
        Date dateObj = string2Date(date);
        if (dateObj == null) return 1990;
        return getYear(dateObj);
    }

    /**
     * 获取当前日期
     * @return 日
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 获取当前日期的月份
     * @return 月
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 求当前月最大日
     * @param year 年
     * @param month 月
     * @return 当前月至大日
     */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // The day is fixed to 1 so that today's day number cannot roll the date into the next
        // month. For example, on the 31st, choosing February would otherwise land in March.
        // getMonthInCalender maps out-of-range months to January.
        cal.set(year, getMonthInCalender(month), 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 将传入的日期字符串格式化成Date对象
     * @param source 传入的日期字符串格式为：2017-11-21
     * @return 解析后的Date对象，如果解析失败，返回null
     */
    public static Date string2Date(String source) {
        if (TextUtils.isEmpty(source)) return null;
        try {
            // A value like "2017-11-21 08:30:00" is cut at the first space, leaving "2017-11-21".
            // A colon with no space makes indexOf return -1, and substring throws into the catch
            // below, which returns null.
            if (source.contains(":")) {
                source = source.substring(0, source.indexOf(" "));
            }
            String[] dates = source.split("-");
            Calendar cal = Calendar.getInstance();
            // Clearing drops the current time fields, so the result is midnight of that date in
            // the default time zone.
            cal.clear();
            cal.set(Calendar.YEAR, Integer.parseInt(dates[0]));
            // Calendar months are zero-based, so "11" becomes 10, November. The default calendar
            // is lenient, so an out-of-range month rolls over instead of failing.
            cal.set(Calendar.MONTH, Integer.parseInt(dates[1]) - 1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[2]));
            return cal.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getYear(Date date) {
        if (date == null) return 1900;
        sCalendar.clear();
        sCalendar.setTime(date);
        return sCalendar.get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        if (date == null) return 1;
        sCalendar.clear();
        sCalendar.setTime(date);
        return sCalendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        if (date == null) return 1;
        sCalendar.clear();
        sCalendar.setTime(date);
        return sCalendar.get(Calendar.DATE);
    }

    /**
     * Whole calendar days from one date's midnight to the other's; rounding absorbs daylight-saving
     * shifts.
     */
    private static int daysBetween(Date from, Date to) {
        // The count is by calendar days, not elapsed time. For example, 23:00 yesterday to 01:00
        // today is two hours, but the midnights are one DAY apart, giving 1. The result is
        // negative when from falls on a later day than to.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
    }

    private static long startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // HOUR_OF_DAY, not HOUR, so afternoon times also drop to midnight rather than noon.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /** 判断是否是同一天
     * @param date1 时间1
     * @param date2 时间2
     * @return 如果时间1和时间2是同一个日历日（年、月、日都相同）返回true
     */
    public static boolean isOneDay(long date1, long date2) {
        // Short timestamps are padded to 13 digits the same way getDate pads them.
        Date d1 = new Date(Long.parseLong(endPlaceholderWithZeroIfNeeded(String.valueOf(date1))));
        Date d2 = new Date(Long.parseLong(endPlaceholderWithZeroIfNeeded(String.valueOf(date2))));
        // Whole days between the two dates' midnights, so March 5 and April 5 differ.
        int subDay = daysBetween(d2, d1);
        return subDay == 0;
    }

    /** 获取指定日期是星期几
     * @param date 格式为2017-3-15
     * @return 今天/昨天/明天或星期几，解析失败时返回空字符串
     */
    public static String getWeek(String date) {
        Date d = string2Date(date);
        if (d == null) return "";
        String week = "";
        Calendar calendar = Calendar.getInstance();
        String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        // 获取指定日期减去当前日期差
        int diff = daysBetween(new Date(System.currentTimeMillis()), d);
        switch (diff) {
            case 0:
                week = "今天";
                break;
            case 1:
                week = "明天";
                break;
            case -1:
                week = "昨天";
                break;
            default:
                calendar.setTime(d);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one indexes the
                // weeks array, which starts at 星期日.
                int calendarIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (calendarIndex < 0) {
                    calendarIndex = 0;
                }
                week = weeks[calendarIndex];
                break;
        }
        return week;
    }

    /**
     * 获取当前日期是星期几
     * @return 星期字符串
     */
    public static String getWeek() {
        return getWeek(new Date(System.currentTimeMillis()));
    }

    /**
     * 日期转换成星期字符串
     * @param date 日期
     * @return 星期字符串
     */
    public static String getWeek(Date date) {
        String week = "";
        String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        sCalendar.clear();
        sCalendar.setTime(date);
        // Same mapping as in getWeek(String), from Sunday at 1 to index 0, but it reads the shared
        // sCalendar.
        int calendarIndex = sCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (calendarIndex < 0) {
            calendarIndex = 0;
        }
        week = weeks[calendarIndex];
        return week;
    }

    /**
     * 由于是 calendar，月份要转换成 calendar 里的 month, 这里需要减 1
     * 1 -> JANUARY 0，2 -> FEBRUARY 1，3 -> MARCH 2...
     *
     * @param month
     * @return
     */
    private static int getMonthInCalender(int month) {
        // Any value outside 1 to 12 reaches the final return 0, which equals Calendar.JANUARY.
        switch (month) {
            case 1:
                return Calendar.JANUARY;
            case 2:
                return Calendar.FEBRUARY;
            case 3:
                return Calendar.MARCH;
            case 4:
                return Calendar.APRIL;
            case 5:
                return Calendar.MAY;
            case 6:
                return Calendar.JUNE;
            case 7:
                return Calendar.JULY;
            case 8:
                return Calendar.AUGUST;
            case 9:
                return Calendar.SEPTEMBER;
            case 10:
                return Calendar.OCTOBER;
            case 11:
                return Calendar.NOVEMBER;
            case 12:
                return Calendar.DECEMBER;
        }
        return 0;
    }

    /**
     * 毫秒值格式化为时间字符串  00:00
     *
     * @param millisec 毫秒值
     */
    public static String formatTime(int millisec) {

        // Integer division drops the leftover milliseconds. For example, 125,999 becomes 125
        // seconds and formats as "02:05".
        int totalSecond = millisec / 1000;

        StringBuffer sb = new StringBuffer();
        // Minutes are not capped at 59. For example, 3,600,000 ms formats as "60:00".
        int minute = totalSecond / 60;
        if (minute < 10) sb.append("0");
        sb.append(minute).append(":");
        int second = totalSecond % 60;
        if (second < 10)
            sb.append("0");
        sb.append(second);

        return sb.toString();
    }

    /**
     * 判断是否在当前时间之后
     * @param date 待判断的时间
     * @return 如果date时间在当前时间之后返回true
     */
    public static boolean isAfterDate(Date date) {
        // Strictly after, so a date equal to the current millisecond returns false.
        return date.after(new Date(System.currentTimeMillis()));
    }

    /**
     * @param date
     * @param amount 天数
     * @return date+amount后的Date对象
     */
    public static Date getAfterDate(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adding carries across month and year ends. For example, January 30 plus 3 days is
        // February 2.
        cal.add(Calendar.DAY_OF_MONTH, amount);
        return cal.getTime();
    }
    /**
     * @param date
     * @param offset 天数的偏移量
     * @return date-offset后的Date对象
     */
    public static Date getBeforeDay(Date date, int offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The offset is negated, so a negative offset moves the date forward.
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        return cal.getTime();
    }

    /**
     * @param date
     * @param amount 小时数
     * @return date-amount后的Date对象
     */
    public static Date getHourBefore(Date date, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The shift is by elapsed hours and carries into the day, month and year as needed.
        cal.add(Calendar.HOUR_OF_DAY, -amount);
        return cal.getTime();
    }

    /**
     * @return 获取当前的小时
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
