/*
 * Holds a user's golden bean count and score together with a rank code, id and name, and parcels
 * them for passing between Android components. writeToParcel writes the two ints and then the
 * three strings. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. A null rank string survives the round trip as null, and an unset int comes back as 0.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRankVo implements Parcelable {

    /**
     * goldenBean : 0
     * score : 0
     * userRankCode : string
     * userRankId : string
     * userRankName : string
     */

    private int goldenBean;
    private int score;
    private String userRankCode;
    private String userRankId;
    private String userRankName;

    public int getGoldenBean() {
        return goldenBean;
    }

    public void setGoldenBean(int goldenBean) {
        this.goldenBean = goldenBean;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserRankCode() {
        return userRankCode;
    }

    public void setUserRankCode(String userRankCode) {
        this.userRankCode = userRankCode;
    }

    public String getUserRankId() {
        return userRankId;
    }

    public void setUserRankId(String userRankId) {
        this.userRankId = userRankId;
    }

    public String getUserRankName() {
        return userRankName;
    }

    public void setUserRankName(String userRankName) {
        this.userRankName = userRankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints go first, then the strings. Reordering here without the same change in the
        // Parcel constructor would put, for example, the score into goldenBean.
        dest.writeInt(this.goldenBean);
        dest.writeInt(this.score);
        dest.writeString(this.userRankCode);
        dest.writeString(this.userRankId);
        dest.writeString(this.userRankName);
    }

    /**
     * Leaves both ints at 0 and all three strings null.
     */
    public UserRankVo() {
    }

    /**
     * Must read two ints and then three strings, matching writeToParcel.
     */
    protected UserRankVo(Parcel in) {
        this.goldenBean = in.readInt();
        this.score = in.readInt();
        this.userRankCode = in.readString();
        this.userRankId = in.readString();
        this.userRankName = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserRankVo> CREATOR = new Parcelable.Creator<UserRankVo>() {
        @Override
        public UserRankVo createFromParcel(Parcel source) {
            return new UserRankVo(source);
        }

        @Override
        public UserRankVo[] newArray(int size) {
            return new UserRankVo[size];
        }
    };
}
