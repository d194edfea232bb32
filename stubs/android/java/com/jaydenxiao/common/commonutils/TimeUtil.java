// Stand-in for the JaydenXiao common library (not served by Maven Central): only the members this app calls.
package com.jaydenxiao.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Date helpers; times are epoch milliseconds in the device time zone. */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** "刚刚", "N分钟前", "N小时前", "N天前" (under a week), otherwise "yyyy-MM-dd". */
    public static String getfriendlyTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 7 * DAY) return diff / DAY + "天前";
        return getStringByFormat(time, "yyyy-MM-dd");
    }

    /** "MM-dd HH:mm". */
    public static String getMDHMTimeForShow(long time) {
        return getStringByFormat(time, "MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; text in another form is returned as it is. */
    public static String formatDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
            return getStringByFormat(d.getTime(), "MM-dd HH:mm");
        } catch (ParseException e) {
            return date;
        }
    }

    /** Start of today. */
    public static long getFirstTimeOfDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Start of the day offset days from today (negative for the past). */
    public static long getDateTodatOffset(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getFirstTimeOfDay());
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis();
    }

    /** Whether the current time of day lies between two "HH:mm" times (end may be "24:00"). */
    public static boolean isBelongDate(String begin, String end) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            long now = f.parse(f.format(new Date())).getTime();
            return now >= f.parse(begin).getTime() && now <= f.parse(end).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /** "yyyy-MM-dd HH:mm" to milliseconds, 0 when it does not parse. */
    public static long dateStrToTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getSysYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** Week-day names of the seven days ending today, oldest first. */
    public static List<String> getBefore7DaysWeek() {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            list.add(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** The current month and the five before it as "yyyy-MM", newest first. */
    public static List<String> getLast6Months() {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            list.add(getStringByFormat(c.getTimeInMillis(), "yyyy-MM"));
            c.add(Calendar.MONTH, -1);
        }
        return list;
    }
}
