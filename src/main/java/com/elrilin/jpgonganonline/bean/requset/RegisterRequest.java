/*
 * Registration value object with public fields for phone, password, user name, picture, nick and
 * code.
 */
package com.elrilin.jpgonganonline.bean.requset;

public class RegisterRequest {
   public String phone,pwd,userName,pic,nick;
    public int code;
    /**
     * Takes phone before code, while the other constructor takes code first; nick is never set by
     * either constructor.
     */
    public RegisterRequest(String phone, int code,String pwd, String userName,String pic) {
        this.phone = phone;
        this.pwd = pwd;
        this.userName = userName;
        this.pic = pic;
        this.code = code;
    }

    /**
     * Leaves userName, pic and nick null.
     */
    public RegisterRequest(int code, String phone, String pwd) {
        this.code = code;
        this.phone = phone;
        this.pwd = pwd;
    }
}
