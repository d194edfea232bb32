/*
 * Records user actions in a local store and uploads them as a batch. fetchUserBehavior inserts a
 * row with a random id and the current time, and when the value returned by the insert is at least
 * MAX_LENGTH it calls uploadData. uploadData sends the stored user id with the stored list and
 * clears the store only on a successful response; on an error the rows are kept.
 */
package com.elrilin.jpgonganonline.utils;

import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserBehaviorBean;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.UUID;

/**
 * 用户行为
 */
public class UserBehaviorUtils {
    /**
     * Batch threshold: with 100, the insert that brings the returned value to 100 starts an
     * upload.
     */
    private static final int MAX_LENGTH = 100;
    /**
     * Read again before each upload, so the current user id is sent.
     */
    private static String accountId = (String) AppSharePreferenceMgr.get(AppApplication.getAppContext(), "sp_user_id", "");

    public static void fetchUserBehavior(RxManager mRxManager, String type, Integer moduleId, Integer submodulId) {
        // A random UUID without its four dashes gives a 32 character hex id.
        String id = UUID.randomUUID().toString().replaceAll("-", "");
        UserBehaviorBean userBehaviorBean = new UserBehaviorBean(id, System.currentTimeMillis(), type, moduleId, submodulId);
        long resultCount = JPUsersInfoManager.getInstance().insertUserBehavior(userBehaviorBean);
        // Because the test is >= rather than ==, every later insert uploads again until a
        // successful upload clears the store.
        if (resultCount >= MAX_LENGTH) {
            uploadData(mRxManager);
        }
    }

    public static void uploadData(RxManager mRxManager) {
        accountId = (String) AppSharePreferenceMgr.get(AppApplication.getAppContext(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .uploadUserBehavior(accountId, JPUsersInfoManager.getInstance().getUserBehaviorList())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(AppApplication.getAppContext(), false) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            // Clearing only on success keeps the rows for the next upload attempt
                            // if the server rejects the batch.
                            JPUsersInfoManager.getInstance().clearUserBehavior();
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }
}
