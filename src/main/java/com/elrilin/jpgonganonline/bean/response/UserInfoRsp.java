/*
 * Bundles three read-only parts of one user's profile: the account, its unit and community
 * details, and its referrer.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.ReferrerBean;

/**
 * The user's account with its unit/community details and its referrer.
 */
public class UserInfoRsp {

    private JpUserBean account;
    private AccountDetail accountDetail;
    /**
     * Held under the name recommendDetail but typed ReferrerBean; getRecommendDetail returns it.
     */
    private ReferrerBean recommendDetail;

    public JpUserBean getAccount() {
        return account;
    }

    public AccountDetail getAccountDetail() {
        return accountDetail;
    }

    public ReferrerBean getRecommendDetail() {
        return recommendDetail;
    }
}
