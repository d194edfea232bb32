/*
 * Holds one clock-in record and derives display text and a timestamp from it. A record holds a
 * shift, status, time, creation time and a month-day string. getNormalTimeByShift maps the shift
 * to a standard time constant from PunchInMapFragment. getTimeStampByPatchTime joins that time
 * with the current year and clockDay, then parses the text with TimeUtil. The object is
 * Parcelable, and its write and read order differs from the order the fields are declared in.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.ui.sign.fragment.PunchInMapFragment;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

public class PunchInDetail implements Parcelable {
    /**
     * accountId : id
     * clockStatus   if(内勤)
     * clockContent  if(职员)
     * clockId : id
     * clockTime : 时间
     * clockShift : 内勤(0:上午1:下午)   职员（0：早上1：中午2：下午）
     * createTime : 创建时间
     * clockDay : 打卡日期   length=5
     */

    private String clockId;
    private String accountId;
    /**
     * Boxed; getStatusDes unboxes it, so it must be non-null before that call.
     */
    private Integer clockStatus;
    /**
     * Boxed; getNormalTimeByShift, and through it getTimeStampByPatchTime, unbox it, so it must be
     * non-null before those calls.
     */
    private Integer clockShift;
    private String clockContent;
    private long clockTime;
    private long createTime;
    private String clockDay;

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getClockDay() {
        return clockDay;
    }

    public void setClockDay(String clockDay) {
        this.clockDay = clockDay;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Integer getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Integer clockStatus) {
        this.clockStatus = clockStatus;
    }

    public Integer getClockShift() {
        return clockShift;
    }

    public void setClockShift(Integer clockShift) {
        this.clockShift = clockShift;
    }

    public String getClockContent() {
        return clockContent;
    }

    public void setClockContent(String clockContent) {
        this.clockContent = clockContent;
    }

    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    /**
     * 通过班次返回正常时间
     */
    public String getNormalTimeByShift() {
        if (clockShift == 0) {
            return PunchInMapFragment.TIME_MORNING_ON_NORMAL;
        } else if (clockShift == 1) {
            return PunchInMapFragment.TIME_AFTERNOON_OFF_NORMAL;
        } else {
            return "";
        }
    }

    /**
     * 得到补打卡中的打卡日期的时间戳
     */
    public long getTimeStampByPatchTime() {
        // The text is the current year, "-", clockDay, a space, then the shift's normal time. With
        // shift 1 it ends in the afternoon clock-off time; with shift 2 it ends in a bare space.
        // The year always comes from the system clock, not from the record.
        String timeText = TimeUtil.getSysYear() + "-" + clockDay + " " + getNormalTimeByShift();
        LogUtils.logd(timeText);
        return TimeUtil.dateStrToTimestamp(timeText);
    }

    /**
     * Status 1 means a request is pending, 3 approved and 4 rejected. Any other code, for example
     * 0 or 2, gives an empty string. clockStatus is unboxed in each comparison, so a null value
     * throws NullPointerException.
     */
    public String getStatusDes() {
        if (getClockStatus() == 1) {
            return "补卡申请中";
        } else if (getClockStatus() == 3) {
            return "审核通过";
        } else if (getClockStatus() == 4) {
            return "补卡驳回";
        }
        return "";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeValue(this.clockStatus);
        dest.writeValue(this.clockShift);
        dest.writeString(this.clockId);
        dest.writeString(this.clockContent);
        dest.writeLong(this.clockTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.clockDay);
    }

    /**
     * Needed because declaring any other constructor removes Java's implicit one; every field is
     * left null or zero.
     */
    public PunchInDetail() {
    }

    protected PunchInDetail(Parcel in) {
        this.accountId = in.readString();
        this.clockStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.clockShift = (Integer) in.readValue(Integer.class.getClassLoader());
        this.clockId = in.readString();
        this.clockContent = in.readString();
        this.clockTime = in.readLong();
        this.createTime = in.readLong();
        this.clockDay = in.readString();
    }

    public static final Parcelable.Creator<PunchInDetail> CREATOR = new Parcelable.Creator<PunchInDetail>() {
        @Override
        public PunchInDetail createFromParcel(Parcel source) {
            return new PunchInDetail(source);
        }

        @Override
        public PunchInDetail[] newArray(int size) {
            return new PunchInDetail[size];
        }
    };
}
