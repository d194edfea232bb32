/*
 * Plain holder for one comment record, not Parcelable. It exposes the text, author id, owning help
 * id, pid and two nested user records only through getters and setters.
 */
package com.elrilin.jpgonganonline.bean.entity;

public class HelpComment {

    private String accountId;
    private String comment;
    /**
     * Boxed Long, so a record without a time keeps null; unboxing that null into a long would
     * throw.
     */
    private Long createTime;
    private String helpCommentId;
    private String helpId;

    public JpUserBean getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(JpUserBean childAccount) {
        this.childAccount = childAccount;
    }

    public JpUserBean getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(JpUserBean parentAccount) {
        this.parentAccount = parentAccount;
    }

    /**
     * Kept separately from accountId. The class stores the ids and these user objects
     * independently and never checks that they match.
     */
    private JpUserBean childAccount;
    private JpUserBean parentAccount;
    private String pid;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getHelpCommentId() {
        return helpCommentId;
    }

    public void setHelpCommentId(String helpCommentId) {
        this.helpCommentId = helpCommentId;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
