/*
 * Keeps a local greenDAO cache of friends, groups, group members, user profiles and behavior
 * records, and feeds names and portraits into the RongIM user and group caches. init creates the
 * shared instance; openDB must run before other calls, since it opens the database, fills the DAO
 * fields and starts the worker thread used for asynchronous lookups. getUserInfo and getGroupInfo
 * read local tables on that thread and fall back to a server request through Api when nothing is
 * stored. Other methods read or write tables; most return null, false or zero, or do nothing,
 * while their DAO is unset.
 */
package com.elrilin.jpgonganonline.db;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.ReferrerBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.UserInfoRsp;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.RongGenerate;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class JPUsersInfoManager {

    /**
     * Bound to the main looper by the constructor; being static, it is replaced each time an
     * instance is built.
     */
    static Handler mHandler;
    /**
     * Set by init; getInstance returns null until init has run, and a second init swaps in a fresh
     * instance whose database is not yet opened.
     */
    private static JPUsersInfoManager sInstance;
    private final Context mContext;

    /**
     * The DAO fields are filled by openDB and cleared by closeDB; while one is null, the methods
     * using it skip their work.
     */
    private DBManager mDBManager;
    private FriendDao mFriendDao;
    private GroupsDbBeanDao mGroupsDao;
    private GroupMemberDbBeanDao mGroupMemberDao;
    private UserInfoBeanDao mUserInfoBeanDao;
    private UserBehaviorBeanDao mUserBehaviorBeanDao;

    /**
     * The worker thread and its Handler run the getUserInfo, getGroupInfo, addFriend and
     * addGroupMember jobs off the caller's thread; both exist only between openDB and closeDB.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;

    private static final String TAG = "JPUsersInfoManager";

    public static void init(Context context) {
        RLog.d(TAG, "JPUsersInfoManager init");
        sInstance = new JPUsersInfoManager(context);
    }

    public static JPUsersInfoManager getInstance() {
        return sInstance;
    }

    public JPUsersInfoManager(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void openDB() {
        RLog.d(TAG, "SealUserInfoManager openDB");
        // Opens only when there is no manager or it reports itself uninitialized, so repeated
        // calls while open keep the current thread and DAOs.
        if (mDBManager == null || !mDBManager.isInitialized()) {
            mDBManager = DBManager.init(mContext);
            mWorkThread = new HandlerThread("sealUserInfoManager");
            mWorkThread.start();
            // The thread is started first because getLooper only yields a looper for a running
            // HandlerThread.
            mWorkHandler = new Handler(mWorkThread.getLooper());
            // These getters read the session from mDBManager, so they must follow DBManager.init.
            mFriendDao = getFriendDao();
            mGroupsDao = getGroupsDao();
            mGroupMemberDao = getGroupMemberDao();
            mUserInfoBeanDao = getUserInfoBeanDao();
            mUserBehaviorBeanDao = getUserBehaviorBeanDao();
        }
    }

    public void closeDB() {
        RLog.d(TAG, "SealUserInfoManager closeDB");
        if (mDBManager != null) {
            // The database is released before the DAO references are dropped; later queries see
            // null DAOs and return early.
            mDBManager.uninit();
            mDBManager = null;
            mFriendDao = null;
            mGroupsDao = null;
            mGroupMemberDao=null;
            mUserInfoBeanDao=null;
            mUserBehaviorBeanDao = null;
        }

        if (mWorkThread != null) {
            // quit stops the looper and discards queued messages, so posted lookups or inserts
            // that have not started never run.
            mWorkThread.quit();
            mWorkThread = null;
            mWorkHandler = null;
        }
    }

    /**
     * This and the other DAO getters return null when the manager or its session is missing, so
     * openDB can leave a DAO field null.
     */
    private FriendDao getFriendDao() {
        if (mDBManager == null || mDBManager.getDaoSession() == null)
            return null;

        return mDBManager.getDaoSession().getFriendDao();
    }

    private GroupsDbBeanDao getGroupsDao() {
        if (mDBManager == null || mDBManager.getDaoSession() == null)
            return null;

        return mDBManager.getDaoSession().getGroupsDbBeanDao();
    }

    private GroupMemberDbBeanDao getGroupMemberDao() {
        if (mDBManager == null || mDBManager.getDaoSession() == null)
            return null;

        return mDBManager.getDaoSession().getGroupMemberDbBeanDao();
    }

    private UserInfoBeanDao getUserInfoBeanDao() {
        if (mDBManager == null || mDBManager.getDaoSession() == null)
            return null;

        return mDBManager.getDaoSession().getUserInfoBeanDao();
    }

    private UserBehaviorBeanDao getUserBehaviorBeanDao(){
        if (mDBManager == null || mDBManager.getDaoSession() == null)
            return null;

        return mDBManager.getDaoSession().getUserBehaviorBeanDao();
    }

    /**
     * Empty ids are ignored; mWorkHandler comes from openDB, so that call must come first. On the
     * worker thread a friend list refresh for the logged-in user is started on every call, then
     * member rows whose account id equals userId are looked up. A match supplies id, name and
     * portrait to RongIM; with no row, or an unset DAO, the profile is fetched from the server
     * instead.
     */
    public void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                getContract((String) AppSharePreferenceMgr.get(mContext, "sp_user_id", ""));
                List<GroupMemberDbBean> list = getGroupMembersWithUserId(userId);
                if (list != null && list.size() > 0) {
                    // When the account belongs to several groups, only the first returned row is
                    // used.
                    GroupMemberDbBean member = list.get(0);
                    UserInfo userInfo = new UserInfo(member.getGroupAccountid(), member.getUserName(), Uri.parse(member.getPic()));
                    RLog.d(TAG, "SealUserInfoManager getUserInfo from GroupMemberDbBean db " + userId + " " + userInfo.getName() + " " + userInfo.getPortraitUri());
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    syncUserInfoById(userId);
                }
            }
        });
    }

    /**
     * 请求通讯录
     */
    private void getContract(final String userId) {
        // A successful response is stored through addFriends, replacing friend rows with the same
        // keys in one transaction; errors are ignored.
        Api.getDefault(Api.HOST_MAIN).getFriends(userId, "")
                .compose(RxSchedulers.<RopResponse<List<JpUserBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> listTPage) {
                        if (listTPage.isSuccessful()) {//真正请求成功
                            getInstance().addFriends(listTPage.data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                });
    }

    /**
     * Follows the getUserInfo pattern: on the worker thread a stored GroupsDbBean supplies name
     * and portrait to RongIM, otherwise syncGroupInfoById asks the server. An empty id does
     * nothing.
     */
    public void getGroupInfo(String groupsId) {
        if (!TextUtils.isEmpty(groupsId)) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    GroupsDbBean groupsDbBean = getGroupsByID(groupsId);
                    if (groupsDbBean != null) {
                        Group groupInfo;
                        // An empty picture gives a null portrait instead of parsing empty text
                        // into a Uri.
                        if (TextUtils.isEmpty(groupsDbBean.getGroupPic())) {
                            groupInfo = new Group(groupsId, groupsDbBean.getGroupName(), null);
                        } else {
                            groupInfo = new Group(groupsId, groupsDbBean.getGroupName(), Uri.parse(groupsDbBean.getGroupPic()));
                        }

                        RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                        RLog.d(TAG, "SealUserInfoManager getGroupInfo from db " + groupsId + " " + groupInfo.getName() + " " + groupInfo.getPortraitUri());
                    } else {
                        syncGroupInfoById(groupsId);
                    }
                }
            });
        }
    }



    /**
     * Returns every member row, across all groups, whose GroupAccountid equals the argument; null
     * for an empty argument or unset DAO, an empty list when nothing matches.
     */
    public List<GroupMemberDbBean> getGroupMembersWithUserId(String groupAccountId) {
        if (TextUtils.isEmpty(groupAccountId)) {
            return null;
        }
        if (mGroupMemberDao != null) {
            return mGroupMemberDao.queryBuilder().where(GroupMemberDbBeanDao.Properties.GroupAccountid.eq(groupAccountId)).list();
        }
        return null;
    }


    /**
     * Loads by primary key; null for an empty id, an unset DAO or a missing row.
     */
    public GroupsDbBean getGroupsByID(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        if (mGroupsDao != null) {
            return mGroupsDao.load(groupId);
        }
        return null;
    }

    /**
     * The request is made with the stored user id of the logged-in user; on success the returned
     * id, name and portrait go only to RongIM's cache, nothing is written locally, and errors are
     * ignored.
     */
    private void syncUserInfoById(final String userId) {
        //用户的信息ID
        JpUserBean user = new JpUserBean(userId);
        Api.getDefault(Api.HOST_MAIN).getSearchResult((String) AppSharePreferenceMgr.get(mContext, "sp_user_id", ""), user)
                .compose(RxSchedulers.<RopResponse<JpUserBean>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<JpUserBean> user) {
                        if (user.isSuccessful()) { //成功了
                            JpUserBean item = user.data;
                            UserInfo userInfo;
                            // Without a picture, the portrait Uri comes from
                            // RongGenerate.generateDefaultAvatar using the user's name and id.
                            if (TextUtils.isEmpty(item.getPic())) {
                                userInfo = new UserInfo("" + item.getId(), item.getUserName(), Uri.parse(RongGenerate.generateDefaultAvatar(item.getUserName(), "" + item.getId())));
                            } else {
                                userInfo = new UserInfo("" + item.getId(), item.getUserName(), Uri.parse(item.getPic()));
                            }

                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }

                });
    }

    /**
     * The server reply supplies only the group name to RongIM; no local row is written, so later
     * getGroupInfo calls for this id go to the server again.
     */
    private void syncGroupInfoById(final String groupId) {
        //根据组ID去请求群成员
        String user_id = (String) AppSharePreferenceMgr.get(mContext, "sp_user_id", "");
        Api.getDefault(Api.HOST_MAIN).queryGroupMember(user_id, groupId)
                .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> jpGroup) {
                        if (jpGroup.isSuccessful()) {//真正请求成功
                            Group groupInfo = new Group(groupId, jpGroup.data.getGroupName(), Uri.parse(""));
                            RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                    }

                });
    }


    /**
     * The insert runs on the worker thread and replaces any row with the same key; a null friend
     * or unset DAO is skipped there.
     */
    public void addFriend(final Friend friend) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFriendDao == null || friend == null)
                    return;
                mFriendDao.insertOrReplace(friend);
            }
        });
    }

    /**
     * Runs on the caller's thread; the converted row replaces any stored group with the same id.
     */
    public void addGroup(JPGroup jpGroup) {
        if (mGroupsDao == null || jpGroup == null) {
            return;
        }
        mGroupsDao.insertOrReplace(jpGroup.transJpGrouup2DBGroup());
    }

    public void addGroupMember(final GroupMemberDbBean groupMemberDbBean) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGroupMemberDao == null || groupMemberDbBean == null) {
                    return;
                }
                mGroupMemberDao.insertOrReplace(groupMemberDbBean);
            }
        });
    }

    /**
     * Members with a non-empty tag are skipped; the rest are converted with groupId and written in
     * one transaction. Example: five members, two tagged, gives three rows. A null or empty list
     * does nothing.
     */
    public void addGroupMembers(List<GroupMember> groupMemberHttpList, String groupId) {
        if (null != groupMemberHttpList && groupMemberHttpList.size() > 0) {
            List<GroupMemberDbBean> list = new ArrayList();
            for (GroupMember groupMemberHttp : groupMemberHttpList) {
                if (!TextUtils.isEmpty(groupMemberHttp.getTag())) {
                    continue;
                } else {
                    list.add(groupMemberHttp.transGroupMemberHttp2DbBean(groupId));
                }
            }
            if (list.size() > 0 && mGroupMemberDao != null) {
                mGroupMemberDao.insertOrReplaceInTx(list);
            }
        }
    }

    /**
     * Both ids must be non-empty; unique() returns null when no row matches and throws when
     * several do.
     */
    public GroupMemberDbBean getGroupMemberByID(String groupID, String groupAccountId) {
        if (TextUtils.isEmpty(groupID)) {
            return null;
        }
        if (TextUtils.isEmpty(groupAccountId)) {
            return null;
        }
        if (mGroupMemberDao != null) {
            return mGroupMemberDao.queryBuilder().
                    where(GroupMemberDbBeanDao.Properties.GroupId.eq(groupID), GroupMemberDbBeanDao.Properties.GroupAccountid.eq(groupAccountId))
                    .unique();

        }

        return null;
    }

    /**
     * Runs on the calling thread. The converted list is returned even when the DAO is unset and
     * nothing was stored; null or empty input returns null.
     */
    public List<Friend> addFriends(List<JpUserBean> fromThdFriendList) {
        if (null != fromThdFriendList && fromThdFriendList.size() > 0) {
            List<Friend> list = new ArrayList();
            for (JpUserBean user : fromThdFriendList) {
                list.add(user.transUser2Friend());
            }
            if (list.size() > 0 && mFriendDao != null) {
                mFriendDao.insertOrReplaceInTx(list);
            }
            return list;
        }
        return null;
    }


    public void addUserInfo(UserInfoBean userInfoBean) {
        if (mUserInfoBeanDao == null || userInfoBean == null) {
            return;
        }
        mUserInfoBeanDao.insertOrReplace(userInfoBean);
    }

    /**
     * The account and its rank object are read without checks, so both must be present; account
     * detail and referrer are optional, leaving their fields unset when absent.
     */
    public void addUserInfoByHttpRsp(UserInfoRsp userInfoRsp){
        AccountDetail accountDetail = userInfoRsp.getAccountDetail();
        JpUserBean jpUserBean = userInfoRsp.getAccount();
        ReferrerBean recommendDetail = userInfoRsp.getRecommendDetail();
        UserInfoBean userInfoBean=new UserInfoBean();
        userInfoBean.setId(jpUserBean.getId());
        userInfoBean.setName(jpUserBean.getUserName());
        userInfoBean.setUserRankCode(jpUserBean.getUserRankVo().getUserRankCode());
        userInfoBean.setGoldenBean(jpUserBean.getUserRankVo().getGoldenBean());
        userInfoBean.setScore(jpUserBean.getUserRankVo().getScore());
        if(accountDetail!=null){
            userInfoBean.setAdId(accountDetail.getAdId());
            userInfoBean.setSiId(accountDetail.getSiId());
            userInfoBean.setCompanyName(accountDetail.getSiName());
            userInfoBean.setCommunityName(accountDetail.getCommName());
            userInfoBean.setCommunityId(accountDetail.getCommId());
        }
        if(recommendDetail!=null){
            userInfoBean.setPId(recommendDetail.getpId());
            userInfoBean.setPPhone(recommendDetail.getPPhone());
            userInfoBean.setRdId(recommendDetail.getRdId());
        }
        if (mUserInfoBeanDao == null || userInfoBean == null) {
            return;
        }
        mUserInfoBeanDao.insertOrReplace(userInfoBean);
    }

    /**
     * unique() returns null for no match and throws if several rows share the id.
     */
    public UserInfoBean getUserInfoById(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (mUserInfoBeanDao != null) {
            return mUserInfoBeanDao.queryBuilder().
                    where(UserInfoBeanDao.Properties.Id.eq(userId))
                    .unique();
        }
        return null;
    }

    /**
     * Returns null for an empty id, an unset DAO or no match; several matches make unique() throw.
     */
    public Friend getFriendByID(String friendUID) {
        if (TextUtils.isEmpty(friendUID)) {
            return null;
        }
        if (mFriendDao != null) {
            return mFriendDao.queryBuilder().
                    where(FriendDao.Properties.Id.eq(friendUID))
                    .unique();
        }
        return null;
    }

    /**
     * Several stored friends with the same phone make unique() throw.
     */
    public Friend getFriendByPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        if (mFriendDao != null) {
            return mFriendDao.queryBuilder().
                    where(FriendDao.Properties.Phone.eq(phone))
                    .unique();
        }
        return null;
    }


    /**
     * Returns all stored friends, or null while the DAO is unset.
     */
    public List<Friend> getFriends() {
        if (mFriendDao != null) {
            return mFriendDao.loadAll();
        }
        return null;
    }

    /**
     * True only when a stored friend has exactly this phone number.
     */
    public boolean isFriendsRelationship(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }

        Friend friend = getFriendByPhone(phoneNum);
        if (friend != null) {
            return true;
        }

        return false;
    }

    /**
     * True only when a stored friend has exactly this id.
     */
    public boolean isFriendShipById(String friendId) {
        if (TextUtils.isEmpty(friendId)) {
            return false;
        }
        Friend friend = getFriendByID(friendId);
        if (friend != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the total number of stored behavior rows after the optional insert, found by loading
     * the whole list. Example: with four rows, a bean with a new key gives 5, while one whose key
     * exists replaces that row and gives 4. An unset DAO gives 0.
     */
    public int insertUserBehavior(UserBehaviorBean userBehaviorBean){
        if (mUserBehaviorBeanDao != null) {
            if(userBehaviorBean!=null){
                mUserBehaviorBeanDao.insertOrReplace(userBehaviorBean);
            }
            return mUserBehaviorBeanDao.queryBuilder().list().size();
        }
        return 0;
    }

    public List<UserBehaviorBean> getUserBehaviorList(){
        if (mUserBehaviorBeanDao != null) {
            return mUserBehaviorBeanDao.queryBuilder().list();
        }
        return null;
    }

    /**
     * True means every behavior row was deleted; false means the DAO was unset and nothing ran.
     */
    public boolean clearUserBehavior(){
        if (mUserBehaviorBeanDao != null) {
            mUserBehaviorBeanDao.deleteAll();
            return true;
        }
        return false;
    }

}
