/*
 * Read-only holder for a group's golden-bean total and rank, plus a per-member list of nick, user
 * name and score.
 */
package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

/**
 * A group's golden-bean total and county rank, with each member's share.
 */
public class GoldBean {

    private int groupRank;
    /**
     * Being ints, the total and rank default to 0, so a missing value reads as 0 rather than as
     * absent.
     */
    private int groupGodlBean;
    private List<AccountsBean> accounts;

    public int getGroupRank() {
        return groupRank;
    }

    public int getGroupGodlBean() {
        return groupGodlBean;
    }

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    public static class AccountsBean {

        private String nick;
        private String userName;
        private int score;

        public String getNick() {
            return nick;
        }

        public String getUserName() {
            return userName;
        }

        public int getScore() {
            return score;
        }
    }
}
