/*
 * Represents one member of a group, with the member's user record nested as a JpUserBean. It
 * converts either to a Parcel or to the local database row GroupMemberDbBean. The tag-only
 * constructor builds a member with just the tag set and every other field null.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.db.GroupMemberDbBean;

/**
 * 群成员实体
 */
public class GroupMember implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    private String groupAccountId;
    private String groupRemark;
    private JpUserBean account;
    private Integer groupStatus;
    private String groupUserId;
    private String tag;

    public GroupMember(String tag) {
        this.tag = tag;
    }


    public GroupMember() {
    }

    public String getGroupRemark() {
        return groupRemark;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public JpUserBean getAccount() {
        return account;
    }

    public void setAccount(JpUserBean account) {
        this.account = account;
    }

    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }


    /**
     * Copies the user id, account id, status and remark, takes nick, phone, user name and picture
     * from the nested account, and adds the group id passed in. account must be non-null, or the
     * account getters throw. The member's tag is not carried into the row.
     */
    public GroupMemberDbBean transGroupMemberHttp2DbBean(String groupId){
        return new GroupMemberDbBean(groupUserId,groupAccountId,groupId,groupStatus,groupRemark,account.getNick(),account.getPhone(),account.getUserName(),account.getShowUserPic());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupAccountId);
        dest.writeString(this.groupRemark);
        dest.writeValue(this.groupStatus);
        dest.writeString(this.groupUserId);
        dest.writeString(this.tag);
        // The nested account is written last and read last in the constructor. It is read with
        // JpUserBean's class loader so that its creator can be found.
        dest.writeParcelable(this.account, flags);
    }

    protected GroupMember(Parcel in) {
        this.groupAccountId = in.readString();
        this.groupRemark = in.readString();
        this.groupStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupUserId = in.readString();
        this.tag = in.readString();
        this.account = in.readParcelable(JpUserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return new GroupMember(source);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
