package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClueRank implements Parcelable {

    /**
     * Boxed Integer rather than int, so a missing value stays null instead of becoming 0.
     */
    private Integer no;
    private String deptName;
    private Integer todo;
    private Integer done;
    private Integer flag;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Integer getReferrerTimes() {
        return referrerTimes;
    }

    public void setReferrerTimes(Integer referrerTimes) {
        this.referrerTimes = referrerTimes;
    }

    public String getReferrerName() {
        return referrerName;
    }

    public void setReferrerName(String referrerName) {
        this.referrerName = referrerName;
    }

    /**
     * These referrer fields are declared between accessors but belong to the class like the
     * others.
     */
    private Integer referrerTimes;
    private String referrerName;

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public Integer getTodo() {
        return todo;
    }

    public void setTodo(Integer todo) {
        this.todo = todo;
    }

    public Integer getDone() {
        return done;
    }

    public void setDone(Integer done) {
        this.done = done;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Integer survives the round trip.
        // writeInt would unbox the value and throw NullPointerException on null.
        dest.writeValue(this.no);
        dest.writeString(this.deptName);
        dest.writeValue(this.todo);
        dest.writeValue(this.done);
        dest.writeValue(this.flag);
    }

    /**
     * Leaves every field null.
     */
    public ClueRank() {
    }

    protected ClueRank(Parcel in) {
        this.no = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deptName = in.readString();
        this.todo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.done = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flag = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The framework uses this CREATOR to rebuild rows from a Parcel.
     */
    public static final Parcelable.Creator<ClueRank> CREATOR = new Parcelable.Creator<ClueRank>() {
        @Override
        public ClueRank createFromParcel(Parcel source) {
            return new ClueRank(source);
        }

        @Override
        public ClueRank[] newArray(int size) {
            return new ClueRank[size];
        }
    };
}
