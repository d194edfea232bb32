/*
 * Represents one group with its owner, picture, type, name, member list and level, and moves it
 * either through a Parcel or into the local database row GroupsDbBean. The level object has two
 * getter/setter pairs, getGroupRankVo and getGroupLevel, and both read and write the same
 * groupRankVo field. Members and level are nested Parcelables, so parcelling a group carries its
 * members and level along.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.db.GroupsDbBean;

import java.util.List;

//群
public class JPGroup implements Parcelable {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupLevel getGroupRankVo() {
        return groupRankVo;
    }

    public void setGroupRankVo(GroupLevel groupRankVo) {
        this.groupRankVo = groupRankVo;
    }

    /**
     * Alias for getGroupRankVo: it uses the same field, so a value set through either pair is seen
     * by both.
     */
    public GroupLevel getGroupLevel() {
        return groupRankVo;
    }

    public void setGroupLevel(GroupLevel groupRankVo) {
        this.groupRankVo = groupRankVo;
    }


    private GroupLevel groupRankVo;
    private String groupOwnerId;
    private String groupPic;
    private Integer groupType;
    private String groupName;

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    private String userName;
    private String createTime;
    /**
     * A String here, while GroupLevel keeps its own grCode as an Integer. The two are separate
     * fields, and nothing in this class keeps them in sync.
     */
    private String grCode;
    private List<GroupMember> groupAccountList;

    public String getGrCode() {
        return grCode;
    }

    public void setGrCode(String grCode) {
        this.grCode = grCode;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<GroupMember> getGroupAccountList() {
        return groupAccountList;
    }

    public void setGroupAccountList(List<GroupMember> groupAccountList) {
        this.groupAccountList = groupAccountList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(String groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }


    public JPGroup() {
    }

    /**
     * Only id, name, picture, owner id and type reach the database row. Members, level, user name,
     * creation time and grCode are dropped, so they must be read from this object when needed.
     */
    public GroupsDbBean transJpGrouup2DBGroup(){
        GroupsDbBean dbBean = new GroupsDbBean(groupId,groupName,groupPic,groupOwnerId,groupType);
        return dbBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupOwnerId);
        dest.writeString(this.groupPic);
        dest.writeValue(this.groupType);
        dest.writeString(this.groupName);
        dest.writeString(this.userName);
        dest.writeString(this.createTime);
        dest.writeString(this.grCode);
        // Members go out as a typed list and come back through GroupMember.CREATOR, which in turn
        // parcels each member's nested account.
        dest.writeTypedList(this.groupAccountList);
        // Written last so the constructor can read it last with GroupLevel's class loader.
        // Reordering any write without the matching read corrupts every later field.
        dest.writeParcelable(this.groupRankVo, flags);
    }

    protected JPGroup(Parcel in) {
        this.groupId = in.readString();
        this.groupOwnerId = in.readString();
        this.groupPic = in.readString();
        this.groupType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupName = in.readString();
        this.userName = in.readString();
        this.createTime = in.readString();
        this.grCode = in.readString();
        this.groupAccountList = in.createTypedArrayList(GroupMember.CREATOR);
        this.groupRankVo = in.readParcelable(GroupLevel.class.getClassLoader());
    }

    public static final Parcelable.Creator<JPGroup> CREATOR = new Parcelable.Creator<JPGroup>() {
        @Override
        public JPGroup createFromParcel(Parcel source) {
            return new JPGroup(source);
        }

        @Override
        public JPGroup[] newArray(int size) {
            return new JPGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
