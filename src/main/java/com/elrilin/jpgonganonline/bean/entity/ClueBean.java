/*
 * Holds one clue record: text, title and type, coordinates kept as strings, owning account and
 * task ids, status, score and dispute status, address and plate text, an optional nested user
 * object and a list of attachment entries. The class moves the whole record between Android
 * components as a Parcel. writeToParcel and the Parcel constructor walk the same 22 fields in the
 * same order. The nested attachment type follows the same pattern, and its list is rebuilt through
 * that type's own CREATOR.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * There are two constructors, one taking an account id and the protected one reading a Parcel, so
 * code elsewhere that builds a clue must start from an account id.
 */
public class ClueBean implements Parcelable {

    private String clueId;
    private int clueType;
    private String content;
    private String clueTitle;
    /**
     * Kept as a long and parcelled with writeLong, so the full 64-bit value survives a round trip;
     * nothing here interprets it.
     */
    private long createTime;
    /**
     * Longitude and latitude are stored and parcelled as plain strings; nothing in this class
     * parses or checks them as numbers.
     */
    private String longitude;
    private String latitude;
    private String accountId;
    private String taskId;
    /**
     * The int fields status, score, clueType and disputeStatus read 0 when never set, so 0 cannot
     * be told apart from an unset value.
     */
    private int status;
    private int score;
    private String clueTypeName;
    private String reason;
    private String licencePlate;
    private String detailAddress;
    private String auditPhone;
    /**
     * Parcelled with writeParcelable, so JpUserBean must implement Parcelable; a null account
     * writes a null marker and reads back as null.
     */
    private JpUserBean account;

    public String getCommDetail() {
        return commDetail;
    }

    public void setCommDetail(String commDetail) {
        this.commDetail = commDetail;
    }

    public String getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(String companyDetail) {
        this.companyDetail = companyDetail;
    }

    /**
     * Although declared after their accessors, these four fields are part of the parcel and are
     * written after account, in this order.
     */
    private String personName;
    private int disputeStatus;
    private String commDetail;
    private String companyDetail;

    public int getDisputeStatus() {
        return disputeStatus;
    }

    public void setDisputeStatus(int disputeStatus) {
        this.disputeStatus = disputeStatus;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public JpUserBean getAccount() {
        return account;
    }

    public void setAccount(JpUserBean account) {
        this.account = account;
    }

    public String getAuditPhone() {
        return auditPhone;
    }

    public void setAuditPhone(String auditPhone) {
        this.auditPhone = auditPhone;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * Sets only accountId. Strings and clueAttas stay null, and the ints and createTime stay 0,
     * until setters run.
     */
    public ClueBean(String accountId) {
        this.accountId = accountId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getClueTitle() {
        return clueTitle;
    }

    public void setClueTitle(String clueTitle) {
        this.clueTitle = clueTitle;
    }

    public String getClueTypeName() {
        return clueTypeName;
    }

    public void setClueTypeName(String clueTypeName) {
        this.clueTypeName = clueTypeName;
    }

    public int getClueType() {
        return clueType;
    }

    public void setClueType(int clueType) {
        this.clueType = clueType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * One attachment entry of a clue. createAt and clueId are typed as Object and have only a
     * getter and a setter here; the parcel methods below carry clueAttaId, url and attaType.
     */
    public static class ClueAttasBean implements Parcelable {

        private String clueAttaId;
        private String url;
        private Object createAt;
        private String attaType;
        private Object clueId;

        public String getClueAttaId() {
            return clueAttaId;
        }

        public void setClueAttaId(String clueAttaId) {
            this.clueAttaId = clueAttaId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Object getCreateAt() {
            return createAt;
        }

        public void setCreateAt(Object createAt) {
            this.createAt = createAt;
        }

        public String getAttaType() {
            return attaType;
        }

        public void setAttaType(String attaType) {
            this.attaType = attaType;
        }

        public Object getClueId() {
            return clueId;
        }

        public void setClueId(Object clueId) {
            this.clueId = clueId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order clueAttaId, url, attaType must match the read order in the Parcel
            // constructor exactly, or the strings land in the wrong fields.
            dest.writeString(this.clueAttaId);
            dest.writeString(this.url);
            dest.writeString(this.attaType);
        }


        /**
         * This is the type's only constructor, so instances are built from a Parcel. It reads the
         * three strings back in the order they were written.
         */
        protected ClueAttasBean(Parcel in) {
            this.clueAttaId = in.readString();
            this.url = in.readString();
            this.attaType = in.readString();
        }

        /**
         * This CREATOR is used by createTypedArrayList in ClueBean's Parcel constructor to rebuild
         * each attachment. newArray returns an array of nulls.
         */
        public static final Creator<ClueAttasBean> CREATOR = new Creator<ClueAttasBean>() {
            @Override
            public ClueAttasBean createFromParcel(Parcel source) {
                return new ClueAttasBean(source);
            }

            @Override
            public ClueAttasBean[] newArray(int size) {
                return new ClueAttasBean[size];
            }
        };
    }

    /**
     * Null until set. writeTypedList writes a null list as a negative count, and
     * createTypedArrayList turns that back into null rather than an empty list.
     */
    private List<ClueAttasBean> clueAttas;

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean and in
     * any later parcel write.
     */
    public List<ClueAttasBean> getClueAttas() {
        return clueAttas;
    }

    public void setClueAttas(List<ClueAttasBean> clueAttas) {
        this.clueAttas = clueAttas;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must match the Parcel constructor field for field and type for type. A new
        // field has to be added at the same position in both, or every later read is shifted.
        dest.writeString(this.clueId);
        dest.writeInt(this.clueType);
        dest.writeString(this.content);
        dest.writeString(this.clueTitle);
        dest.writeLong(this.createTime);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.accountId);
        dest.writeString(this.taskId);
        dest.writeInt(this.status);
        dest.writeInt(this.score);
        dest.writeString(this.clueTypeName);
        dest.writeString(this.reason);
        dest.writeString(this.licencePlate);
        dest.writeString(this.detailAddress);
        dest.writeString(this.auditPhone);
        // writeParcelable stores the object's class name before its contents, so the reader can
        // find the right CREATOR.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.personName);
        dest.writeInt(this.disputeStatus);
        dest.writeString(this.commDetail);
        dest.writeString(this.companyDetail);
        // writeTypedList writes the count and then each element without a class name. The reader
        // therefore fixes the element type by passing ClueAttasBean.CREATOR.
        dest.writeTypedList(this.clueAttas);
    }


    /**
     * Mirrors writeToParcel. For example, the second read is readInt for clueType because the
     * second write was writeInt(clueType).
     */
    protected ClueBean(Parcel in) {
        this.clueId = in.readString();
        this.clueType = in.readInt();
        this.content = in.readString();
        this.clueTitle = in.readString();
        this.createTime = in.readLong();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.accountId = in.readString();
        this.taskId = in.readString();
        this.status = in.readInt();
        this.score = in.readInt();
        this.clueTypeName = in.readString();
        this.reason = in.readString();
        this.licencePlate = in.readString();
        this.detailAddress = in.readString();
        this.auditPhone = in.readString();
        // The JpUserBean class loader resolves the class name that writeParcelable stored, so the
        // nested user object can be rebuilt.
        this.account = in.readParcelable(JpUserBean.class.getClassLoader());
        this.personName = in.readString();
        this.disputeStatus = in.readInt();
        this.commDetail = in.readString();
        this.companyDetail = in.readString();
        // Yields null when the written list was null; otherwise it yields a new ArrayList with one
        // ClueAttasBean per element written.
        this.clueAttas = in.createTypedArrayList(ClueAttasBean.CREATOR);
    }

    /**
     * The Parcelable contract requires this static CREATOR. createFromParcel delegates to the
     * protected constructor, and newArray allocates a null-filled array of the requested size.
     */
    public static final Creator<ClueBean> CREATOR = new Creator<ClueBean>() {
        @Override
        public ClueBean createFromParcel(Parcel source) {
            return new ClueBean(source);
        }

        @Override
        public ClueBean[] newArray(int size) {
            return new ClueBean[size];
        }
    };
}
