/*
 * Mutable value object for a group-management call, holding an account id, group id, user id,
 * remark and status. Each field has a plain getter and setter.
 */
package com.elrilin.jpgonganonline.bean.requset;

public class GroupMangerRequest {

    private String groupAccountid;
    private String groupId;
    private String groupUserId;
    private String groupRemark;
    /**
     * Integer rather than int, so an unset status reads as null instead of 0.
     */
    private Integer groupStatus;

    /**
     * Sets only three of the five fields; groupUserId and groupStatus stay null until their
     * setters are called.
     */
    public GroupMangerRequest(String groupAccountid, String groupId, String groupRemark) {
        this.groupAccountid = groupAccountid;
        this.groupId = groupId;
        this.groupRemark = groupRemark;
    }

    public String getGroupAccountid() {
        return groupAccountid;
    }

    public void setGroupAccountid(String groupAccountid) {
        this.groupAccountid = groupAccountid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }
}
