/*
 * Maps UserBehaviorBean objects to rows of the USER_BEHAVIOR_BEAN SQLite table through greenDAO's
 * AbstractDao, with the string id as primary key. createTable and dropTable manage the table. On
 * writes the base DAO calls bindValues to fill a prepared statement, and on reads it calls readKey
 * and readEntity on a cursor. Properties, the column list in createTable, the 1-based bind indexes
 * and the cursor offsets all use one order: column n is bound at n + 1 and read at offset + n.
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
 * DAO for UserBehaviorBean keyed by its random id.
 */
public class UserBehaviorBeanDao extends AbstractDao<UserBehaviorBean, String> {

    public static final String TABLENAME = "USER_BEHAVIOR_BEAN";

    /** Ordinals match the column order in createTable and the cursor offsets in readEntity. */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * createTime is a primitive long, so its column is NOT NULL and it is bound and read
         * without a null check; the other non-key fields are nullable.
         */
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ModuleId = new Property(3, Integer.class, "moduleId", false, "MODULE_ID");
        public final static Property SubModuleId = new Property(4, Integer.class, "subModuleId", false, "SUB_MODULE_ID");
    }

    public UserBehaviorBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBehaviorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEHAVIOR_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"CREATE_TIME\" INTEGER NOT NULL," + //
                "\"TYPE\" TEXT," + //
                "\"MODULE_ID\" INTEGER," + //
                "\"SUB_MODULE_ID\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEHAVIOR_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBehaviorBean entity) {
        // Statements are reused: clearing first keeps a null field NULL instead of the last row's value.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects, so the id
        // must be set before an insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        Integer moduleId = entity.getModuleId();
        if (moduleId != null) {
            stmt.bindLong(4, moduleId);
        }
        Integer subModuleId = entity.getSubModuleId();
        if (subModuleId != null) {
            stmt.bindLong(5, subModuleId);
        }
    }

    /**
     * Wraps the platform statement and delegates, so both statement types share one binding
     * routine.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBehaviorBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserBehaviorBean readEntity(Cursor cursor, int offset) {
        UserBehaviorBean entity = new UserBehaviorBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBehaviorBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // No isNull check here: the column is NOT NULL, so getLong always finds a value.
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The isNull check keeps a NULL module id as a null Integer rather than turning it into a
        // number; the sub-module id below works the same way.
        entity.setModuleId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubModuleId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    /**
     * The key is the caller-set string id, not SQLite's rowid, so the rowId from the insert is
     * ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(UserBehaviorBean entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(UserBehaviorBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this method does not accept a null entity, because it dereferences the entity
     * directly.
     */
    @Override
    public boolean hasKey(UserBehaviorBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
