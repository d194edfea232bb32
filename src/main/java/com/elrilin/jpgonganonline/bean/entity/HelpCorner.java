/*
 * Models one help post with its text, counts, status, contact phone, picture list, publisher and
 * thumb-up state, and flattens the whole tree to a Parcel. Pictures are stored as nested Pic
 * objects, each a Parcelable wrapper around one url, and getPics turns them into a plain string
 * list. writeToParcel and the Parcel constructor move twelve fields in one fixed order, and the
 * two must stay in step.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HelpCorner implements Parcelable {

    private String accountId;
    /**
     * Counts and type codes are boxed Integers, so they may be null when absent. They are written
     * with writeValue so that a null survives the parcel.
     */
    private Integer commentCount;
    private Integer thumbUpCount;
    private Long createTime;
    private String helpContent;
    private String helpId;
    private Integer helpType;

    public Integer getHelpStatus() {
        return helpStatus;
    }

    public void setHelpStatus(Integer helpStatus) {
        this.helpStatus = helpStatus;
    }

    private Integer helpStatus;

    public String getHelpPhone() {
        return helpPhone;
    }

    public void setHelpPhone(String helpPhone) {
        this.helpPhone = helpPhone;
    }

    private String helpPhone;

    public List<Pic> getHelpCornerPics() {
        return helpCornerPics;
    }

    public void setHelpCornerPics(List<Pic> helpCornerPics) {
        this.helpCornerPics = helpCornerPics;
    }

    private List<Pic> helpCornerPics;

    /**
     * Package-private and static, so it needs no outer instance. Its CREATOR is what
     * createTypedArrayList uses to rebuild each element.
     */
    static class Pic implements Parcelable {

        /**
         * This is the only field, so the Pic parcel format is just this one string.
         */
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public Pic() {
        }

        protected Pic(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<Pic> CREATOR = new Creator<Pic>() {
            @Override
            public Pic createFromParcel(Parcel source) {
                return new Pic(source);
            }

            @Override
            public Pic[] newArray(int size) {
                return new Pic[size];
            }
        };
    }

    /**
     * Nested user record for the publisher, parcelled as a whole object after the picture list.
     */
    private JpUserBean publishAccount;

    public boolean isThumbUpStatus() {
        return thumbUpStatus;
    }

    public void setThumbUpStatus(boolean thumbUpStatus) {
        this.thumbUpStatus = thumbUpStatus;
    }

    private boolean thumbUpStatus;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getThumbUpCount() {
        return thumbUpCount;
    }

    public void setThumbUpCount(Integer thumbUpCount) {
        this.thumbUpCount = thumbUpCount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getHelpContent() {
        return helpContent;
    }

    public void setHelpContent(String helpContent) {
        this.helpContent = helpContent;
    }

    public Integer getHelpType() {
        return helpType;
    }

    public void setHelpType(Integer helpType) {
        this.helpType = helpType;
    }

    public JpUserBean getPublishAccount() {
        return publishAccount;
    }

    public void setPublishAccount(JpUserBean publishAccount) {
        this.publishAccount = publishAccount;
    }

    /**
     * Builds a new list on each call by copying every Pic url in order; for example, two pics with
     * urls a and b give [a, b], and editing the result leaves helpCornerPics unchanged.
     * helpCornerPics must be non-null, and null urls are copied through as null.
     */
    public List<String> getPics() {
        List<Pic> pics = getHelpCornerPics();
        List<String> picsList = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            picsList.add(pics.get(i).getUrl());
        }
        return picsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.thumbUpCount);
        dest.writeValue(this.createTime);
        dest.writeString(this.helpContent);
        dest.writeString(this.helpId);
        dest.writeValue(this.helpType);
        dest.writeValue(this.helpStatus);
        dest.writeString(this.helpPhone);
        // writeTypedList writes each Pic through its own writeToParcel without class names, so the
        // read side must name Pic.CREATOR explicitly.
        dest.writeTypedList(this.helpCornerPics);
        dest.writeParcelable(this.publishAccount, flags);
        // The boolean is stored as a byte, 1 for true and 0 for false, and the read side treats
        // any non-zero byte as true.
        dest.writeByte(this.thumbUpStatus ? (byte) 1 : (byte) 0);
    }

    public HelpCorner() {
    }

    protected HelpCorner(Parcel in) {
        this.accountId = in.readString();
        this.commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.thumbUpCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.helpContent = in.readString();
        this.helpId = in.readString();
        this.helpType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.helpStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.helpPhone = in.readString();
        // Reads the list written by writeTypedList back as an ArrayList of Pic. This read must sit
        // between helpPhone and publishAccount to match the write order.
        this.helpCornerPics = in.createTypedArrayList(Pic.CREATOR);
        this.publishAccount = in.readParcelable(JpUserBean.class.getClassLoader());
        this.thumbUpStatus = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HelpCorner> CREATOR = new Parcelable.Creator<HelpCorner>() {
        @Override
        public HelpCorner createFromParcel(Parcel source) {
            return new HelpCorner(source);
        }

        @Override
        public HelpCorner[] newArray(int size) {
            return new HelpCorner[size];
        }
    };
}
