/*
 * Mutable value object holding a circle id, its comment and thumb-up totals, and whether the
 * thumb-up is set. Each field has a plain getter and setter.
 */
package com.elrilin.jpgonganonline.bean.response;

public class CircleThumbUpResponse {
    /**
     * The two totals are primitive int, so each reads 0 when never set.
     */
    private int commentCountAll;
    private String cicleId;
    private int thumbCountAll;
    /**
     * Primitive boolean, so it reads false when never set; isThumbUpStatus returns it as is.
     */
    private boolean thumbUpStatus;

    public int getCommentCountAll() {
        return commentCountAll;
    }

    public void setCommentCountAll(int commentCountAll) {
        this.commentCountAll = commentCountAll;
    }

    public String getCicleId() {
        return cicleId;
    }

    public void setCicleId(String cicleId) {
        this.cicleId = cicleId;
    }

    public int getThumbCountAll() {
        return thumbCountAll;
    }

    public void setThumbCountAll(int thumbCountAll) {
        this.thumbCountAll = thumbCountAll;
    }

    public boolean isThumbUpStatus() {
        return thumbUpStatus;
    }

    public void setThumbUpStatus(boolean thumbUpStatus) {
        this.thumbUpStatus = thumbUpStatus;
    }

}
