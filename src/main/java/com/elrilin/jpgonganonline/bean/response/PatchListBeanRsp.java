/*
 * Pairs a JpUserBean account with a PunchInDetail clock record. Android's Parcelable lets the pair
 * travel through a Parcel, writing and reading both members in a fixed order. Both members are
 * public fields set directly; the no-argument constructor leaves them null.
 */
package com.elrilin.jpgonganonline.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;

public class PatchListBeanRsp implements Parcelable {

    public JpUserBean account;
    public PunchInDetail clock;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes account before clock; the Parcel constructor must read them back in the same
        // order.
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.clock, flags);
    }

    public PatchListBeanRsp() {
    }

    /**
     * Each readParcelable gets the class loader of its own type so that type can be found when the
     * object is rebuilt. A member that was null when written comes back as null.
     */
    protected PatchListBeanRsp(Parcel in) {
        this.account = in.readParcelable(JpUserBean.class.getClassLoader());
        this.clock = in.readParcelable(PunchInDetail.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<PatchListBeanRsp> CREATOR = new Parcelable.Creator<PatchListBeanRsp>() {
        @Override
        public PatchListBeanRsp createFromParcel(Parcel source) {
            return new PatchListBeanRsp(source);
        }

        @Override
        public PatchListBeanRsp[] newArray(int size) {
            return new PatchListBeanRsp[size];
        }
    };
}
