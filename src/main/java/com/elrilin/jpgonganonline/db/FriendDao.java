/*
 * Maps Friend objects to the FRIEND table for greenDAO. Writes go through bindValues, which binds
 * each non-null field at its column position, and reads go through readEntity, which copies the
 * cursor columns back in the same order. The key is the friend's string id, supplied by the caller
 * rather than by SQLite, so updateKeyAfterInsert and getKey simply return it. DaoMaster calls
 * createTable and dropTable when the schema is created or rebuilt.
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
 * DAO for Friend keyed by the friend's account id.
 */
public class FriendDao extends AbstractDao<Friend, String> {

    public static final String TABLENAME = "FRIEND";

    /** Ordinals match the column order in createTable and the cursor offsets in readEntity. */
    public static class Properties {
        /**
         * Property(ordinal, type, field name, primary key flag, column name); the ordinal is the
         * column's zero-based position.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Nick = new Property(2, String.class, "nick", false, "NICK");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Portrait = new Property(4, String.class, "portrait", false, "PORTRAIT");
    }

    public FriendDao(DaoConfig config) {
        super(config);
    }

    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the flag set, running createTable on a file that already has FRIEND does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so inserting a Friend whose id is null fails, and a
        // second insert with the same id conflicts.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"USER_NAME\" TEXT," + //
                "\"NICK\" TEXT," + //
                "\"PHONE\" TEXT," + //
                "\"PORTRAIT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Friend entity) {
        // Statements are reused: clearing first keeps a null field NULL instead of the last row's value.
        stmt.clearBindings();
        // Bind positions are one-based, so each field goes to its Property ordinal plus one: id at
        // 1, portrait at 5.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(3, nick);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Friend entity) {
        // Wraps the raw Android statement so that both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where FRIEND's columns start in the cursor; with offset 3 the id is read from
        // column 3 and the portrait from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        Friend entity = new Friend();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * rowId is ignored because the key is the caller's string id, not SQLite's row number.
     */
    @Override
    protected final String updateKeyAfterInsert(Friend entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Friend entity) {
        // Returns null for a null entity, whereas hasKey below would throw on one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Friend entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
