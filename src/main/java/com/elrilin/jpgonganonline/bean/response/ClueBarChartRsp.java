/*
 * Mutable value object for bar-chart data: a list of date strings plus three lists of integer clue
 * counts. The sample above shows the three count lists with the same length, four entries each.
 * Every getter returns the stored list itself, so a caller that edits it changes this object.
 */
package com.elrilin.jpgonganonline.bean.response;

import java.util.List;

public class ClueBarChartRsp {

    /**
     * allClues : [0,0,0,0]
     * dates : ["yyyy-MM-dd", ...]
     * pendingClues : [0,0,0,0]
     * reviewedClues : [0,0,0,0]
     */

    private List<Integer> allClues;
    /**
     * The sample shows each date as a yyyy-MM-dd string.
     */
    private List<String> dates;
    private List<Integer> pendingClues;//待审核的线索兑换
    /**
     * Like allClues and pendingClues, this list is null until its setter is called.
     */
    private List<Integer> reviewedClues;

    public List<Integer> getAllClues() {
        return allClues;
    }

    public void setAllClues(List<Integer> allClues) {
        this.allClues = allClues;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public List<Integer> getPendingClues() {
        return pendingClues;
    }

    public void setPendingClues(List<Integer> pendingClues) {
        this.pendingClues = pendingClues;
    }

    public List<Integer> getReviewedClues() {
        return reviewedClues;
    }

    public void setReviewedClues(List<Integer> reviewedClues) {
        this.reviewedClues = reviewedClues;
    }
}
