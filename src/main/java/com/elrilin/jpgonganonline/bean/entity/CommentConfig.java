package com.elrilin.jpgonganonline.bean.entity;

/**
 * What a comment about to be written answers: the circle post and its list position, and pid, the
 * account replied to (null when commenting on the post itself).
 */
public class CommentConfig {
    public int circlePosition;
    public CircleBean circleBean;
    public String pid;
}
