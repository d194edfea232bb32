/*
 * Maps GroupMemberDbBean objects to the GROUP_MEMBER_DB_BEAN table for greenDAO. Each field has a
 * Property whose ordinal fixes its column position. bindValues writes the non-null fields to those
 * positions, and readEntity reads them back by the same positions, counted from a cursor offset.
 * The key is the string groupUserId supplied by the caller, so updateKeyAfterInsert and getKey
 * return it unchanged. DaoMaster calls createTable and dropTable to build or rebuild the schema.
 */
package com.elrilin.jpgonganonline.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for GroupMemberDbBean keyed by groupUserId, the server's id of one membership.
 */
public class GroupMemberDbBeanDao extends AbstractDao<GroupMemberDbBean, String> {

    public static final String TABLENAME = "GROUP_MEMBER_DB_BEAN";

    /** Ordinals match the column order in createTable and the cursor offsets in readEntity. */
    public static class Properties {
        /**
         * Property(ordinal, type, field name, primary key flag, column name); GroupUserId at
         * ordinal 0 is the only key.
         */
        public final static Property GroupUserId = new Property(0, String.class, "groupUserId", true, "GROUP_USER_ID");
        public final static Property GroupAccountid = new Property(1, String.class, "groupAccountid", false, "GROUP_ACCOUNTID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        /**
         * The one numeric column; it is bound with bindLong and read with getInt.
         */
        public final static Property GroupStatus = new Property(3, Integer.class, "groupStatus", false, "GROUP_STATUS");
        public final static Property GroupRemark = new Property(4, String.class, "groupRemark", false, "GROUP_REMARK");
        public final static Property Nick = new Property(5, String.class, "nick", false, "NICK");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property UserName = new Property(7, String.class, "userName", false, "USER_NAME");
        public final static Property Pic = new Property(8, String.class, "pic", false, "PIC");
    }

    public GroupMemberDbBeanDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix makes repeated creation a no-op; DaoMaster's onCreate passes
        // false, so there an existing table is an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GROUP_USER_ID is TEXT PRIMARY KEY NOT NULL, so a null key fails and a repeated key
        // conflicts; the other eight columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_DB_BEAN\" (" + //
                "\"GROUP_USER_ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"GROUP_ACCOUNTID\" TEXT," + //
                "\"GROUP_ID\" TEXT," + //
                "\"GROUP_STATUS\" INTEGER," + //
                "\"GROUP_REMARK\" TEXT," + //
                "\"NICK\" TEXT," + //
                "\"PHONE\" TEXT," + //
                "\"USER_NAME\" TEXT," + //
                "\"PIC\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is ignored or raises an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_DB_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberDbBean entity) {
        // Statements are reused: clearing first keeps a null field NULL instead of the last row's value.
        stmt.clearBindings();
        // Positions are one-based, one above each Property ordinal: groupUserId at 1, pic at 9.
        String groupUserId = entity.getGroupUserId();
        if (groupUserId != null) {
            stmt.bindString(1, groupUserId);
        }
        String groupAccountid = entity.getGroupAccountid();
        if (groupAccountid != null) {
            stmt.bindString(2, groupAccountid);
        }
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
        // The Integer unboxes and widens to long for bindLong; a null is skipped, which leaves the
        // cleared position NULL.
        Integer groupStatus = entity.getGroupStatus();
        if (groupStatus != null) {
            stmt.bindLong(4, groupStatus);
        }
        String groupRemark = entity.getGroupRemark();
        if (groupRemark != null) {
            stmt.bindString(5, groupRemark);
        }
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(6, nick);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(9, pic);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberDbBean entity) {
        // Adapts the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so a cursor whose member columns start at offset 2
        // gives the key from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GroupMemberDbBean readEntity(Cursor cursor, int offset) {
        GroupMemberDbBean entity = new GroupMemberDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMemberDbBean entity, int offset) {
        entity.setGroupUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupAccountid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Checking isNull first keeps a stored NULL as null, since getInt alone would return 0 and
        // lose the difference.
        entity.setGroupStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGroupRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * rowId is ignored: the key is the caller's string, not SQLite's row number.
     */
    @Override
    protected final String updateKeyAfterInsert(GroupMemberDbBean entity, long rowId) {
        return entity.getGroupUserId();
    }

    @Override
    public String getKey(GroupMemberDbBean entity) {
        // Null-safe, unlike hasKey below, which dereferences the entity directly.
        return entity != null ? entity.getGroupUserId() : null;
    }

    @Override
    public boolean hasKey(GroupMemberDbBean entity) {
        return entity.getGroupUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
