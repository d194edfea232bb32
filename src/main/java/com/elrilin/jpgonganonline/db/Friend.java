/*
 * Holds one friend as a plain object with a string id and four nullable text fields; FriendDao
 * copies it field by field to and from the FRIEND table's columns.
 */
package com.elrilin.jpgonganonline.db;

/**
 * Local row of a friend (table FRIEND, keyed by the friend's account id).
 */
public class Friend {

    /**
     * Primary key: FriendDao.createTable declares ID NOT NULL, so a row with a null id cannot be
     * stored.
     */
    private String id;
    private String userName;
    private String nick;
    private String phone;
    private String portrait;

    /**
     * FriendDao.readEntity needs this empty constructor before it fills each field from the
     * cursor.
     */
    public Friend() {
    }

    /**
     * Leaves nick, phone and portrait null, which FriendDao stores as SQL NULL.
     */
    public Friend(String id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    public Friend(String id, String userName, String nick, String phone, String portrait) {
        this.id = id;
        this.userName = userName;
        this.nick = nick;
        this.phone = phone;
        this.portrait = portrait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
