/*
 * Carries one case article (image list, link, title and update time) and makes it Parcelable for
 * passing between Android components. Its fields and parcel order match GonganPublicity, but the
 * two classes share no code, so a change to one does not reach the other.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//普法案例Entity
public class LawCase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them, so any new field must be
        // appended in both places.
        dest.writeStringList(this.imgs);
        dest.writeString(this.newsurl);
        dest.writeString(this.title);
        dest.writeString(this.update_time);
    }

    public LawCase() {
    }

    protected LawCase(Parcel in) {
        // A null imgs list written by writeStringList is read back as null, so callers of getImgs
        // must not assume a list.
        this.imgs = in.createStringArrayList();
        this.newsurl = in.readString();
        this.title = in.readString();
        this.update_time = in.readString();
    }

    public static final Parcelable.Creator<LawCase> CREATOR = new Parcelable.Creator<LawCase>() {
        @Override
        public LawCase createFromParcel(Parcel source) {
            return new LawCase(source);
        }

        @Override
        public LawCase[] newArray(int size) {
            return new LawCase[size];
        }
    };
}
