/*
 * Pairs an account record with a contact record and makes both, and the pair, Parcelable. The
 * outer object writes the two nested objects with writeParcelable and reads them back in the same
 * order. The account holds an int id and four strings. The contact holds several phone and number
 * strings, an int department value, a name, a position, a letter and a picture string, all
 * parcelled field by field.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrilin.jpgonganonline.utils.RongGenerate;

public class EnterpriseContent implements Parcelable {

    /**
     * May be null. writeParcelable then writes a null marker, and readParcelable returns null for
     * it.
     */
    private AccountBean account;

    /**
     * Also nullable, and handled the same way as account.
     */
    private EnterpriseContentBean enterpriseContent;

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public EnterpriseContentBean getEnterpriseContent() {
        return enterpriseContent;
    }

    public void setEnterpriseContent(EnterpriseContentBean enterpriseContent) {
        this.enterpriseContent = enterpriseContent;
    }

    /**
     * Leaves both nested objects null.
     */
    public EnterpriseContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The account is written first, then the contact; the Parcel constructor depends on this
        // order.
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.enterpriseContent, flags);
    }

    protected EnterpriseContent(Parcel in) {
        // Each class loader resolves the class name stored by writeParcelable for its nested
        // object.
        this.account = in.readParcelable(AccountBean.class.getClassLoader());
        this.enterpriseContent = in.readParcelable(EnterpriseContentBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<EnterpriseContent> CREATOR = new Parcelable.Creator<EnterpriseContent>() {
        @Override
        public EnterpriseContent createFromParcel(Parcel source) {
            return new EnterpriseContent(source);
        }

        @Override
        public EnterpriseContent[] newArray(int size) {
            return new EnterpriseContent[size];
        }
    };

    /**
     * An account record with an int id and four strings, parcelled in declaration order.
     */
    public static class AccountBean implements Parcelable {

        /**
         * A primitive int, so it reads 0 when never set and cannot be null.
         */
        private int id;
        private String phone;
        private String pic;
        private String pwd;
        private String userName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Leaves id at 0 and the strings null.
         */
        public AccountBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, phone, pic, pwd, userName must match the Parcel constructor, which
            // reads the int first and then the four strings.
            dest.writeInt(this.id);
            dest.writeString(this.phone);
            dest.writeString(this.pic);
            dest.writeString(this.pwd);
            dest.writeString(this.userName);
        }

        /**
         * Reads the fields back in write order.
         */
        protected AccountBean(Parcel in) {
            this.id = in.readInt();
            this.phone = in.readString();
            this.pic = in.readString();
            this.pwd = in.readString();
            this.userName = in.readString();
        }

        /**
         * Used through the class loader passed to readParcelable to rebuild the account.
         */
        public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
            @Override
            public AccountBean createFromParcel(Parcel source) {
                return new AccountBean(source);
            }

            @Override
            public AccountBean[] newArray(int size) {
                return new AccountBean[size];
            }
        };
    }

    /**
     * A contact record of eleven strings and one int, parcelled in declaration order.
     */
    public static class EnterpriseContentBean implements Parcelable {

        private String contentHomePhone;
        private String contentId;
        private String contentMobilePhone;
        private String contentNetNum;
        private String contentOfficePhone;
        private String contentPoliceNum;
        private String contentRadioNum;
        /**
         * This is the one int field. It is written with writeInt between contentRadioNum and
         * contentUserName, so any change to its type must change both parcel methods.
         */
        private int contentUserDept;
        private String contentUserName;
        private String contentUserPostion;
        /**
         * A plain string set through setLetter; nothing in this class derives it.
         */
        private String letter;
        /**
         * Set by setPic and carried through the parcel unchanged.
         */
        private String pic;

        // Always a default avatar generated from name and id; the stored pic is not used.
        public String getPic() {
            // Each call passes the current contentUserName and contentId to RongGenerate; the
            // result for null inputs depends on that utility.
            return RongGenerate.generateDefaultAvatar(contentUserName, contentId);
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getContentHomePhone() {
            return contentHomePhone;
        }

        public void setContentHomePhone(String contentHomePhone) {
            this.contentHomePhone = contentHomePhone;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getContentMobilePhone() {
            return contentMobilePhone;
        }

        public void setContentMobilePhone(String contentMobilePhone) {
            this.contentMobilePhone = contentMobilePhone;
        }

        public String getContentNetNum() {
            return contentNetNum;
        }

        public void setContentNetNum(String contentNetNum) {
            this.contentNetNum = contentNetNum;
        }

        public String getContentOfficePhone() {
            return contentOfficePhone;
        }

        public void setContentOfficePhone(String contentOfficePhone) {
            this.contentOfficePhone = contentOfficePhone;
        }

        public String getContentPoliceNum() {
            return contentPoliceNum;
        }

        public void setContentPoliceNum(String contentPoliceNum) {
            this.contentPoliceNum = contentPoliceNum;
        }

        public String getContentRadioNum() {
            return contentRadioNum;
        }

        public void setContentRadioNum(String contentRadioNum) {
            this.contentRadioNum = contentRadioNum;
        }

        public int getContentUserDept() {
            return contentUserDept;
        }

        public void setContentUserDept(int contentUserDept) {
            this.contentUserDept = contentUserDept;
        }

        public String getContentUserName() {
            return contentUserName;
        }

        public void setContentUserName(String contentUserName) {
            this.contentUserName = contentUserName;
        }

        public String getContentUserPostion() {
            return contentUserPostion;
        }

        public void setContentUserPostion(String contentUserPostion) {
            this.contentUserPostion = contentUserPostion;
        }

        /**
         * Leaves contentUserDept at 0 and every string null.
         */
        public EnterpriseContentBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twelve fields, all written with writeString except contentUserDept; the constructor
            // must read them in exactly this order.
            dest.writeString(this.contentHomePhone);
            dest.writeString(this.contentId);
            dest.writeString(this.contentMobilePhone);
            dest.writeString(this.contentNetNum);
            dest.writeString(this.contentOfficePhone);
            dest.writeString(this.contentPoliceNum);
            dest.writeString(this.contentRadioNum);
            dest.writeInt(this.contentUserDept);
            dest.writeString(this.contentUserName);
            dest.writeString(this.contentUserPostion);
            dest.writeString(this.letter);
            dest.writeString(this.pic);
        }

        /**
         * Reads the fields back in write order, with readInt for contentUserDept.
         */
        protected EnterpriseContentBean(Parcel in) {
            this.contentHomePhone = in.readString();
            this.contentId = in.readString();
            this.contentMobilePhone = in.readString();
            this.contentNetNum = in.readString();
            this.contentOfficePhone = in.readString();
            this.contentPoliceNum = in.readString();
            this.contentRadioNum = in.readString();
            this.contentUserDept = in.readInt();
            this.contentUserName = in.readString();
            this.contentUserPostion = in.readString();
            this.letter = in.readString();
            this.pic = in.readString();
        }

        /**
         * Used through the class loader passed to readParcelable in the outer class.
         */
        public static final Parcelable.Creator<EnterpriseContentBean> CREATOR = new Parcelable.Creator<EnterpriseContentBean>() {
            @Override
            public EnterpriseContentBean createFromParcel(Parcel source) {
                return new EnterpriseContentBean(source);
            }

            @Override
            public EnterpriseContentBean[] newArray(int size) {
                return new EnterpriseContentBean[size];
            }
        };
    }
}
