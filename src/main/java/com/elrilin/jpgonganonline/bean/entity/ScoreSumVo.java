/*
 * Holds a member's score entry. The nested AccountBean gives the member's account id, real name,
 * department id and full department name. score is the only field with a setter, so a screen can
 * record a new value on the entry it already holds.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * A member's score (null while not scored yet) with the member's name and department.
 */
public class ScoreSumVo {

    private String id;
    private String accountId;
    /**
     * Boxed so that null can stand for not yet scored. Unboxing it into an int while it is null
     * throws NullPointerException.
     */
    private Integer score;
    private AccountBean account;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public AccountBean getAccount() {
        return account;
    }

    public static class AccountBean {

        private String accountId;
        private String userRealName;
        private String userDeptId;
        private String userDeptFullName;

        public String getAccountId() {
            return accountId;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public String getUserDeptId() {
            return userDeptId;
        }

        public String getUserDeptFullName() {
            return userDeptFullName;
        }
    }
}
