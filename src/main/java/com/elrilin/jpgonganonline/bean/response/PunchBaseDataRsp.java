/*
 * Mutable value object for clock-in base data: the clock-in location, morning and afternoon clock
 * times, a radius, a shift, two flags and a text description.
 */
package com.elrilin.jpgonganonline.bean.response;

public class PunchBaseDataRsp {

    /**
     * location : [117,117]   json 数组格式  打卡位置信息
     * aMClock : string   上午打卡时间
     * pMClock : string   下午打卡时间
     * radius : 1     打卡范围
     * viable : true   当前日期是否可以打卡
     * clock : true   当前日期是否已经打卡
     * describing : string
     */

    private String aMClock;
    private String pMClock;
    /**
     * radius and shift are Integer, so each stays null when unset; shift does not appear in the
     * sample above.
     */
    private Integer radius, shift;
    /**
     * Primitive boolean, so viable and clock read false when never set.
     */
    private boolean viable, clock;
    private String describing;
    /**
     * The sample shows two numbers in this array; the getter returns the array itself, not a copy.
     */
    private double[] location;

    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public String getaMClock() {
        return aMClock;
    }

    public void setaMClock(String aMClock) {
        this.aMClock = aMClock;
    }

    public String getpMClock() {
        return pMClock;
    }

    public void setpMClock(String pMClock) {
        this.pMClock = pMClock;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public boolean isViable() {
        return viable;
    }

    public void setViable(boolean viable) {
        this.viable = viable;
    }

    public boolean isClock() {
        return clock;
    }

    public void setClock(boolean clock) {
        this.clock = clock;
    }

    public String getDescribing() {
        return describing;
    }

    public void setDescribing(String describing) {
        this.describing = describing;
    }

    public Integer getShift() {
        return shift;
    }

    public void setShift(Integer shift) {
        this.shift = shift;
    }
}
