/*
 * Represents one comment on a circle post, with the commenter and, for a reply, the id of the
 * comment being answered (pid), plus names and user objects on both sides. getPic supplies a
 * generated default avatar whenever no picture is stored, using the commenter's name and id. Four
 * constructors cover a plain comment, one tied to a group, a reply with pid and group, and an
 * entry with name and time. The fields a constructor leaves out stay null or 0. Parcel support
 * writes and reads every field in a single fixed order.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elrilin.jpgonganonline.utils.RongGenerate;

public class CircleComment implements Parcelable {

    /**主键*/
    private String cicleCommentId;

    /**所属朋友圈信息id*/
    private String cicleId;
    /**评论人的名称*/
    private String childName;
    /**评论内容*/
    private String comment;
    /**评论人id*/
    private String accountId;
    /**评论时间*/
    private long createTime;
    /**被评论人评论id(一级PID为空,二级PID为所评论内容PID)*/
    private String pid;
    /**被评论人的名称*/
    private String parentName;
    /**圈子id*/
    private String groupId;
    /**评论人头像*/
    private String pic;
    /**评论的用户信息*/
    private JpUserBean childAccount;
    /**被评论的用户信息*/
    private JpUserBean parentAccount;

    public JpUserBean getChildAccount() {
        return childAccount;
    }

    public void setChildAccount(JpUserBean childAccount) {
        this.childAccount = childAccount;
    }

    public JpUserBean getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(JpUserBean parentAccount) {
        this.parentAccount = parentAccount;
    }

    public String getPic() {
        // TextUtils.isEmpty is true for both null and the empty string, so either case falls back
        // to RongGenerate.generateDefaultAvatar with childName and accountId; the generated value
        // is returned but not stored in pic.
        return TextUtils.isEmpty(pic)?RongGenerate.generateDefaultAvatar(childName,accountId):pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Sets only comment and accountId; pid stays null, which per the field note marks a
     * first-level comment.
     */
    public CircleComment(String comment, String accountId) {
        this.comment = comment;
        this.accountId = accountId;
    }
    public CircleComment(String comment, String accountId,String groupId) {
        this.comment = comment;
        this.accountId = accountId;
        this.groupId = groupId;
    }
    /**
     * Reply form: pid holds the id of the comment being answered.
     */
    public CircleComment(String comment, String accountId,String pid,String groupId) {
        this.comment = comment;
        this.accountId = accountId;
        this.pid = pid;
        this.groupId=groupId;
    }
    /**
     * Sets childName and createTime directly, leaving pid, groupId, cicleId and cicleCommentId
     * null.
     */
    public CircleComment(String childName,String comment, String accountId,long createTime) {
        this.childName = childName;
        this.comment = comment;
        this.accountId = accountId;
        this.createTime=createTime;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCicleCommentId() {
        return cicleCommentId;
    }

    public void setCicleCommentId(String cicleCommentId) {
        this.cicleCommentId = cicleCommentId;
    }

    public String getCicleId() {
        return cicleId;
    }

    public void setCicleId(String cicleId) {
        this.cicleId = cicleId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cicleCommentId);
        dest.writeString(this.cicleId);
        dest.writeString(this.childName);
        dest.writeString(this.comment);
        dest.writeString(this.accountId);
        dest.writeLong(this.createTime);
        dest.writeString(this.pid);
        dest.writeString(this.parentName);
        dest.writeString(this.groupId);
        // The raw pic field is written rather than getPic(), so an empty picture stays empty and
        // the default avatar is produced again by getPic after unparceling.
        dest.writeString(this.pic);
        // Both user objects are nested through writeParcelable and read back with the JpUserBean
        // class loader; they are the last two items, after pic.
        dest.writeParcelable(this.childAccount, flags);
        dest.writeParcelable(this.parentAccount, flags);
    }

    protected CircleComment(Parcel in) {
        // Read order mirrors writeToParcel item for item: nine strings with createTime as a long
        // in sixth place, then the two user objects.
        this.cicleCommentId = in.readString();
        this.cicleId = in.readString();
        this.childName = in.readString();
        this.comment = in.readString();
        this.accountId = in.readString();
        this.createTime = in.readLong();
        this.pid = in.readString();
        this.parentName = in.readString();
        this.groupId = in.readString();
        this.pic = in.readString();
        this.childAccount = in.readParcelable(JpUserBean.class.getClassLoader());
        this.parentAccount = in.readParcelable(JpUserBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<CircleComment> CREATOR = new Parcelable.Creator<CircleComment>() {
        @Override
        public CircleComment createFromParcel(Parcel source) {
            return new CircleComment(source);
        }

        @Override
        public CircleComment[] newArray(int size) {
            return new CircleComment[size];
        }
    };
}
