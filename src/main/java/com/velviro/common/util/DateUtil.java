/*
 * Parses server time strings with strict patterns and renders them relative to the device clock as
 * today, yesterday, this year or older. formatDateTime tries the seconds pattern, then the minutes
 * one, and otherwise returns the raw text. The helpers compare year and day-of-year in the default
 * time zone.
 */
package com.velviro.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 把"yyyy-MM-dd HH:mm[:ss]"格式的时间转成显示用的文字：
     * 今天的显示"今天 HH:mm"，昨天的显示"昨天 HH:mm"，今年的显示"MM-dd HH:mm"，更早的显示"yyyy-MM-dd"。
     * 解析不了的原样返回。
     */
    public static String formatDateTime(String dateTime) {
        // The seconds pattern goes first because parsing stops at the end of a match, so the
        // shorter pattern would also accept a string with seconds and silently drop them.
        Date date = getParseDateTime(dateTime, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = getParseDateTime(dateTime, "yyyy-MM-dd HH:mm");
        }
        if (date == null) {
            return dateTime;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day rolls month and year as well, so on the first day of a year
        // "yesterday" lies in the previous year and isSameDay still matches it.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isInToday(date)) {
            return "今天 " + getFormatDateTime(date, "HH:mm");
        } else if (isSameDay(target, yesterday)) {
            return "昨天 " + getFormatDateTime(date, "HH:mm");
        } else if (target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return getFormatDateTime(date, "MM-dd HH:mm");
        }
        return getFormatDateTime(date, "yyyy-MM-dd");
    }

    /**
     * 按pattern格式化日期
     */
    public static String getFormatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按pattern解析日期，解析失败返回null
     */
    public static Date getParseDateTime(String dateTime, String pattern) {
        if (dateTime == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        try {
            return format.parse(dateTime.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 是否是今天
     */
    public static boolean isInToday(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return isSameDay(target, Calendar.getInstance());
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year plus day-of-year identifies one calendar day; both calendars come from getInstance,
        // so the device's default zone decides the day boundary.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
