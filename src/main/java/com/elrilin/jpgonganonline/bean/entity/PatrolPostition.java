/*
 * Describes one sampled point on a patrol track and makes it Parcelable, so lists of points can
 * travel inside Patrol. Each point has latitude, longitude, time, address, the owning patrol id
 * and its order on the map. The public constructor sets every field except ppId, which stays null
 * until setPpId or unparceling supplies it. writeToParcel and the Parcel constructor share one
 * fixed order of seven values.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PatrolPostition implements Parcelable {

    /**
     * 巡线位置ID
     */
    private Integer ppId;
    /**
     * 纬度
     */
    private double ppLatitude;

    /**
     * 经度
     */
    private double ppLongitude;
    /**
     * 时间
     */
    private long createTime;

    /**
     * 位置
     */
    private String ppAddress;


    /**
     * 外键，关联巡逻记录
     */
    private String patrolId;

    /**
     * 地图上点的顺序
     */
    private Integer ppSerialNumber;



    /**
     * Builds a point before it has its own id. ppSerialNumber is stored as given, with no range or
     * uniqueness check, so callers decide the order of points.
     */
    public PatrolPostition(double ppLatitude, double ppLongitude, long createTime, String ppAddress, String patrolId, Integer ppSerialNumber) {
        this.ppLatitude = ppLatitude;
        this.ppLongitude = ppLongitude;
        this.createTime = createTime;
        this.ppAddress = ppAddress;
        this.patrolId = patrolId;
        this.ppSerialNumber = ppSerialNumber;
    }

    public Integer getPpSerialNumber() {
        return ppSerialNumber;
    }

    public void setPpSerialNumber(Integer ppSerialNumber) {
        this.ppSerialNumber = ppSerialNumber;
    }

    public Integer getPpId() {
        return ppId;
    }

    public void setPpId(Integer ppId) {
        this.ppId = ppId;
    }

    public double getPpLatitude() {
        return ppLatitude;
    }

    public void setPpLatitude(double ppLatitude) {
        this.ppLatitude = ppLatitude;
    }

    public double getPpLongitude() {
        return ppLongitude;
    }

    public void setPpLongitude(double ppLongitude) {
        this.ppLongitude = ppLongitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPpAddress() {
        return ppAddress;
    }

    public void setPpAddress(String ppAddress) {
        this.ppAddress = ppAddress;
    }

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.ppId);
        dest.writeDouble(this.ppLatitude);
        dest.writeDouble(this.ppLongitude);
        dest.writeLong(this.createTime);
        dest.writeString(this.ppAddress);
        dest.writeString(this.patrolId);
        dest.writeValue(this.ppSerialNumber);
    }

    /**
     * Mirrors writeToParcel value for value; the Integer casts hold because readValue returns the
     * Integer, or null, that writeValue tagged.
     */
    protected PatrolPostition(Parcel in) {
        this.ppId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ppLatitude = in.readDouble();
        this.ppLongitude = in.readDouble();
        this.createTime = in.readLong();
        this.ppAddress = in.readString();
        this.patrolId = in.readString();
        this.ppSerialNumber = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by Patrol's createTypedArrayList call and by Android to rebuild points from a Parcel.
     */
    public static final Parcelable.Creator<PatrolPostition> CREATOR = new Parcelable.Creator<PatrolPostition>() {
        @Override
        public PatrolPostition createFromParcel(Parcel source) {
            return new PatrolPostition(source);
        }

        @Override
        public PatrolPostition[] newArray(int size) {
            return new PatrolPostition[size];
        }
    };
}
