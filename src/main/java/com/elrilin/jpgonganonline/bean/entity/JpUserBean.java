/*
 * User account model that travels between screens as a Parcelable. It converts into the two other
 * user types the app uses: RongIM's UserInfo for the IM layer and the local Friend row. Only phone
 * and letter can be changed after construction. Each constructor fills a different subset of
 * fields and leaves the rest null or 0. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because a Parcel stores values by position, not by name.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elrilin.jpgonganonline.db.Friend;

import io.rong.imlib.model.UserInfo;

/**
 * A user account as the server sends it: ids, names, portrait, rank. showUserName/showUserPic are
 * what lists display; letter is the contact-list index letter the app fills in.
 */
public class JpUserBean implements Parcelable {

    private String id;
    private String userName;
    private String nick;
    private String showUserName;
    private String pic;
    private String showUserPic;
    private String phone;
    private String comm;
    private String letter;
    private int viewCount;
    private UserRankVo userRankVo;

    public JpUserBean() {
    }

    public JpUserBean(String id) {
        this.id = id;
    }

    public JpUserBean(String id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    public JpUserBean(String id, String userName, String showUserPic, String letter, String phone) {
        this.id = id;
        this.userName = userName;
        this.showUserPic = showUserPic;
        this.letter = letter;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNick() {
        return nick;
    }

    public String getShowUserName() {
        return showUserName;
    }

    public String getPic() {
        return pic;
    }

    public String getShowUserPic() {
        return showUserPic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComm() {
        return comm;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getViewCount() {
        return viewCount;
    }

    public UserRankVo getUserRankVo() {
        return userRankVo;
    }

    /** The IM user of this account: id, user name and portrait (none when there is no picture). */
    public UserInfo getUserInfo() {
        // The IM name comes from userName, not showUserName, while the portrait comes from
        // showUserPic. A null or empty picture becomes a null Uri instead of a parsed empty
        // string.
        return new UserInfo(id, userName, TextUtils.isEmpty(showUserPic) ? null : Uri.parse(showUserPic));
    }

    public Friend transUser2Friend() {
        // Carries over id, userName, nick, phone and showUserPic only. showUserName, pic, comm,
        // letter, viewCount and userRankVo are dropped.
        return new Friend(id, userName, nick, phone, showUserPic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(nick);
        dest.writeString(showUserName);
        dest.writeString(pic);
        dest.writeString(showUserPic);
        dest.writeString(phone);
        dest.writeString(comm);
        dest.writeString(letter);
        dest.writeInt(viewCount);
        // Delegates to UserRankVo's own Parcelable code. A null rank is written as null and read
        // back as null.
        dest.writeParcelable(userRankVo, flags);
    }

    protected JpUserBean(Parcel in) {
        id = in.readString();
        userName = in.readString();
        nick = in.readString();
        showUserName = in.readString();
        pic = in.readString();
        showUserPic = in.readString();
        phone = in.readString();
        comm = in.readString();
        letter = in.readString();
        viewCount = in.readInt();
        // The class loader lets the framework find UserRankVo's CREATOR. The reads mirror
        // writeToParcel exactly: a field added between phone and comm needs the same insertion on
        // both sides, or every later value shifts.
        userRankVo = in.readParcelable(UserRankVo.class.getClassLoader());
    }

    public static final Creator<JpUserBean> CREATOR = new Creator<JpUserBean>() {
        @Override
        public JpUserBean createFromParcel(Parcel source) {
            return new JpUserBean(source);
        }

        @Override
        public JpUserBean[] newArray(int size) {
            return new JpUserBean[size];
        }
    };
}
