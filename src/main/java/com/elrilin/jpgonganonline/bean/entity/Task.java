/*
 * Holds one task and makes it Parcelable, with TaskAttasBean as the nested Parcelable attachment
 * type. A task carries ids, title, score, content, timing fields, type and status strings, a
 * parent id, participant ids and attachments. Unlike Patrol, both lists go through writeList and
 * readList, so each element is written as a tagged value and read back with the element class's
 * loader. The only public constructor sets just taskStatusType; setters or unparceling fill the
 * rest, or fields keep their defaults.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Task implements Parcelable {
    /**
     * taskId : string
     * publisherId : string
     * title : string
     * score : 0 积分
     * content : string
     * createAt : 0  创建时间
     * limitAt : 0  发布时间
     * taskType : string  任务类型,区分不同的签收方式,系统分配默认直接签收
     * taskStatusType : string 任务状态
     * parentTaskId : string 跟跟任务ID
     * taskParticipant : [
     * 0
     * ]
     * taskAttas : [
     * {
     * "taskAttaId": "string",
     * "url": "string",
     * "name": "string",
     * "comment": "string"
     * }
     * ]
     */

    private String taskId;
    private String publisherId;
    private String title;
    private int score;
    private String content;
    /**
     * createAt, limitAt, startTime and endTime are primitive longs, so an unset time is 0 rather
     * than null.
     */
    private long createAt;
    private long limitAt;
    private String taskType;
    private String taskStatusType;
    private String parentTaskId;
    private long startTime;
    private long endTime;
    /**
     * writeList stores each participant id through writeValue, so null elements survive a round
     * trip.
     */
    private List<Integer> taskParticipant;
    private List<TaskAttasBean> taskAttas;

    /**
     * Sets only the status string; other fields stay null or 0, and both lists stay null until
     * set.
     */
    public Task(String taskStatusType) {
        this.taskStatusType = taskStatusType;
    }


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

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getLimitAt() {
        return limitAt;
    }

    public void setLimitAt(long limitAt) {
        this.limitAt = limitAt;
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

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getTaskParticipant() {
        return taskParticipant;
    }

    public void setTaskParticipant(List<Integer> taskParticipant) {
        this.taskParticipant = taskParticipant;
    }

    public List<TaskAttasBean> getTaskAttas() {
        return taskAttas;
    }

    public void setTaskAttas(List<TaskAttasBean> taskAttas) {
        this.taskAttas = taskAttas;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.publisherId);
        dest.writeString(this.title);
        dest.writeInt(this.score);
        dest.writeString(this.content);
        dest.writeLong(this.createAt);
        dest.writeLong(this.limitAt);
        dest.writeString(this.taskType);
        dest.writeString(this.taskStatusType);
        dest.writeString(this.parentTaskId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeList(this.taskParticipant);
        // Each attachment is written as a Parcelable value with its class name; readList later
        // uses that name to find TaskAttasBean.CREATOR.
        dest.writeList(this.taskAttas);
    }

    protected Task(Parcel in) {
        this.taskId = in.readString();
        this.publisherId = in.readString();
        this.title = in.readString();
        this.score = in.readInt();
        this.content = in.readString();
        this.createAt = in.readLong();
        this.limitAt = in.readLong();
        this.taskType = in.readString();
        this.taskStatusType = in.readString();
        this.parentTaskId = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        // readList only appends into an existing list, so a new ArrayList is created first; both
        // list fields are non-null once this constructor returns.
        this.taskParticipant = new ArrayList<Integer>();
        in.readList(this.taskParticipant, Integer.class.getClassLoader());
        this.taskAttas = new ArrayList<TaskAttasBean>();
        // TaskAttasBean's class loader lets the Parcel resolve the nested class by name when it
        // reads each attachment.
        in.readList(this.taskAttas, TaskAttasBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Task> CREATOR = new Parcelable.Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return new Task(source);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    /**
     * One attachment of a task: its id, url, display name, comment and owning task id, parcelled
     * as five strings in a fixed order. The public no-argument constructor leaves every field null
     * for setters to fill.
     */
    public static class TaskAttasBean implements Parcelable {
        /**
         * taskAttaId : string
         * url : string
         * name : string
         * comment : string
         */

        private String taskAttaId;
        private String url;
        private String name;
        private String comment;
        private String taskId;


        public String getTaskAttaId() {
            return taskAttaId;
        }

        public void setTaskAttaId(String taskAttaId) {
            this.taskAttaId = taskAttaId;
        }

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

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.taskAttaId);
            dest.writeString(this.url);
            dest.writeString(this.name);
            dest.writeString(this.comment);
            dest.writeString(this.taskId);
        }

        public TaskAttasBean() {
        }

        protected TaskAttasBean(Parcel in) {
            this.taskAttaId = in.readString();
            this.url = in.readString();
            this.name = in.readString();
            this.comment = in.readString();
            this.taskId = in.readString();
        }

        /**
         * Task's readList call reaches this through the class loader it passes, and uses it to
         * rebuild each attachment.
         */
        public static final Parcelable.Creator<TaskAttasBean> CREATOR = new Parcelable.Creator<TaskAttasBean>() {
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
}
