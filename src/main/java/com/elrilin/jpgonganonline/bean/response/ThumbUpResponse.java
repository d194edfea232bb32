/*
 * Mutable value object for one thumb-up entry: the JpUserBean account who gave it, that account's
 * id, a circle id and the id of the thumb-up relation. Each field has a plain getter and setter.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

public class ThumbUpResponse {

    /**
     * account : {"age":0,"dept":"string","headPortrait":"string","nick":"string","realName":"string","userName":"string"}
     * accountId : string
     * cicleId : string
     * cicleThumbUpRelationId : string
     */

    private JpUserBean account;
    /**
     * Held beside the nested account object; the sample above shows both keys.
     */
    private String accountId;
    private String cicleId;
    /**
     * The id of this thumb-up relation, separate from the circle id.
     */
    private String cicleThumbUpRelationId;


    /**
     * Returns the nested account object itself, whose keys the sample above lists.
     */
    public JpUserBean getAccount() {
        return account;
    }

    public void setAccount(JpUserBean account) {
        this.account = account;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCicleId() {
        return cicleId;
    }

    public void setCicleId(String cicleId) {
        this.cicleId = cicleId;
    }

    public String getCicleThumbUpRelationId() {
        return cicleThumbUpRelationId;
    }

    public void setCicleThumbUpRelationId(String cicleThumbUpRelationId) {
        this.cicleThumbUpRelationId = cicleThumbUpRelationId;
    }
}
