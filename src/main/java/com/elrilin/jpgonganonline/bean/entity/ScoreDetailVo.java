/*
 * Read-only score history line holding a creation time, a description and the points scored.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * One line of a person's score history.
 */
public class ScoreDetailVo {

    private long createTime;
    private String detailName;
    private int score;

    public long getCreateTime() {
        return createTime;
    }

    public String getDetailName() {
        return detailName;
    }

    public int getScore() {
        return score;
    }
}
