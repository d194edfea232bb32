/*
 * Mutable value object for one detail record: an account id, the ids agbId and gbdId, a creation
 * time held as long, a detail text and the int gbdNumber. Each field has a plain getter and setter
 * with no checks.
 */
package com.elrilin.jpgonganonline.bean.response;

public class JinbiDeatilRsp {
    private String accountId;
    private String agbId;
    /**
     * Primitive long, so an unset time reads as 0.
     */
    private long createTime;
    private String detail;
    private String gbdId;
    /**
     * Primitive int, so it reads 0 when never set, never null.
     */
    private int gbdNumber;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAgbId() {
        return agbId;
    }

    public void setAgbId(String agbId) {
        this.agbId = agbId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGbdId() {
        return gbdId;
    }

    public void setGbdId(String gbdId) {
        this.gbdId = gbdId;
    }

    public int getGbdNumber() {
        return gbdNumber;
    }

    public void setGbdNumber(int gbdNumber) {
        this.gbdNumber = gbdNumber;
    }
}
