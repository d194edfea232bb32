/*
 * Holds a user's golden bean count and score, both as plain ints that default to 0.
 */
package com.elrilin.jpgonganonline.bean.entity;

public class UserMoney {
    /**
     * goldenBean : 0
     * score : 0
     */

    private int goldenBean;
    private int score;

    public int getGoldenBean() {
        return goldenBean;
    }

    public void setGoldenBean(int goldenBean) {
        this.goldenBean = goldenBean;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
