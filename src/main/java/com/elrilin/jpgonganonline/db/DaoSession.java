/*
 * Builds one working set of DAOs over an open database from the configs that DaoMaster registered.
 * For each table it clones the shared config, gives the clone the requested identity scope and
 * creates the DAO with it. It then registers the DAO under its entity class, so the session's
 * generic entity calls reach the right DAO. Callers fetch DAOs through the getters, and clear
 * empties every identity cache without touching stored rows.
 */
package com.elrilin.jpgonganonline.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One open session on the local database, holding one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones; clear works on them, so each session's cache is separate from
     * every other session's.
     */
    private final DaoConfig friendDaoConfig;
    private final DaoConfig groupsDbBeanDaoConfig;
    private final DaoConfig groupMemberDbBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig userBehaviorBeanDaoConfig;

    private final FriendDao friendDao;
    private final GroupsDbBeanDao groupsDbBeanDao;
    private final GroupMemberDbBeanDao groupMemberDbBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final UserBehaviorBeanDao userBehaviorBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        friendDaoConfig = config(daoConfigMap, FriendDao.class, type);
        groupsDbBeanDaoConfig = config(daoConfigMap, GroupsDbBeanDao.class, type);
        groupMemberDbBeanDaoConfig = config(daoConfigMap, GroupMemberDbBeanDao.class, type);
        userInfoBeanDaoConfig = config(daoConfigMap, UserInfoBeanDao.class, type);
        userBehaviorBeanDaoConfig = config(daoConfigMap, UserBehaviorBeanDao.class, type);

        friendDao = new FriendDao(friendDaoConfig, this);
        groupsDbBeanDao = new GroupsDbBeanDao(groupsDbBeanDaoConfig, this);
        groupMemberDbBeanDao = new GroupMemberDbBeanDao(groupMemberDbBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        userBehaviorBeanDao = new UserBehaviorBeanDao(userBehaviorBeanDaoConfig, this);

        // registerDao maps an entity class to its DAO, which lets base-class methods such as
        // insert(entity) find the DAO from the object's class.
        registerDao(Friend.class, friendDao);
        registerDao(GroupsDbBean.class, groupsDbBeanDao);
        registerDao(GroupMemberDbBean.class, groupMemberDbBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(UserBehaviorBean.class, userBehaviorBeanDao);
    }

    /** Each session gets its own copy of the shared config, with its own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps the identity scope out of the map that DaoMaster shares among sessions; a
        // class missing from the map makes get return null and clone throw a NullPointerException.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * DBManager.uninit calls this before dropping the session, so cached entity objects are
     * released while the database contents stay as they are.
     */
    public void clear() {
        friendDaoConfig.clearIdentityScope();
        groupsDbBeanDaoConfig.clearIdentityScope();
        groupMemberDbBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        userBehaviorBeanDaoConfig.clearIdentityScope();
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public GroupsDbBeanDao getGroupsDbBeanDao() {
        return groupsDbBeanDao;
    }

    public GroupMemberDbBeanDao getGroupMemberDbBeanDao() {
        return groupMemberDbBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public UserBehaviorBeanDao getUserBehaviorBeanDao() {
        return userBehaviorBeanDao;
    }
}
