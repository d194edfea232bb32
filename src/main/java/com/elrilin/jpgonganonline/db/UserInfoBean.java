/*
 * Plain data holder for one user's profile row, with a no-argument constructor and a getter/setter
 * pair per field. UserInfoBeanDao uses these to bind each field to a statement and to fill a fresh
 * object from a cursor. Only id serves as the row key, and it needs a value before the object is
 * inserted.
 */
package com.elrilin.jpgonganonline.db;

/**
 * The signed-in user's own profile as last fetched (table USER_INFO_BEAN, keyed by account id):
 * rank, points, unit, community and referrer.
 */
public class UserInfoBean {

    /**
     * Primary key of the USER_INFO_BEAN row; UserInfoBeanDao.hasKey reports false while it is
     * null.
     */
    private String id;
    private String name;
    private String portraitUri;
    private String userRankCode;
    /**
     * goldenBean and score are primitive ints, so they start at 0, are stored in NOT NULL columns
     * and never read back as null; every String field can read back as null.
     */
    private int goldenBean;
    private int score;
    private String adId;
    private String siId;
    private String companyName;
    private String communityId;
    private String communityName;
    private String pId;
    private String pPhone;
    private String rdId;

    /**
     * UserInfoBeanDao.readEntity creates objects through this constructor and then fills each
     * field with the setters.
     */
    public UserInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getUserRankCode() {
        return userRankCode;
    }

    public void setUserRankCode(String userRankCode) {
        this.userRankCode = userRankCode;
    }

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

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getSiId() {
        return siId;
    }

    public void setSiId(String siId) {
        this.siId = siId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getPId() {
        return pId;
    }

    /**
     * The DAO binds and reads this field through the exact names getPId and setPId.
     */
    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getPPhone() {
        return pPhone;
    }

    public void setPPhone(String pPhone) {
        this.pPhone = pPhone;
    }

    public String getRdId() {
        return rdId;
    }

    public void setRdId(String rdId) {
        this.rdId = rdId;
    }
}
