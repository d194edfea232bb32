/*
 * News list entry carried between screens as a Parcelable: document id, title, digest, image
 * address and publish time. Only ptime has a setter, so the publish time can be rewritten while
 * the rest stays as received. writeToParcel and the Parcel constructor keep the five strings in
 * the same order: docid, title, digest, imgsrc, ptime. Reordering one side alone would shift every
 * later value into the wrong field, for example putting the digest into title.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news list entry; passed to the detail and lanbao screens as a Parcelable extra.
 */
public class NewsSummary implements Parcelable {

    private String docid;
    private String title;
    private String digest;
    private String imgsrc;
    private String ptime;

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getPtime() {
        return ptime;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docid);
        dest.writeString(title);
        dest.writeString(digest);
        dest.writeString(imgsrc);
        dest.writeString(ptime);
    }

    public NewsSummary() {
    }

    protected NewsSummary(Parcel in) {
        docid = in.readString();
        title = in.readString();
        digest = in.readString();
        imgsrc = in.readString();
        ptime = in.readString();
    }

    public static final Creator<NewsSummary> CREATOR = new Creator<NewsSummary>() {
        @Override
        public NewsSummary createFromParcel(Parcel source) {
            return new NewsSummary(source);
        }

        @Override
        public NewsSummary[] newArray(int size) {
            return new NewsSummary[size];
        }
    };
}
