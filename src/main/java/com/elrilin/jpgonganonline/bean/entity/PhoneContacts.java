/*
 * Carries one address-book contact and makes it Parcelable so it can be passed between screens. A
 * contact holds a name, a phone number, the initial letter of the name and a flag for whether the
 * contact is a colleague. The four fields are written and read back in one fixed order.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录联系人的Bean
 */

public class PhoneContacts implements Parcelable {
    private String phoneName;//联系人的姓名
    private String phoneNumber;//联系人的手机号
    /**
     * Stored as given; nothing here derives it from phoneName, so callers keep the two in step.
     */
    private String letter;//联系人姓名的首字母
    private boolean isFriend;//判断通讯录的联系人是否是社北社同事

    public PhoneContacts(String phoneName, String phoneNumber, String letter, boolean isFriend) {
        this.phoneName = phoneName;
        this.phoneNumber = phoneNumber;
        this.letter = letter;
        this.isFriend = isFriend;
    }


    public  String getPhoneName() {
        return phoneName;
    }

    public  void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public  String getPhoneNumber() {
        return phoneNumber;
    }

    public  void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public  String getLetter() {
        return letter;
    }

    public  void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * Pairs with isFriend() as the getter, so the property name is "friend" rather than
     * "isFriend".
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.letter);
        dest.writeByte(this.isFriend ? (byte) 1 : (byte) 0);
    }

    protected PhoneContacts(Parcel in) {
        this.phoneName = in.readString();
        this.phoneNumber = in.readString();
        this.letter = in.readString();
        // Any non-zero byte reads as true, so the 1 or 0 written above round-trips.
        this.isFriend = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhoneContacts> CREATOR = new Parcelable.Creator<PhoneContacts>() {
        @Override
        public PhoneContacts createFromParcel(Parcel source) {
            return new PhoneContacts(source);
        }

        @Override
        public PhoneContacts[] newArray(int size) {
            return new PhoneContacts[size];
        }
    };
}
