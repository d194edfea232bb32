/*
 * Mutable value object for a ranking: the caller's own data value and place, plus a topX list of
 * entries. The sample above shows each entry as a data number with an account object.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

import java.util.List;

public class RankListRsp {

    /**
     * data : 0
     * place : 0
     * topX : [{"data":0,"account":{"accountId":"string","headPortrait":"string","nick":"string","userName":"string"}}]
     */

    private int data;
    /**
     * Primitive int, so data and place read 0 when never set.
     */
    private int place;
    private List<TopXBean> topX;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public List<TopXBean> getTopX() {
        return topX;
    }

    public void setTopX(List<TopXBean> topX) {
        this.topX = topX;
    }

    /**
     * One ranking entry: a data value and the JpUserBean account it belongs to.
     */
    public static class TopXBean {
        /**
         * data : 0
         * account : {"accountId":"string","headPortrait":"string","nick":"string","userName":"string"}
         */

        private int data;
        private JpUserBean account;

        /**
         * The only constructor takes just the account; data stays 0 until setData is called.
         */
        public TopXBean(JpUserBean account) {
            this.account = account;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        public JpUserBean getAccount() {
            return account;
        }

        public void setAccount(JpUserBean account) {
            this.account = account;
        }
    }
}
