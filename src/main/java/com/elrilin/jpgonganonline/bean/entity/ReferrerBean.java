/*
 * Plain holder for a referrer link: its record id, the account, the referrer's id and phone,
 * creation and update times, and an update count. It has accessors only.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * 引荐人
 */

public class ReferrerBean {

    /**
     * rdId : string
     * accountId : string
     * pId : string
     * pPhone : string
     */

    private String rdId;
    private String accountId;
    private String pId;
    private String pPhone;
    private long createTime;
    private long updateTime;
    /**
     * A primitive int, so it starts at 0 when the field is never set.
     */
    private int updateTimes;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * getPPhone/setPPhone and getpPhone/setpPhone below read and write the same pPhone field, so
     * either pair sees changes made through the other.
     */
    public String getPPhone() {
        return pPhone;
    }

    public void setPPhone(String pPhone) {
        this.pPhone = pPhone;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUpdateTimes() {
        return updateTimes;
    }

    public void setUpdateTimes(int updateTimes) {
        this.updateTimes = updateTimes;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpPhone() {
        return pPhone;
    }

    public void setpPhone(String pPhone) {
        this.pPhone = pPhone;
    }

    public String getRdId() {
        return rdId;
    }

    public void setRdId(String rdId) {
        this.rdId = rdId;
    }
}
