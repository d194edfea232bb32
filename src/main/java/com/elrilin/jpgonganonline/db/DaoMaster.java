/*
 * Defines the local database schema on top of greenDAO. Static helpers create or drop the five
 * tables in one fixed order. The constructor registers each DAO class so that its config enters
 * daoConfigMap, and newSession turns that map into a DaoSession. OpenHelper builds the tables when
 * the file is first made, and DevOpenHelper rebuilds them whenever the version changes.
 */
package com.elrilin.jpgonganonline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the local database: knows the five DAOs and creates or drops all their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the DaoMaster and the open helper; raising it makes DevOpenHelper.onUpgrade
     * drop and recreate every table, wiping all local rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FriendDao.createTable(db, ifNotExists);
        GroupsDbBeanDao.createTable(db, ifNotExists);
        GroupMemberDbBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        UserBehaviorBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FriendDao.dropTable(db, ifExists);
        GroupsDbBeanDao.dropTable(db, ifExists);
        GroupMemberDbBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        UserBehaviorBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * A DAO class left out here has no entry in daoConfigMap, so DaoSession.config would fail on
     * map.get for it.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FriendDao.class);
        registerDaoClass(GroupsDbBeanDao.class);
        registerDaoClass(GroupMemberDbBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(UserBehaviorBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope maps each loaded key to one cached object for the life of the session, so
        // repeated loads return the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables when the database file is first made. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false: this runs only on a fresh file, and a table that already
            // exists would make CREATE TABLE throw.
            createAllTables(db, false);
        }
    }

    /** On a schema change, drops every table and creates them anew (the cached data is refetched). */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // ifExists is true, so a table missing from the old file does not abort the upgrade
            // before onCreate recreates everything.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
