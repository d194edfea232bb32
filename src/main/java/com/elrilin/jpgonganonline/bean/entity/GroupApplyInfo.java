/*
 * Read-only record of a single join request: who asked (account id, user name, picture), which
 * group (id and name), the request text and its status code.
 */
package com.elrilin.jpgonganonline.bean.entity;

/**
 * One request to join a group; group_apply_status is 0 waiting, 1 agreed, 2 refused.
 */
public class GroupApplyInfo {

    private String group_apply_id;
    private String account_id;
    private String user_name;
    private String pic;
    private String group_id;
    private String group_name;
    private String group_apply_content;
    /**
     * Primitive int, so a missing status reads as 0. That is the same value as waiting, so an
     * absent field and a pending request look alike.
     */
    private int group_apply_status;

    public String getGroup_apply_id() {
        return group_apply_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPic() {
        return pic;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_apply_content() {
        return group_apply_content;
    }

    public int getGroup_apply_status() {
        return group_apply_status;
    }
}
