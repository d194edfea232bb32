/*
 * Friend-request model that can be passed between screens as a Parcelable. Its nested Account is
 * also Parcelable, so it can be written inside the outer parcel. The outer writeToParcel writes
 * the account as a nested parcelable and then the message. The Parcel constructor reads them back
 * in that same order. Both classes expose getters only.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend request: who asks (account) and the message they sent. Passed as a Parcelable extra.
 */
public class NewFriendAccount implements Parcelable {

    private Account account;
    private String message;

    public Account getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public static class Account implements Parcelable {

        private String id;
        private String userName;
        private String pic;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getPic() {
            return pic;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order id, userName, pic must match the Account(Parcel) constructor
            // exactly, since the values are read back by position.
            dest.writeString(id);
            dest.writeString(userName);
            dest.writeString(pic);
        }

        public Account() {
        }

        protected Account(Parcel in) {
            id = in.readString();
            userName = in.readString();
            pic = in.readString();
        }

        public static final Creator<Account> CREATOR = new Creator<Account>() {
            @Override
            public Account createFromParcel(Parcel source) {
                return new Account(source);
            }

            @Override
            public Account[] newArray(int size) {
                return new Account[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the Account's class name followed by its own fields. A null account is allowed
        // and reads back as null.
        dest.writeParcelable(account, flags);
        dest.writeString(message);
    }

    public NewFriendAccount() {
    }

    protected NewFriendAccount(Parcel in) {
        // Account's class loader lets readParcelable locate Account.CREATOR. The reads follow the
        // write order: account first, then message.
        account = in.readParcelable(Account.class.getClassLoader());
        message = in.readString();
    }

    public static final Creator<NewFriendAccount> CREATOR = new Creator<NewFriendAccount>() {
        @Override
        public NewFriendAccount createFromParcel(Parcel source) {
            return new NewFriendAccount(source);
        }

        @Override
        public NewFriendAccount[] newArray(int size) {
            return new NewFriendAccount[size];
        }
    };
}
