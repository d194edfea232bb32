/*
 * Holds the result of a thumb-up request: whether the thumb-up was cancelled, and the total count.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * 点赞请求返回值
 */
public class ThumbUp {

    /**
     * cancleThumbUp : true
     * thumbCountAll : 0
     */

    private boolean cancleThumbUp;
    /**
     * A plain int, so a missing value reads as 0.
     */
    private int thumbCountAll;

    public boolean isCancleThumbUp() {
        return cancleThumbUp;
    }

    public void setCancleThumbUp(boolean cancleThumbUp) {
        this.cancleThumbUp = cancleThumbUp;
    }

    public int getThumbCountAll() {
        return thumbCountAll;
    }

    public void setThumbCountAll(int thumbCountAll) {
        this.thumbCountAll = thumbCountAll;
    }
}
