/*
 * Carries the total number of referred people and a ranking list of referrers, each pairing a user
 * account with its referral count.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import java.util.List;

/**
 * Total people referred and the top referrers.
 */
public class ReferralRankChartRsp {

    private int total;
    private List<RankBean> rank;

    public int getTotal() {
        return total;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    /**
     * One ranking row; nothing here sorts the list, so its order is the order the data arrived in.
     */
    public static class RankBean {

        private JpUserBean account;
        private int count;

        public JpUserBean getAccount() {
            return account;
        }

        public int getCount() {
            return count;
        }
    }
}
