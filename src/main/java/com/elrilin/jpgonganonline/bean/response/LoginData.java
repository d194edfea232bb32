package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

/**
 * Result of a login: the account, its IM token, roleType (which main page the account gets),
 * auditer (may review clues) and statisticsShow (may open the statistics).
 */
public class LoginData {

    private JpUserBean account;
    private Token tokenResult;
    private int roleType;
    private boolean auditer;
    private boolean statisticsShow;

    public JpUserBean getAccount() {
        return account;
    }

    public Token getTokenResult() {
        return tokenResult;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isAuditer() {
        return auditer;
    }

    public boolean isStatisticsShow() {
        return statisticsShow;
    }

    /** An IM token; code 200 means it was issued. */
    public static class Token {

        private int code;
        private String token;

        public int getCode() {
            return code;
        }

        public String getToken() {
            return token;
        }
    }
}
