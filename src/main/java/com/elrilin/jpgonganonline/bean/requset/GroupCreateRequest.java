/*
 * Request value objects for creating a group: the outer object carries the owner id, the group
 * name and the list of members. Each member is a Member pair of account id and status. Member
 * implements Android's Parcelable so it can be passed through a Parcel, but GroupCreateRequest
 * itself does not. Every field is set once in a constructor and there are no getters or setters.
 */
package com.elrilin.jpgonganonline.bean.requset;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupCreateRequest {
    String groupOwnerId; //群主
    String groupName;    //群组名
    List<Member> groupAccountList;

    public GroupCreateRequest(String groupOwnerId, String groupName, List<Member> groupAccountList) {
        this.groupOwnerId = groupOwnerId;
        this.groupName = groupName;
        this.groupAccountList = groupAccountList;
    }

    /**
     * Member must be written and read in the same field order, string first and then int, or the
     * fields are rebuilt from the wrong bytes.
     */
    public static class Member implements Parcelable {
        String groupAccountId;
        int groupStatus;

        public Member(String groupAccountId, int groupStatus) {
            this.groupAccountId = groupAccountId;
            this.groupStatus = groupStatus;
        }

        public Member() {
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.groupAccountId);
            dest.writeInt(this.groupStatus);
        }

        /**
         * Reads groupAccountId before groupStatus, matching the order used by writeToParcel; if
         * either method changes, the other must change with it.
         */
        protected Member(Parcel in) {
            this.groupAccountId = in.readString();
            this.groupStatus = in.readInt();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild a Member from a Parcel; newArray only
         * allocates an array of nulls of the given size.
         */
        public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
            @Override
            public Member createFromParcel(Parcel source) {
                return new Member(source);
            }

            @Override
            public Member[] newArray(int size) {
                return new Member[size];
            }
        };
    }
}
