/*
 * A plain data holder that is not Parcelable. It pairs a remark name with two account id and phone
 * pairs, one plain and one prefixed fr, and adds frId and two time strings. It has no behaviour
 * beyond its constructor and accessors.
 */
package com.elrilin.jpgonganonline.bean.entity;

public class FriendRemark {

    private String accountId;
    private String accountPhone;
    /**
     * Times are kept as strings and are not parsed or checked here.
     */
    private String createTime;
    private String frAccountId;
    private String frAccountPhone;

    /**
     * frId, createTime and updateTime are not set by the constructor and stay null until their
     * setters are called.
     */
    private String frId;
    private String remarkName;
    private String updateTime;

    /**
     * This is the only constructor, so a caller must supply both id and phone pairs and the remark
     * name. The caller passes the plain pair first and the fr pair second.
     */
    public FriendRemark(String accountId, String accountPhone, String frAccountId, String frAccountPhone, String remarkName) {
        this.accountId = accountId;
        this.accountPhone = accountPhone;
        this.frAccountId = frAccountId;
        this.frAccountPhone = frAccountPhone;
        this.remarkName = remarkName;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFrAccountPhone() {
        return frAccountPhone;
    }

    public void setFrAccountPhone(String frAccountPhone) {
        this.frAccountPhone = frAccountPhone;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFrAccountId() {
        return frAccountId;
    }

    public void setFrAccountId(String frAccountId) {
        this.frAccountId = frAccountId;
    }

    public String getFrId() {
        return frId;
    }

    public void setFrId(String frId) {
        this.frId = frId;
    }
}
