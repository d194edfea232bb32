/*
 * Defines a custom RongCloud message content that carries a name, a package id and a publisher id.
 * encode writes these fields, plus any sender user info, as UTF-8 JSON bytes, and the byte[]
 * constructor reads the same keys back, so the key strings in both methods must stay identical. A
 * separate Parcel path (writeToParcel, the Parcel constructor and CREATOR) copies the three fields
 * but not the user info.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao;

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
 * 蓝包消息
 */


@MessageTag(value = "JP:BluePackageMsg", flag = 3)
public class LanbaoMessage extends MessageContent {
    /**
     * Log tag used by encode and by the byte[] constructor.
     */
    private static final String TAG = "LanbaoMessage";


    private String name;
    private String packageId;//蓝包id
    /**
     * The field's capital letter carries into the JSON key "PublisherId", which differs from the
     * task message's "publisherId".
     */
    private String PublisherId;//发布者Id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPublisherId() {
        return PublisherId;
    }

    public void setPublisherId(String publisherId) {
        PublisherId = publisherId;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public LanbaoMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // org.json removes a key whose value is null, so an unset field is absent from the
            // output and decodes back as null.
            jsonObj.put("packageId", getPackageId());
            jsonObj.put("PublisherId", getPublisherId());
            jsonObj.put("name", getName());

            // Sender info goes under "user" only when the base class supplies it; the byte[]
            // constructor restores it from that key.
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unavailable, so callers get null instead of bytes.
        return null;
    }

    /**
     * Rebuilds a message from bytes produced by encode.
     */
    public LanbaoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A field is assigned only when its key exists, so the payload {"name":"a"} yields a
            // message whose package and publisher ids stay null.
            if (jsonObj.has("PublisherId"))
                setPublisherId(jsonObj.optString("PublisherId"));
            if (jsonObj.has("packageId"))
                setPackageId(jsonObj.optString("packageId"));
            if (jsonObj.has("name"))
                setName(jsonObj.optString("name"));
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            // Malformed JSON is logged and leaves the fields not yet reached unset, rather than
            // throwing.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is packageId, PublisherId, name, and the Parcel constructor must read in
        // that same order.
        dest.writeValue(this.packageId);
        dest.writeValue(this.PublisherId);
        dest.writeString(this.name);
    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    protected LanbaoMessage(Parcel in) {
        this.packageId = (String) in.readValue(Integer.class.getClassLoader());
        this.PublisherId = (String) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<LanbaoMessage> CREATOR = new Parcelable.Creator<LanbaoMessage>() {
        @Override
        public LanbaoMessage createFromParcel(Parcel source) {
            return new LanbaoMessage(source);
        }

        @Override
        public LanbaoMessage[] newArray(int size) {
            return new LanbaoMessage[size];
        }
    };
}
