/*
 * Holds one entry of the points log: the point change, its text and its creation time, readable
 * only through getters.
 */
package com.elrilin.jpgonganonline.bean.response;

/**
 * One line of the user's points log.
 */
public class JifenDetailRsp {

    private int score;
    private String detail;
    private long createTime;

    public int getScore() {
        return score;
    }

    public String getDetail() {
        return detail;
    }

    public long getCreateTime() {
        return createTime;
    }
}
