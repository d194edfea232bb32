package com.elrilin.jpgonganonline.bean.response;

/**
 * Registered users: in total, today, this week and this month.
 */
public class RegisterCountRsp {

    private int totalCount;
    private int todayCount;
    private int weekCount;
    private int monthCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getMonthCount() {
        return monthCount;
    }
}
