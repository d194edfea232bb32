/*
 * Holds an account id with its old and new password, all set once in the constructor.
 */
package com.elrilin.jpgonganonline.bean.requset;

public class PasswordChangeVo {
    String id;
    String oldPwd;
    String newPwd;

    public PasswordChangeVo(String id, String oldPwd, String newPwd) {
        this.id = id;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
