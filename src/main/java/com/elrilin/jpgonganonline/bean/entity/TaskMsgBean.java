/*
 * Holds one task record and passes it between Android components as a Parcelable, with a getter
 * and setter for each field. writeToParcel flattens all 24 fields into a Parcel in a fixed
 * sequence. The protected Parcel constructor, reached through CREATOR, reads them back in exactly
 * that sequence, so the two methods must always be changed together. The nested publisher and the
 * attachment, comment and attendee lists are written with their own writeToParcel and rebuilt
 * through their own CREATORs. transTs2Message reduces the record to a TaskMessage built from four
 * of its fields.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessage;

import java.util.List;

public class TaskMsgBean implements Parcelable {
    /**
     * Passed as the first argument when transTs2Message builds a TaskMessage.
     */
    private String taskId;
    private String taskScoreId;
    private String publisherId;//任务发布人id
    private int taskAccountType;
    private String title;
    private int score;
    private String content;
    private int warningAt;
    private String taskType;
    private String taskStatusType;
    private String parentTaskId;
    private JpUserBean publisher;
    private String countDownStr;
    public String getTaskScoreId() {
        return taskScoreId;
    }

    public void setTaskScoreId(String taskScoreId) {
        this.taskScoreId = taskScoreId;
    }
    /**
     * Boxed, unlike the int fields, so that a missing value can stay null. writeValue at the end
     * of writeToParcel keeps that null across a parcel.
     */
    private Integer status;
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Nullable Integer, parcelled the same way as status.
     */
    private Integer taskShape;

    public Integer getTaskShape() {
        return taskShape;
    }

    public void setTaskShape(Integer taskShape) {
        this.taskShape = taskShape;
    }

    /**
     * Nullable Integer, parcelled the same way as status.
     */
    private Integer notificationType;

    public Integer getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public JpUserBean getPublisher() {
        return publisher;
    }

    public void setPublisher(JpUserBean publisher) {
        this.publisher = publisher;
    }

    public int getTaskAccountType() {
        return taskAccountType;
    }

    public void setTaskAccountType(int taskAccountType) {
        this.taskAccountType = taskAccountType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWarningAt() {
        return warningAt;
    }

    public void setWarningAt(int warningAt) {
        this.warningAt = warningAt;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskStatusType() {
        return taskStatusType;
    }

    public void setTaskStatusType(String taskStatusType) {
        this.taskStatusType = taskStatusType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getCountDownStr() {
        return countDownStr;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * These four times are plain longs, parcelled as they are with no conversion in this class.
     */
    private long startTime;
    private long endTime;
    private long createTime;
    private long limitTime;

    public List<String> getTaskParticipants() {
        return taskParticipants;
    }

    public void setTaskParticipants(List<String> taskParticipants) {
        this.taskParticipants = taskParticipants;
    }

    /**
     * Any of these lists may be null. The string-list and typed-list parcel calls write a null
     * list as a marker and read it back as null, while an empty list comes back as an empty
     * ArrayList.
     */
    private List<String> taskParticipants;
    private List<TaskAttasBean> taskAttas;
    private List<TaskComment> taskComments;
    private List<JpUserBean> taskAttends;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public List<TaskAttasBean> getTaskAttas() {
        return taskAttas;
    }

    public void setTaskAttas(List<TaskAttasBean> taskAttas) {
        this.taskAttas = taskAttas;
    }

    public List<TaskComment> getTaskComments() {
        return taskComments;
    }

    public void setTaskComments(List<TaskComment> taskComments) {
        this.taskComments = taskComments;
    }

    public List<JpUserBean> getTaskAttends() {
        return taskAttends;
    }

    public void setTaskAttends(List<JpUserBean> taskAttends) {
        this.taskAttends = taskAttends;
    }

    /**
     * One task attachment, flattened as five strings: id, url, name, comment and owning task id.
     */
    public static class TaskAttasBean  implements Parcelable {
        private String taskAttaId;
        private String url;
        private String name;
        private String comment;
        private String taskId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor below. If one line moves, every later
            // string lands in the wrong field; for example, url would be read into taskAttaId.
            dest.writeString(this.taskAttaId);
            dest.writeString(this.url);
            dest.writeString(this.name);
            dest.writeString(this.comment);
            dest.writeString(this.taskId);
        }

        public TaskAttasBean() {
        }

        /**
         * Reads the five strings in the same order writeToParcel wrote them.
         */
        protected TaskAttasBean(Parcel in) {
            this.taskAttaId = in.readString();
            this.url = in.readString();
            this.name = in.readString();
            this.comment = in.readString();
            this.taskId = in.readString();
        }

        /**
         * Lets the outer createTypedArrayList call rebuild each attachment in taskAttas.
         */
        public static final Creator<TaskAttasBean> CREATOR = new Creator<TaskAttasBean>() {
            @Override
            public TaskAttasBean createFromParcel(Parcel source) {
                return new TaskAttasBean(source);
            }

            @Override
            public TaskAttasBean[] newArray(int size) {
                return new TaskAttasBean[size];
            }
        };
    }

    /**
     * Copies taskId, publisherId, title and limitTime into a new TaskMessage through the getters.
     * Other fields, such as content, score or attachments, are not carried over.
     */
    public TaskMessage transTs2Message() {
        return new TaskMessage(getTaskId(), getPublisherId(), getTitle(), getLimitTime());
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads the same 24 values in
        // the same sequence, so a field added here must be read at the matching place there.
        // Otherwise every later value is read from the wrong position.
        dest.writeString(this.taskId);
        dest.writeString(this.taskScoreId);
        dest.writeString(this.publisherId);
        dest.writeInt(this.taskAccountType);
        dest.writeString(this.title);
        dest.writeInt(this.score);
        dest.writeString(this.content);
        dest.writeInt(this.warningAt);
        dest.writeString(this.taskType);
        dest.writeString(this.taskStatusType);
        dest.writeString(this.parentTaskId);
        // The publisher is written with its own class name and contents. A null publisher is
        // written as a null marker and is read back as null.
        dest.writeParcelable(this.publisher, flags);
        dest.writeString(this.countDownStr);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.limitTime);
        // A null list is written as a -1 length, so it reads back as null and not as an empty
        // list.
        dest.writeStringList(this.taskParticipants);
        dest.writeTypedList(this.taskAttas);
        dest.writeTypedList(this.taskComments);
        dest.writeTypedList(this.taskAttends);
        // writeValue tags each boxed Integer with its type, so null, 0 and any other number each
        // survive the round trip distinctly.
        dest.writeValue(this.notificationType);
        dest.writeValue(this.status);
        dest.writeValue(this.taskShape);
    }

    /**
     * Leaves every reference null and every number 0, to be filled in through the setters.
     */
    public TaskMsgBean() {
    }

    /**
     * Mirrors writeToParcel line for line. The reads of ints, longs and strings must match the
     * writes in both kind and order.
     */
    protected TaskMsgBean(Parcel in) {
        this.taskId = in.readString();
        this.taskScoreId = in.readString();
        this.publisherId = in.readString();
        this.taskAccountType = in.readInt();
        this.title = in.readString();
        this.score = in.readInt();
        this.content = in.readString();
        this.warningAt = in.readInt();
        this.taskType = in.readString();
        this.taskStatusType = in.readString();
        this.parentTaskId = in.readString();
        // The JpUserBean class loader is passed so the nested publisher's class can be found when
        // it is unparcelled.
        this.publisher = in.readParcelable(JpUserBean.class.getClassLoader());
        this.countDownStr = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.createTime = in.readLong();
        this.limitTime = in.readLong();
        // Returns null when the list was written as null.
        this.taskParticipants = in.createStringArrayList();
        this.taskAttas = in.createTypedArrayList(TaskAttasBean.CREATOR);
        this.taskComments = in.createTypedArrayList(TaskComment.CREATOR);
        this.taskAttends = in.createTypedArrayList(JpUserBean.CREATOR);
        // readValue returns Object, hence the cast. A value written as null comes back null.
        this.notificationType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.taskShape = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays of this class from a
     * Parcel.
     */
    public static final Parcelable.Creator<TaskMsgBean> CREATOR = new Parcelable.Creator<TaskMsgBean>() {
        @Override
        public TaskMsgBean createFromParcel(Parcel source) {
            return new TaskMsgBean(source);
        }

        @Override
        public TaskMsgBean[] newArray(int size) {
            return new TaskMsgBean[size];
        }
    };
}
