/*
 * Holds one group membership as a plain object: a string key, the group and account ids it links,
 * a nullable integer status, and text fields for remark, nick, phone, user name and picture.
 * GroupMemberDbBeanDao copies these fields to and from the table's columns in the order of the
 * full constructor.
 */
package com.elrilin.jpgonganonline.db;

/**
 * Local row of one member of one group (table GROUP_MEMBER_DB_BEAN, keyed by groupUserId, the
 * server's id of the membership).
 */
public class GroupMemberDbBean {

    /**
     * Primary key; GroupMemberDbBeanDao declares it NOT NULL, so a null value cannot be stored.
     */
    private String groupUserId;
    private String groupAccountid;
    /**
     * Links the member to a group only by value; the table declares no foreign key, so member rows
     * can outlive their group's row.
     */
    private String groupId;
    /**
     * Integer rather than int, so an absent status stays null and is stored as SQL NULL, distinct
     * from 0.
     */
    private Integer groupStatus;
    private String groupRemark;
    private String nick;
    private String phone;
    private String userName;
    private String pic;

    /**
     * GroupMemberDbBeanDao.readEntity creates the object with this constructor and then sets every
     * field from the cursor.
     */
    public GroupMemberDbBean() {
    }

    /**
     * The parameter order is the column order, from GROUP_USER_ID to PIC.
     */
    public GroupMemberDbBean(String groupUserId, String groupAccountid, String groupId, Integer groupStatus,
                             String groupRemark, String nick, String phone, String userName, String pic) {
        this.groupUserId = groupUserId;
        this.groupAccountid = groupAccountid;
        this.groupId = groupId;
        this.groupStatus = groupStatus;
        this.groupRemark = groupRemark;
        this.nick = nick;
        this.phone = phone;
        this.userName = userName;
        this.pic = pic;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getGroupAccountid() {
        return groupAccountid;
    }

    public void setGroupAccountid(String groupAccountid) {
        this.groupAccountid = groupAccountid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
