/*
 * Holds one level record of a group and flattens it to a Parcel for passing between Android
 * components. JPGroup nests it through writeParcelable, so the write order below and the read
 * order in the Parcel constructor form one format that both sides rely on.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupLevel implements Parcelable{
    /**
     * Boxed Integer rather than int, so an absent value can stay null. That is why the two numbers
     * go through writeValue instead of writeInt.
     */
    private Integer goldBean;
    private Integer grCode;
    private String grId;
    private String groupId;
    private String grName;

    public Integer getGoldBean() {
        return goldBean;
    }

    public void setGoldBean(Integer goldBean) {
        this.goldBean = goldBean;
    }

    public Integer getGrCode() {
        return grCode;
    }

    public void setGrCode(Integer grCode) {
        this.grCode = grCode;
    }

    public String getGrId() {
        return grId;
    }

    public void setGrId(String grId) {
        this.grId = grId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGrName() {
        return grName;
    }

    public void setGrName(String grName) {
        this.grName = grName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.goldBean);
        dest.writeValue(this.grCode);
        dest.writeString(this.grId);
        dest.writeString(this.groupId);
        dest.writeString(this.grName);
    }

    public GroupLevel() {
    }

    protected GroupLevel(Parcel in) {
        // readValue returns Object, hence the cast. A null written by writeValue is read back as
        // null, so callers of getGoldBean and getGrCode must handle null.
        this.goldBean = (Integer) in.readValue(Integer.class.getClassLoader());
        this.grCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.grId = in.readString();
        this.groupId = in.readString();
        this.grName = in.readString();
    }

    public static final Parcelable.Creator<GroupLevel> CREATOR = new Parcelable.Creator<GroupLevel>() {
        @Override
        public GroupLevel createFromParcel(Parcel source) {
            return new GroupLevel(source);
        }

        @Override
        public GroupLevel[] newArray(int size) {
            return new GroupLevel[size];
        }
    };
}
