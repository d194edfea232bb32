/*
 * Holds one account's sign-in summary: record id, running and monthly counts, today's flag,
 * creation time, and a per-day detail list. It is a plain holder with no checks, so the counts and
 * the list length are not kept consistent with each other here.
 */
package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

public class SignIn {
    /**
     * accountId
     */
    private String accountId;
    /**
     * 签到id
     */
    private String bsdId;
    /**
     * 累计签到数
     */
    private int constantSignCount;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 今天是否签到
     */
    private boolean hasSignedToday;
    /**
     * 月累计签到数
     */
    private int signCount;
    /**
     * 签到表(下标表示序号的天数)
     */
    private List<String> signDetails;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBsdId() {
        return bsdId;
    }

    public void setBsdId(String bsdId) {
        this.bsdId = bsdId;
    }

    public int getConstantSignCount() {
        return constantSignCount;
    }

    public void setConstantSignCount(int constantSignCount) {
        this.constantSignCount = constantSignCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isHasSignedToday() {
        return hasSignedToday;
    }

    public void setHasSignedToday(boolean hasSignedToday) {
        this.hasSignedToday = hasSignedToday;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     */
    public List<String> getSignDetails() {
        return signDetails;
    }

    public void setSignDetails(List<String> signDetails) {
        this.signDetails = signDetails;
    }
}
