package com.elrilin.jpgonganonline.bean.entity;

/**
 * A permission the user holds, identified by its code (e.g. "inspect_record").
 */
public class PermissionManageBean {

    private String code;

    public String getCode() {
        return code;
    }
}
