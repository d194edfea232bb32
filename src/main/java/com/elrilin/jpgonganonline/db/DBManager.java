package com.elrilin.jpgonganonline.db;

import android.content.Context;

import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;

/**
 * Opens the signed-in user's own database file (one file per account id, so a second account on
 * the device never sees the first one's friends and groups) and hands out its session.
 */
public class DBManager {

    private final DaoMaster.DevOpenHelper mHelper;
    private DaoSession mDaoSession;

    private DBManager(Context context) {
        String userId = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
        mHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "jp_" + userId + ".db");
        mDaoSession = new DaoMaster(mHelper.getWritableDb()).newSession();
    }

    public static DBManager init(Context context) {
        return new DBManager(context);
    }

    public boolean isInitialized() {
        return mDaoSession != null;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /** Closes the database; the manager is unusable afterwards. */
    public void uninit() {
        if (mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
        mHelper.close();
    }
}
