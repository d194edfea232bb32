/*
 * Holds one group as a plain object: its string id as the key, its name and picture, a user id and
 * a nullable integer type. DaoSession registers it with GroupsDbBeanDao, which stores these fields
 * as table rows.
 */
package com.elrilin.jpgonganonline.db;

/**
 * Local row of a group the user belongs to (table GROUPS_DB_BEAN, keyed by groupId).
 */
public class GroupsDbBean {

    private String groupId;
    private String groupName;
    private String groupPic;
    private String groupUserid;
    /**
     * Integer, so an unknown type can stay null rather than defaulting to 0.
     */
    private Integer groupType;

    /**
     * An empty constructor for building the object before its fields are set one by one.
     */
    public GroupsDbBean() {
    }

    /**
     * Sets all five fields in declaration order.
     */
    public GroupsDbBean(String groupId, String groupName, String groupPic, String groupUserid, Integer groupType) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupPic = groupPic;
        this.groupUserid = groupUserid;
        this.groupType = groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getGroupUserid() {
        return groupUserid;
    }

    public void setGroupUserid(String groupUserid) {
        this.groupUserid = groupUserid;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }
}
