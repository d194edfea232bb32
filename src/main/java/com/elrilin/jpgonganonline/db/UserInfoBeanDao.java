/*
 * Maps UserInfoBean objects to rows of the USER_INFO_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the string id. createTable and dropTable manage the table. On writes the
 * base DAO fills a prepared statement through bindValues; on reads it builds or refills objects
 * through readKey and readEntity. Properties, the column list in createTable, the 1-based bind
 * indexes and the cursor offsets share one order, so column n is bound at n + 1 and read at offset
 * + n. Adding a field means changing all four together.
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
 * DAO for UserInfoBean keyed by the account id.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /** Ordinals match the column order in createTable and the cursor offsets in readEntity. */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PortraitUri = new Property(2, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property UserRankCode = new Property(3, String.class, "userRankCode", false, "USER_RANK_CODE");
        /**
         * GoldenBean and Score use int.class, matching the NOT NULL INTEGER columns and the
         * unconditional bindLong calls below.
         */
        public final static Property GoldenBean = new Property(4, int.class, "goldenBean", false, "GOLDEN_BEAN");
        public final static Property Score = new Property(5, int.class, "score", false, "SCORE");
        public final static Property AdId = new Property(6, String.class, "adId", false, "AD_ID");
        public final static Property SiId = new Property(7, String.class, "siId", false, "SI_ID");
        public final static Property CompanyName = new Property(8, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property CommunityId = new Property(9, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property CommunityName = new Property(10, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property PId = new Property(11, String.class, "pId", false, "P_ID");
        public final static Property PPhone = new Property(12, String.class, "pPhone", false, "P_PHONE");
        /**
         * RdId is the last column, ordinal 13, so a full row spans cursor offsets offset to offset
         * + 13 and bind indexes 1 to 14.
         */
        public final static Property RdId = new Property(13, String.class, "rdId", false, "RD_ID");
    }

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves
        // an existing table and its rows untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"NAME\" TEXT," + //
                "\"PORTRAIT_URI\" TEXT," + //
                "\"USER_RANK_CODE\" TEXT," + //
                "\"GOLDEN_BEAN\" INTEGER NOT NULL," + //
                "\"SCORE\" INTEGER NOT NULL," + //
                "\"AD_ID\" TEXT," + //
                "\"SI_ID\" TEXT," + //
                "\"COMPANY_NAME\" TEXT," + //
                "\"COMMUNITY_ID\" TEXT," + //
                "\"COMMUNITY_NAME\" TEXT," + //
                "\"P_ID\" TEXT," + //
                "\"P_PHONE\" TEXT," + //
                "\"RD_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent; with it, the call does nothing
        // in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Statements are reused: clearing first keeps a null field NULL instead of the last row's value.
        stmt.clearBindings();
        // Id goes to index 1; left unbound it stays NULL, which the NOT NULL primary key rejects,
        // so the id has to be set before an insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(3, portraitUri);
        }
        String userRankCode = entity.getUserRankCode();
        if (userRankCode != null) {
            stmt.bindString(4, userRankCode);
        }
        // The two ints are bound with no null check, so a freshly constructed object binds 0 for
        // both. Worked index: Score has ordinal 5, so it binds at 6 and is read back at offset +
        // 5.
        stmt.bindLong(5, entity.getGoldenBean());
        stmt.bindLong(6, entity.getScore());
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(7, adId);
        }
        String siId = entity.getSiId();
        if (siId != null) {
            stmt.bindString(8, siId);
        }
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(9, companyName);
        }
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(10, communityId);
        }
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(11, communityName);
        }
        String pId = entity.getPId();
        if (pId != null) {
            stmt.bindString(12, pId);
        }
        String pPhone = entity.getPPhone();
        if (pPhone != null) {
            stmt.bindString(13, pPhone);
        }
        String rdId = entity.getRdId();
        if (rdId != null) {
            stmt.bindString(14, rdId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Wraps the platform statement, so both bindValues overloads go through one binding
        // routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * The key sits in the first column of this entity's block, offset + 0; offset lets the
     * entity's columns start anywhere in the cursor row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new object and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        UserInfoBean entity = new UserInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPortraitUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserRankCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // GOLDEN_BEAN and SCORE are NOT NULL, so getInt is read without an isNull check, while the
        // string columns keep NULL as null.
        entity.setGoldenBean(cursor.getInt(offset + 4));
        entity.setScore(cursor.getInt(offset + 5));
        entity.setAdId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSiId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompanyName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCommunityId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCommunityName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRdId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * The key is the caller-set string id rather than the SQLite rowid, so rowId is ignored and
     * the id comes back unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // Returns null for a null entity; hasKey below has no such check and needs a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
