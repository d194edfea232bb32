/*
 * Defines a custom RongCloud message content for a task, holding a task id, a publisher id, a
 * title and a deadline stored as a long. encode writes these fields, plus any sender user info, as
 * UTF-8 JSON, and the byte[] constructor reads the same keys back, so the keys in both methods
 * must match. A Parcel path (writeToParcel, the Parcel constructor and CREATOR) copies the four
 * fields without the user info and reads them back in write order.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务消息
 */
@MessageTag(value = "JP:TaskMsg", flag = 3)
public class TaskMessage extends MessageContent {

    /**
     * Log tag used by encode and by the byte[] constructor.
     */
    private static final String TAG = "TaskMessage";

    private String taskId;
    private String publisherId;//发布人id
    private String title;
    /**
     * Travels through JSON and the Parcel as a long, and the item provider formats it with
     * TimeUtil.getMDHMTimeForShow.
     */
    private long limitAt;//截止时间

    /**
     * Builds a message ready for encode; the user info stays unset unless setUserInfo is called.
     */
    public TaskMessage(String taskId, String publisherId, String title, long limitAt) {
        this.taskId = taskId;
        this.publisherId = publisherId;
        this.title = title;
        this.limitAt = limitAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string fields are written first and limitAt last, and the Parcel constructor reads
        // them in that order.
        dest.writeString(this.taskId);
        dest.writeString(this.publisherId);
        dest.writeString(this.title);
        dest.writeLong(this.limitAt);
    }

    public TaskMessage(byte[] data) {//将data对象转换为我们自定义的类
        //String类的一个构造函数:String(byte[] bytes, String charsetName)
        //通过使用指定的字符集解码指定的 byte 子数组，构造一个新的 String。
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A key that is missing leaves its field at the default: null for the strings, 0 for
        // limitAt.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("publisherId"))
                setPublisherId(jsonObj.optString("publisherId"));
            if (jsonObj.has("taskId"))
                setTaskId(jsonObj.optString("taskId"));
            if (jsonObj.has("title")) //optString()是getString()带有默认返回的一个方法  getString("name")如果没有这个name键的话，就会抛出异常
                setTitle(jsonObj.optString("title"));
            // optLong also converts a numeric string, so {"limitAt":"123"} yields 123; a value
            // that is not a number gives 0.
            if (jsonObj.has("limitAt"))
                setLimitAt(jsonObj.optLong("limitAt"));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            // Malformed JSON is logged, and any fields not yet reached keep their defaults.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * 将类对象转换成byte数组并返回
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null string field is dropped by put and is missing from the output; limitAt is
            // always written because it is a primitive.
            jsonObj.put("taskId", getTaskId());
            jsonObj.put("publisherId", getPublisherId());
            jsonObj.put("title", getTitle());
            jsonObj.put("limitAt", getLimitAt());
            // User info is added under "user" only when present, matching the check in the byte[]
            // constructor.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (Exception e) {
            // A failure is only logged, and the partial JSON is still encoded.
            Log.e(TAG, e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unavailable, so callers get null.
        return null;
    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    protected TaskMessage(Parcel in) {
        this.taskId = in.readString();
        this.publisherId = in.readString();
        this.title = in.readString();
        this.limitAt = in.readLong();
    }

    /**
     * Android uses this creator to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<TaskMessage> CREATOR = new Parcelable.Creator<TaskMessage>() {
        @Override
        public TaskMessage createFromParcel(Parcel source) {
            return new TaskMessage(source);
        }

        @Override
        public TaskMessage[] newArray(int size) {
            return new TaskMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLimitAt() {
        return limitAt;
    }

    public void setLimitAt(long limitAt) {
        this.limitAt = limitAt;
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
}
