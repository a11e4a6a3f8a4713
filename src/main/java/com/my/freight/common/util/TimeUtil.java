/*
 * Formats dates with SimpleDateFormat under Locale.CHINA in two patterns, date-time and date only,
 * and parses such strings back to epoch milliseconds. Each call creates its own formatter, so no
 * formatter instance is shared between calls or threads. getLongByString uses 0 as its failure
 * value, which StringUtil.compareTwoDays checks for.
 */
package com.my.freight.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getNowStr() {
        return format(new Date(), DATE_TIME);
    }

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * 日期，yyyy-MM-dd
     */
    public static String getTime(Date date) {
        return format(date, DATE);
    }

    /**
     * 日期时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getSecond(Date date) {
        return format(date, DATE_TIME);
    }

    /**
     * 当天的日期编号，例如 20240115
     */
    public static int getDateID() {
        // The eight-digit yyyyMMdd string stays well inside the int range, so parseInt cannot
        // overflow here.
        return Integer.parseInt(format(new Date(), "yyyyMMdd"));
    }

    /**
     * 本月第一天，yyyy-MM-dd
     */
    public static String getNowMonthDateStr() {
        Calendar calendar = Calendar.getInstance();
        // Only the day field changes and the time of day is kept, but just the date part is
        // formatted.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), DATE);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getNowEndDateStr() {
        return format(new Date(), DATE);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 转为毫秒；空串或无法解析时返回 0
     */
    public static long getLongByString(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // The date-time pattern is tried first because parse(String) ignores trailing text: with
        // the date pattern first, a full date-time string would parse and silently lose its time.
        // A date-only string fails the first pattern and gives midnight local time with the
        // second.
        String[] patterns = {DATE_TIME, DATE};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                sdf.setLenient(false);
                return sdf.parse(time.trim()).getTime();
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        return 0;
    }
}
