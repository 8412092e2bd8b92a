/*
 * Turns a past time into a short Chinese relative label such as seconds, minutes, hours or days
 * ago. ExchangeTime parses a date string and passes the Date to format. format subtracts it from
 * the current clock and returns the label of the first band the difference falls in. Each count
 * comes from the to* helpers, which chain integer divisions starting from milliseconds.
 */
package com.belderix.johnson.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {

    //秒前
    private static final String ONE_SECOND_AGO = "秒前";
    //分钟
    private static final String ONE_MINUTE_AGO = "分钟前";
    //小时
    private static final String ONE_HOUR_AGO = "小时前";
    //天前
    private static final String ONE_DAY_AGO = "天前";
    //月
    private static final String ONE_MONTH_AGO = "月前";
    //年
    private static final String ONE_YEAR_AGO = "年前";


    /**
     * Band limits are in milliseconds; for example, ONE_HOUR is 3,600,000.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    /**
     * 时间转化
     * @param date 时间
     * @return
     * @throws ParseException
     */
    public static String ExchangeTime(String date) throws ParseException
    {
        // Single-letter m and s also accept two-digit minutes and seconds when parsing.
        // Unparseable input throws ParseException to the caller.
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
        return format(formats.parse(date));
    }

    public static String format(Date date) {
        // A time in the future gives a negative delta, which falls in the first band and shows as
        // 1秒前 because counts of 0 or less are raised to 1.
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // Below 45 minutes the label is in minutes; for example, 44 minutes gives 44分钟前. At 45
        // minutes toHours gives 0, which is raised to 1小时前.
        if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        // Any gap from 24 to under 48 hours reads 昨天 instead of a day count.
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // The month band ends at 12*4 weeks, which is 336 days. For example, 100 days gives 100/30
        // = 3月前. From 336 to 364 days, toYears gives 0, which shows as 1年前.
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }


    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        // Months are counted as 30-day blocks and years as 365-day blocks, with no calendar
        // lookup.
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

}
