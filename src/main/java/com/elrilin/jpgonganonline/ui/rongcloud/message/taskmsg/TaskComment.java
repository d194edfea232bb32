/*
 * A data holder for one task comment with getters and setters, able to travel between Android
 * components as a Parcelable. writeToParcel writes the six fields in a fixed order; CREATOR
 * rebuilds an object through the protected Parcel constructor, and any change to the fields must
 * touch both sides alike. The nested user is written as its own Parcelable and restored with
 * JpUserBean's class loader.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;

/**
 * One comment on a task (the reply to task/comment/add and an element of TaskMsgBean.taskComments).
 * account is the commenter; createTime is in milliseconds.
 */
public class TaskComment implements Parcelable {

    private String id;
    private String taskId;
    private String accountId;
    private String comment;
    private long createTime;
    private JpUserBean account;

    /**
     * Leaves the strings and account null and createTime 0, for code that fills the fields through
     * setters.
     */
    public TaskComment() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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

    public JpUserBean getAccount() {
        return account;
    }

    public void setAccount(JpUserBean account) {
        this.account = account;
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.taskId);
        dest.writeString(this.accountId);
        dest.writeString(this.comment);
        // createTime is a primitive long, so unlike the strings it cannot be null; an unset time
        // travels as 0.
        dest.writeLong(this.createTime);
        // writeParcelable records the object's class name before its fields and writes a null
        // marker when account is null, which readParcelable turns back into null.
        dest.writeParcelable(this.account, flags);
    }

    /**
     * Reads in the order writeToParcel wrote.
     */
    protected TaskComment(Parcel in) {
        this.id = in.readString();
        this.taskId = in.readString();
        this.accountId = in.readString();
        this.comment = in.readString();
        this.createTime = in.readLong();
        // The loader resolves the class name that writeParcelable recorded; JpUserBean's loader is
        // the app's own, which knows that class.
        this.account = in.readParcelable(JpUserBean.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name and public static modifiers when unparcelling;
     * newArray serves typed arrays of comments.
     */
    public static final Parcelable.Creator<TaskComment> CREATOR = new Parcelable.Creator<TaskComment>() {
        @Override
        public TaskComment createFromParcel(Parcel source) {
            return new TaskComment(source);
        }

        @Override
        public TaskComment[] newArray(int size) {
            return new TaskComment[size];
        }
    };
}
