/*
 * Carries one news item (image list, link, title and update time) and makes it Parcelable so it
 * can be passed between Android components. writeToParcel and the Parcel constructor handle the
 * fields in the same order, and CREATOR ties them together for the framework.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//公安普法Entity
public class GonganPublicity implements Parcelable {
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

        private List<String> imgs;
        private String newsurl;
        private String title;
        private String update_time;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the protected constructor exactly. A new field has to be appended
        // in both places, or reads shift onto the wrong values.
        dest.writeStringList(this.imgs);
        dest.writeString(this.newsurl);
        dest.writeString(this.title);
        dest.writeString(this.update_time);
    }

    public GonganPublicity() {
    }

    protected GonganPublicity(Parcel in) {
        // createStringArrayList pairs with writeStringList, so a null list that was written out
        // comes back as null rather than empty.
        this.imgs = in.createStringArrayList();
        this.newsurl = in.readString();
        this.title = in.readString();
        this.update_time = in.readString();
    }

    public static final Parcelable.Creator<GonganPublicity> CREATOR = new Parcelable.Creator<GonganPublicity>() {
        @Override
        public GonganPublicity createFromParcel(Parcel source) {
            return new GonganPublicity(source);
        }

        @Override
        public GonganPublicity[] newArray(int size) {
            return new GonganPublicity[size];
        }
    };
}
