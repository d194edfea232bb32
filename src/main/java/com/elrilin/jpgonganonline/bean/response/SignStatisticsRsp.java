/*
 * Mutable value object for sign statistics: a seven-day average and a today proportion as double,
 * and today's and yesterday's counts as int. Each field has a plain getter and setter.
 */
package com.elrilin.jpgonganonline.bean.response;

public class SignStatisticsRsp {

    /**
     * avgLastSevenDays : 0
     * todayProportion : 0
     * todayStatistics : 0
     * yesterdayStatistics : 0
     */

    private double avgLastSevenDays;
    /**
     * The doubles keep fractional values, while the counts stay whole numbers.
     */
    private double todayProportion;
    private int todayStatistics;
    /**
     * All four fields are primitives, so an object with nothing set reads as the zeros shown in
     * the sample.
     */
    private int yesterdayStatistics;

    public double getAvgLastSevenDays() {
        return avgLastSevenDays;
    }

    public void setAvgLastSevenDays(double avgLastSevenDays) {
        this.avgLastSevenDays = avgLastSevenDays;
    }

    public double getTodayProportion() {
        return todayProportion;
    }

    public void setTodayProportion(double todayProportion) {
        this.todayProportion = todayProportion;
    }

    public int getTodayStatistics() {
        return todayStatistics;
    }

    public void setTodayStatistics(int todayStatistics) {
        this.todayStatistics = todayStatistics;
    }

    public int getYesterdayStatistics() {
        return yesterdayStatistics;
    }

    public void setYesterdayStatistics(int yesterdayStatistics) {
        this.yesterdayStatistics = yesterdayStatistics;
    }
}
