/*
 * Carries one check-in record: its id, address text, creation time, longitude and latitude as
 * BigDecimal, content and author account id. It can cross Android component boundaries as a
 * Parcelable. writeToParcel and the protected Parcel constructor form a pair that must handle the
 * fields in exactly the same order. CREATOR is the hook Android uses to rebuild instances from a
 * Parcel. The public constructor fills only the caller-supplied fields, so checkinId and
 * createTime wait for their setters.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class Checkin implements Parcelable {

	/**
	 * 自动生成的校验码
	 */
	private static final long serialVersionUID = 1L;

     /**
      * 打卡主键
      */
	private String checkinId;

	/**
	 * 打卡位置
	 */
	private String checkinAddress;

	/**
	 * 创建时间
	 */
	private long createTime;

	/**
	 * 打卡经度
	 */
	private BigDecimal checkinLongitude;

	/**
	 * 打卡纬度
	 */
	private BigDecimal checkinLatitude;
	
	/**
	 * 打卡内容
	 */
	private String checkinContent;

	/**
	 * 发布打卡人id
	 */
	private String accountId;

	
	
	/**
	 * Leaves checkinId null and createTime 0; they are set afterwards through the setters or
	 * arrive when the object is rebuilt from a Parcel.
	 */
	public Checkin(String checkinAddress, BigDecimal checkinLongitude, BigDecimal checkinLatitude,String checkinContent, String accountId) {
        super();
        this.checkinAddress = checkinAddress;
        this.checkinLongitude = checkinLongitude;
        this.checkinLatitude = checkinLatitude;
        this.checkinContent = checkinContent;
        this.accountId = accountId;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public String getCheckinAddress() {
        return checkinAddress;
    }

    public void setCheckinAddress(String checkinAddress) {
        this.checkinAddress = checkinAddress;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getCheckinLongitude() {
        return checkinLongitude;
    }

    public void setCheckinLongitude(BigDecimal checkinLongitude) {
        this.checkinLongitude = checkinLongitude;
    }

    public BigDecimal getCheckinLatitude() {
        return checkinLatitude;
    }

    public void setCheckinLatitude(BigDecimal checkinLatitude) {
        this.checkinLatitude = checkinLatitude;
    }

    public String getCheckinContent() {
        return checkinContent;
    }

    public void setCheckinContent(String checkinContent) {
        this.checkinContent = checkinContent;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is checkinId, address, createTime, longitude, latitude, content, accountId;
        // the Parcel constructor reads back in this same sequence, so reordering or adding a field
        // here needs the same change there.
        dest.writeString(this.checkinId);
        dest.writeString(this.checkinAddress);
        dest.writeLong(this.createTime);
        // BigDecimal has no dedicated Parcel method, so the coordinates go through Java
        // serialization, which also carries a null value through as null.
        dest.writeSerializable(this.checkinLongitude);
        dest.writeSerializable(this.checkinLatitude);
        dest.writeString(this.checkinContent);
        dest.writeString(this.accountId);
    }

    protected Checkin(Parcel in) {
        this.checkinId = in.readString();
        this.checkinAddress = in.readString();
        this.createTime = in.readLong();
        // The casts hold because the matching writes stored BigDecimal objects at these two
        // positions.
        this.checkinLongitude = (BigDecimal) in.readSerializable();
        this.checkinLatitude = (BigDecimal) in.readSerializable();
        this.checkinContent = in.readString();
        this.accountId = in.readString();
    }

    public static final Parcelable.Creator<Checkin> CREATOR = new Parcelable.Creator<Checkin>() {
        @Override
        public Checkin createFromParcel(Parcel source) {
            return new Checkin(source);
        }

        @Override
        public Checkin[] newArray(int size) {
            return new Checkin[size];
        }
    };
}
