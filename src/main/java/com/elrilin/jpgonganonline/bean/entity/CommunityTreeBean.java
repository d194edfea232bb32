package com.elrilin.jpgonganonline.bean.entity;

/**
 * One node of the community tree: siId is its id, pid its parent's id.
 */
public class CommunityTreeBean {

    private String siId;
    private String pid;
    private String siName;

    public String getSiId() {
        return siId;
    }

    public String getPid() {
        return pid;
    }

    public String getSiName() {
        return siName;
    }
}
