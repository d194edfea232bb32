/*
 * Mutable data holder for one account's detail row, plus the unit and community the account
 * belongs to. siName and commName have no setters, so within this class they can only be read. The
 * ids, accountId and adId can also be assigned.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * A user's unit (siId/siName), community (commId/commName) and detail row id (adId).
 */
public class AccountDetail {

    private String adId;
    private String accountId;
    private String siId;
    private String siName;
    private String commId;
    private String commName;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSiId() {
        return siId;
    }

    public void setSiId(String siId) {
        this.siId = siId;
    }

    public String getSiName() {
        return siName;
    }

    public String getCommId() {
        return commId;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public String getCommName() {
        return commName;
    }
}
