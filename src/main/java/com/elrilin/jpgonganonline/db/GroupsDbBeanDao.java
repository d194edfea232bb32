/*
 * Stores GroupsDbBean entities in the GROUPS_DB_BEAN SQLite table through greenDAO, with the group
 * id text as primary key. The static createTable and dropTable manage the schema, the two
 * bindValues overloads copy an entity's five fields into a statement, and readKey and the
 * readEntity methods copy a cursor row back. All of them share one column order: property ordinal
 * n is table column n, statement bind index n+1 and cursor column offset+n. A column change must
 * keep the Properties ordinals, the CREATE statement, both binders and both readers in step.
 */
package com.elrilin.jpgonganonline.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GroupsDbBeanDao extends AbstractDao<GroupsDbBean, String> {

    public static final String TABLENAME = "GROUPS_DB_BEAN";

    /**
     * Properties of entity GroupsDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only GroupId is flagged as key, and each ordinal must match the position used by the
         * bind and read methods.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupPic = new Property(2, String.class, "groupPic", false, "GROUP_PIC");
        public final static Property GroupUserid = new Property(3, String.class, "groupUserid", false, "GROUP_USERID");
        public final static Property GroupType = new Property(4, Integer.class, "groupType", false, "GROUP_TYPE");
    }


    public GroupsDbBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupsDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so running it on an existing table does nothing;
        // with false the statement fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS_DB_BEAN\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"GROUP_PIC\" TEXT," + // 2: groupPic
                "\"GROUP_USERID\" TEXT," + // 3: groupUserid
                "\"GROUP_TYPE\" INTEGER);"); // 4: groupType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table raises no error; stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPS_DB_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupsDbBean entity) {
        // Bindings are cleared first so that, on a reused statement, a null field is sent as SQL
        // NULL instead of keeping the previous entity's value; bind indexes are 1-based, one above
        // each property ordinal.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupPic = entity.getGroupPic();
        if (groupPic != null) {
            stmt.bindString(3, groupPic);
        }
 
        String groupUserid = entity.getGroupUserid();
        if (groupUserid != null) {
            stmt.bindString(4, groupUserid);
        }
 
        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            // The Integer is unboxed and widened to long for SQLite integer binding.
            stmt.bindLong(5, groupType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupsDbBean entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupPic = entity.getGroupPic();
        if (groupPic != null) {
            stmt.bindString(3, groupPic);
        }
 
        String groupUserid = entity.getGroupUserid();
        if (groupUserid != null) {
            stmt.bindString(4, groupUserid);
        }
 
        Integer groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindLong(5, groupType);
        }
    }

    /**
     * The key is the GROUP_ID column at the cursor offset, or null when that column holds NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupsDbBean readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a Java null, including groupType, which stays an Integer rather
        // than turning into zero.
        GroupsDbBean entity = new GroupsDbBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupPic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupUserid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // groupType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupsDbBean entity, int offset) {
        // Overwrites every field of the given entity, so in-memory values are replaced even where
        // the row holds NULL.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(GroupsDbBean entity, long rowId) {
        // The key is the entity's own group id, not the SQLite row id, so rowId is not used.
        return entity.getGroupId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GroupsDbBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupsDbBean entity) {
        // An entity counts as keyed once its group id is set; load and insertOrReplace match rows
        // on that value.
        return entity.getGroupId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
