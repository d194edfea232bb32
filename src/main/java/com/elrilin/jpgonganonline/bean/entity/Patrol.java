/*
 * Holds one patrol record and moves it between Android components as a Parcelable. A record covers
 * the account that ran it, start and end times and addresses, distance, content, the account's
 * login phone and a list of PatrolPostition points. Each of the three public constructors fills a
 * different subset of fields and leaves the rest null or zero, so callers set anything else
 * through setters. writeToParcel and the protected Parcel constructor handle all eleven fields in
 * one shared order, and they hand the point list to PatrolPostition.CREATOR.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Patrol implements Parcelable {
    /**
     * patrolId : 巡线ID
     * accountId : 会员ID
     * patrolDistance : 里程
     * createTime : 开始时间
     * endTime : 结束时间
     * createAddress : 开始位置
     * endAddress : 结束位置
     * patrolContent : 巡线内容
     */


    private String patrolId;
    private String accountId;
    /**
     * Whole-number mileage held as a primitive int, so it is 0 rather than null when never set.
     */
    private int patrolDistance;
    /**
     * Boxed so an unset time stays null; writeValue and readValue carry that null across a parcel,
     * which a primitive long could not.
     */
    private Long createTime;
    private Long endTime;
    private String createAddress;
    private String endAddress;
    private String patrolContent;
    private String accountPhone;//会员的登录手机号
    /**
     * Separate from createTime and set by no constructor; only setPatrolCreateTime or unparceling
     * gives it a value.
     */
    private Long patrolCreateTime;

    /**
     * Null unless the list constructor or the setter supplies it; the list object is stored as
     * given, not copied.
     */
    private List<PatrolPostition> patrolPostitions;

    /**
     * Fills end-of-patrol data. patrolDistance arrives as an Integer and is unboxed into the int
     * field, so passing null throws NullPointerException. createTime, createAddress and the point
     * list stay null.
     */
    public Patrol(String patrolId, String accountId, Long endTime, String endAddress, String accountPhone, Integer patrolDistance) {
        this.patrolId = patrolId;
        this.accountId = accountId;
        this.endTime = endTime;
        this.endAddress = endAddress;
        this.accountPhone = accountPhone;
        this.patrolDistance = patrolDistance;
    }

    /**
     * Fills start-of-patrol data only; patrolId, endTime and endAddress stay null and
     * patrolDistance stays 0 until set.
     */
    public Patrol(String accountId, Long createTime, String createAddress, String accountPhone) {
        this.accountId = accountId;
        this.createTime = createTime;
        this.createAddress = createAddress;
        this.accountPhone = accountPhone;
    }

    /**
     * Sets only the point list; every other field keeps its default of null or 0.
     */
    public Patrol(List<PatrolPostition> patrolPostitions) {
        this.patrolPostitions = patrolPostitions;
    }


    public List<PatrolPostition> getPatrolPostitions() {
        return patrolPostitions;
    }

    public void setPatrolPostitions(List<PatrolPostition> patrolPostitions) {
        this.patrolPostitions = patrolPostitions;
    }


    public Long getPatrolCreateTime() {
        return patrolCreateTime;
    }

    public void setPatrolCreateTime(Long patrolCreateTime) {
        this.patrolCreateTime = patrolCreateTime;
    }

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getPatrolDistance() {
        return patrolDistance;
    }

    public void setPatrolDistance(int patrolDistance) {
        this.patrolDistance = patrolDistance;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCreateAddress() {
        return createAddress;
    }

    public void setCreateAddress(String createAddress) {
        this.createAddress = createAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getPatrolContent() {
        return patrolContent;
    }

    public void setPatrolContent(String patrolContent) {
        this.patrolContent = patrolContent;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patrolId);
        dest.writeString(this.accountId);
        dest.writeInt(this.patrolDistance);
        // writeValue tags the value with its type, so a null Long is written and read back as
        // null.
        dest.writeValue(this.createTime);
        dest.writeValue(this.endTime);
        dest.writeString(this.createAddress);
        dest.writeString(this.endAddress);
        dest.writeString(this.patrolContent);
        dest.writeString(this.accountPhone);
        dest.writeValue(this.patrolCreateTime);
        // A typed list writes no class name per element; it pairs with
        // createTypedArrayList(PatrolPostition.CREATOR) on the read side.
        dest.writeTypedList(this.patrolPostitions);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; reading one value out of
     * place would shift every field after it.
     */
    protected Patrol(Parcel in) {
        this.patrolId = in.readString();
        this.accountId = in.readString();
        this.patrolDistance = in.readInt();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.endTime = (Long) in.readValue(Long.class.getClassLoader());
        this.createAddress = in.readString();
        this.endAddress = in.readString();
        this.patrolContent = in.readString();
        this.accountPhone = in.readString();
        this.patrolCreateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.patrolPostitions = in.createTypedArrayList(PatrolPostition.CREATOR);
    }

    /**
     * Android uses this to rebuild Patrol objects from a Parcel; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Parcelable.Creator<Patrol> CREATOR = new Parcelable.Creator<Patrol>() {
        @Override
        public Patrol createFromParcel(Parcel source) {
            return new Patrol(source);
        }

        @Override
        public Patrol[] newArray(int size) {
            return new Patrol[size];
        }
    };
}
