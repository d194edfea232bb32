/*
 * Holds one node of a tree: account and department ids, a name, a parent pid, a personable flag
 * and two contact numbers. It parcels them for passing between Android components. writeToParcel
 * and the Parcel constructor handle the seven fields in a sequence that differs from their order
 * in the class, and each must follow the other's sequence exactly.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TreeNodeBean implements Parcelable {
    private String accountId;

    public String getContentNetNum() {
        return contentNetNum;
    }

    public void setContentNetNum(String contentNetNum) {
        this.contentNetNum = contentNetNum;
    }

    private String contentNetNum;//网号码

    public String getContentMobilePhone() {
        return contentMobilePhone;
    }

    public void setContentMobilePhone(String contentMobilePhone) {
        this.contentMobilePhone = contentMobilePhone;
    }

    private String contentMobilePhone;//移动电话号码


    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    private String deptId;


    private String name;
    /**
     * Parcelled as a single byte, since Parcel is written here with no boolean call.
     */
    private boolean personable;
    private String pid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPersonable() {
        return personable;
    }

    public void setPersonable(boolean personable) {
        this.personable = personable;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is accountId, deptId, name, personable, pid, contentNetNum,
        // contentMobilePhone. The Parcel constructor must read them in that order.
        dest.writeString(this.accountId);
        dest.writeString(this.deptId);
        dest.writeString(this.name);
        // true becomes 1 and false becomes 0.
        dest.writeByte(this.personable ? (byte) 1 : (byte) 0);
        dest.writeString(this.pid);
        dest.writeString(this.contentNetNum);
        dest.writeString(this.contentMobilePhone);
    }

    public TreeNodeBean() {
    }

    /**
     * Reads the seven values back in write order.
     */
    protected TreeNodeBean(Parcel in) {
        this.accountId = in.readString();
        this.deptId = in.readString();
        this.name = in.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.personable = in.readByte() != 0;
        this.pid = in.readString();
        this.contentNetNum = in.readString();
        this.contentMobilePhone = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild nodes and node arrays from a Parcel.
     */
    public static final Parcelable.Creator<TreeNodeBean> CREATOR = new Parcelable.Creator<TreeNodeBean>() {
        @Override
        public TreeNodeBean createFromParcel(Parcel source) {
            return new TreeNodeBean(source);
        }

        @Override
        public TreeNodeBean[] newArray(int size) {
            return new TreeNodeBean[size];
        }
    };
}
