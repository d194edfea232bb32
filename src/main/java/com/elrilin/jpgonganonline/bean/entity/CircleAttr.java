/*
 * Describes one attachment of a circle post: its own id, the owning post id, URL, name, title,
 * hyperlink and size. It is packed into a Parcel so it can travel inside the attachment list of a
 * CircleBean. writeToParcel and the protected Parcel constructor must agree field by field in
 * order. CREATOR rebuilds single instances and the arrays Android allocates for typed lists.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 朋友圈 - 附件
 */
public class CircleAttr implements Parcelable {

    /**主键*/
    private String cicleAttrId;
    /**所属朋友圈信息id*/
    private String cicleId;
    /**地址*/
    private String url;
    /**名称*/
    private String cicleAttrName;
    /**标题*/
    private String cicleAttrTitle;
    /**超链接*/
    private String cicleAttrHyperlink;
    /**大小*/
    private Integer cicleAttrSize;


    public String getCicleAttrId() {
        return cicleAttrId;
    }

    public void setCicleAttrId(String cicleAttrId) {
        this.cicleAttrId = cicleAttrId;
    }

    public String getCicleId() {
        return cicleId;
    }

    public void setCicleId(String cicleId) {
        this.cicleId = cicleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCicleAttrName() {
        return cicleAttrName;
    }

    public void setCicleAttrName(String cicleAttrName) {
        this.cicleAttrName = cicleAttrName;
    }

    public String getCicleAttrTitle() {
        return cicleAttrTitle;
    }

    public void setCicleAttrTitle(String cicleAttrTitle) {
        this.cicleAttrTitle = cicleAttrTitle;
    }

    public String getCicleAttrHyperlink() {
        return cicleAttrHyperlink;
    }

    public void setCicleAttrHyperlink(String cicleAttrHyperlink) {
        this.cicleAttrHyperlink = cicleAttrHyperlink;
    }

    public Integer getCicleAttrSize() {
        return cicleAttrSize;
    }

    public void setCicleAttrSize(Integer cicleAttrSize) {
        this.cicleAttrSize = cicleAttrSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in declaration order; the Parcel constructor must read them back in
        // the same order or every later field shifts.
        dest.writeString(this.cicleAttrId);
        dest.writeString(this.cicleId);
        dest.writeString(this.url);
        dest.writeString(this.cicleAttrName);
        dest.writeString(this.cicleAttrTitle);
        dest.writeString(this.cicleAttrHyperlink);
        // writeValue is used because the size is a boxed Integer that may be null; it writes a
        // type tag ahead of the value, while writeInt would fail on unboxing null.
        dest.writeValue(this.cicleAttrSize);
    }

    /**
     * The no-argument constructor lets a blank attachment be created and then filled through
     * setters.
     */
    public CircleAttr() {
    }

    protected CircleAttr(Parcel in) {
        this.cicleAttrId = in.readString();
        this.cicleId = in.readString();
        this.url = in.readString();
        this.cicleAttrName = in.readString();
        this.cicleAttrTitle = in.readString();
        this.cicleAttrHyperlink = in.readString();
        // readValue decodes the tag written above and returns null when null was written, so the
        // size may come back null.
        this.cicleAttrSize = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<CircleAttr> CREATOR = new Parcelable.Creator<CircleAttr>() {
        @Override
        public CircleAttr createFromParcel(Parcel source) {
            return new CircleAttr(source);
        }

        @Override
        public CircleAttr[] newArray(int size) {
            return new CircleAttr[size];
        }
    };
}
