package com.elrilin.jpgonganonline.bean.requset;

import java.util.List;

/**
 * Query for punch records of the month of date (ms) having one of the statuses.
 */
public class PunchListStatesReq {

    private long date;
    private List<Integer> statuses;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<Integer> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<Integer> statuses) {
        this.statuses = statuses;
    }
}
