/*
 * Plain holder for one account's ranking position and the statistic type, kept as a string, that
 * the rank belongs to. It has accessors only and is not Parcelable.
 */
package com.elrilin.jpgonganonline.bean.entity;

public class PersonRank {
    private String accountId;
    /**
     * 名次
     */
    private int ranking;
    /**
     * 统计类型
     */
    private String statisticTypeEnum;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getStatisticTypeEnum() {
        return statisticTypeEnum;
    }

    public void setStatisticTypeEnum(String statisticTypeEnum) {
        this.statisticTypeEnum = statisticTypeEnum;
    }
}
