/*
 * Immutable upload record fixed by its constructor: the scored member, the scorer, the score, a
 * manage value and the department.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * One monthly score given by a scorer to a member, as uploaded.
 */
public class ScoreGradeUpVo {

    private String accountId;
    private String scorerId;
    /**
     * Boxed Integer, unlike manage, so it can hold null; a primitive int would turn that into 0.
     */
    private Integer score;
    private int manage;
    private String deptId;

    public ScoreGradeUpVo(String accountId, String scorerId, Integer score, int manage, String deptId) {
        this.accountId = accountId;
        this.scorerId = scorerId;
        this.score = score;
        this.manage = manage;
        this.deptId = deptId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getScorerId() {
        return scorerId;
    }

    public Integer getScore() {
        return score;
    }

    public int getManage() {
        return manage;
    }

    public String getDeptId() {
        return deptId;
    }
}
