/*
 * Holds a web address, a title and an int picture value, and parcels them for passing between
 * Android components. The three-argument constructor fills all the fields at once. Parcelling
 * writes them as string, string and int, and the Parcel constructor reads them back in that same
 * order.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TreasureBean implements Parcelable {
    private String webUrl;
    private String title;
    /**
     * Stored and parcelled as an int, unlike webUrl.
     */
    private int picUrl;

    /**
     * The no-arg constructor below exists as well and leaves both strings null and picUrl at 0.
     */
    public TreasureBean(String webUrl, String title, int picUrl) {
        this.webUrl = webUrl;
        this.title = title;
        this.picUrl = picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Swapping webUrl and title would swap
        // their values after a round trip.
        dest.writeString(this.webUrl);
        dest.writeString(this.title);
        dest.writeInt(this.picUrl);
    }

    public TreasureBean() {
    }

    protected TreasureBean(Parcel in) {
        this.webUrl = in.readString();
        this.title = in.readString();
        this.picUrl = in.readInt();
    }

    public static final Creator<TreasureBean> CREATOR = new Creator<TreasureBean>() {
        @Override
        public TreasureBean createFromParcel(Parcel source) {
            return new TreasureBean(source);
        }

        @Override
        public TreasureBean[] newArray(int size) {
            return new TreasureBean[size];
        }
    };
}
