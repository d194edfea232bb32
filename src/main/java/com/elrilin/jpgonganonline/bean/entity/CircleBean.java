/*
 * Models one circle post: who published it, whether it is a text or file post, its content or URL,
 * scope and group, counters, like status and pin flag. It also holds three nested lists of
 * attachments, comments and liking users. The whole graph is sent through an Android Parcel, and
 * writeToParcel writes each field in a fixed order. JpUserBean, JPGroup, CircleAttr and
 * CircleComment are nested through their own Parcelable code. The protected Parcel constructor
 * reads the same sequence back, and the list fields are rebuilt through the CREATORs of their
 * element types.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 朋友圈
 */
public class CircleBean implements Parcelable {

    /**账号id*/
    private String accountId;

    /**发表说说的用户信息*/
    private JpUserBean publishAccount;

    /**朋友圈主键*/
    private String cicleId;
    /**朋友圈信息类型(0:说说，1:文件)*/
    private Integer cicleType;
    /**类型(如果说说：0,纯文本;1,富文本;如果是文件：0,单个文件;1,图片集,2,文件集)*/
    private Integer attrType;
    /**具体内容(为文本时记录实际内容,存储URL时记录地址)*/
    private String content;
    /**创建时间*/
    private long createTime;
    /**是否被删除（0：未删除，1已删除）*/
    private Integer isDelete;
    /**朋友圈范围（0：所有人，1：圈子）*/
    private Integer cicleScope;
    /**所属圈子*/
    private String groupId;
    /**圈子*/
    private JPGroup group;
    /**评论总数*/
    private Integer commentCount;
    /**点赞数量*/
    private Integer thumbUpCount;
    /**点赞判断 true:已点赞 false:未点赞*/
    private boolean thumbUpStatus;
    /**是否置顶（0：不置顶，1：置顶）*/
    private Integer isTop;

    /**
     * Attachment list, written with writeTypedList and rebuilt with CircleAttr.CREATOR, so a null
     * list survives the round trip as null.
     */
    private List<CircleAttr> cicleAttrs;

    /**
     * Comments on the post, carried the same way through CircleComment.CREATOR.
     */
    private List<CircleComment> cicleComments;

    /**
     * Users who liked the post, rebuilt through JpUserBean.CREATOR.
     */
    private List<JpUserBean> thumbUpAccounts;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public JpUserBean getPublishAccount() {
        return publishAccount;
    }

    public void setPublishAccount(JpUserBean publishAccount) {
        this.publishAccount = publishAccount;
    }

    public String getCicleId() {
        return cicleId;
    }

    public void setCicleId(String cicleId) {
        this.cicleId = cicleId;
    }

    public Integer getCicleType() {
        return cicleType;
    }

    public void setCicleType(Integer cicleType) {
        this.cicleType = cicleType;
    }

    public Integer getAttrType() {
        return attrType;
    }

    public void setAttrType(Integer attrType) {
        this.attrType = attrType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getCicleScope() {
        return cicleScope;
    }

    public void setCicleScope(Integer cicleScope) {
        this.cicleScope = cicleScope;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public JPGroup getGroup() {
        return group;
    }

    public void setGroup(JPGroup group) {
        this.group = group;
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

    /**
     * Uses an is-prefixed getter because the field is a primitive boolean; unlike the boxed
     * counters it defaults to false and can never be null.
     */
    public boolean isThumbUpStatus() {
        return thumbUpStatus;
    }

    public void setThumbUpStatus(boolean thumbUpStatus) {
        this.thumbUpStatus = thumbUpStatus;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public List<CircleAttr> getCicleAttrs() {
        return cicleAttrs;
    }

    public void setCicleAttrs(List<CircleAttr> cicleAttrs) {
        this.cicleAttrs = cicleAttrs;
    }

    public List<CircleComment> getCicleComments() {
        return cicleComments;
    }

    public void setCicleComments(List<CircleComment> cicleComments) {
        this.cicleComments = cicleComments;
    }

    public List<JpUserBean> getThumbUpAccounts() {
        return thumbUpAccounts;
    }

    public void setThumbUpAccounts(List<JpUserBean> thumbUpAccounts) {
        this.thumbUpAccounts = thumbUpAccounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        // Nested objects go through writeParcelable, which records the concrete class name so
        // readParcelable can find the matching CREATOR with the class loader passed there.
        dest.writeParcelable(this.publishAccount, flags);
        dest.writeString(this.cicleId);
        // Boxed Integer flags and counters use writeValue so that null is preserved; writeInt
        // would throw when unboxing a null Integer.
        dest.writeValue(this.cicleType);
        dest.writeValue(this.attrType);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeValue(this.isDelete);
        dest.writeValue(this.cicleScope);
        dest.writeString(this.groupId);
        dest.writeParcelable(this.group, flags);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.thumbUpCount);
        // The flag is stored as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.thumbUpStatus ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isTop);
        // Typed lists write a count followed by each element; a null list is written as the count
        // -1.
        dest.writeTypedList(this.cicleAttrs);
        dest.writeTypedList(this.cicleComments);
        dest.writeTypedList(this.thumbUpAccounts);
    }

    /**
     * Blank post for callers that fill the fields through setters.
     */
    public CircleBean() {
    }

    /**
     * Reads exactly the sequence written by writeToParcel; for example, publishAccount is the
     * second item, so moving it in one method but not the other makes every later read wrong.
     */
    protected CircleBean(Parcel in) {
        this.accountId = in.readString();
        this.publishAccount = in.readParcelable(JpUserBean.class.getClassLoader());
        this.cicleId = in.readString();
        this.cicleType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.attrType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.createTime = in.readLong();
        this.isDelete = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cicleScope = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupId = in.readString();
        this.group = in.readParcelable(JPGroup.class.getClassLoader());
        this.commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.thumbUpCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reverses the byte encoding: 1 gives true and 0 gives false.
        this.thumbUpStatus = in.readByte() != 0;
        this.isTop = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList returns null for a count of -1, and otherwise an ArrayList built
        // element by element with the given CREATOR.
        this.cicleAttrs = in.createTypedArrayList(CircleAttr.CREATOR);
        this.cicleComments = in.createTypedArrayList(CircleComment.CREATOR);
        this.thumbUpAccounts = in.createTypedArrayList(JpUserBean.CREATOR);
    }

    public static final Parcelable.Creator<CircleBean> CREATOR = new Parcelable.Creator<CircleBean>() {
        @Override
        public CircleBean createFromParcel(Parcel source) {
            return new CircleBean(source);
        }

        @Override
        public CircleBean[] newArray(int size) {
            return new CircleBean[size];
        }
    };
}
