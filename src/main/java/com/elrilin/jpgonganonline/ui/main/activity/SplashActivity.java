/*
 * Decides where the app goes at launch and warms up the logged-in session on the way. initView
 * reads three stored preferences (first-start flag, login state, chat token), routes to the guide,
 * the main screen or the quick-login screen, and then finishes itself. For a logged-in user it
 * starts the RongIM connection and a user-info fetch before leaving. If the stored token is
 * rejected, reGetToken asks the server for a new one, stores it and connects again. A push message
 * passed in the intent is forwarded to MainActivity unchanged.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.LoginData;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.UserInfoRsp;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.push.notification.PushNotificationMessage;

public class SplashActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    /**
     * Read from "sp_is_first" with a default of true, so a device with nothing stored is treated
     * as a first start and sent to the guide.
     */
    private boolean isFirstStart;

    @Override
    public void initView() {
        // A launch carrying a data URI brings this task to the front along with the home screen.
        // The path segments are only logged and play no further part in routing.
        Uri data = getIntent().getData();
        if (data != null) {
            List<String> pathSegments = data.getPathSegments();
            Log.d("shamerss!!!", pathSegments.toString());
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }

        // When the intent is flagged as bringing an existing task to the front, the splash closes
        // at once, before any routing or session setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        pushNotificationMessage = getIntent().getParcelableExtra("pushNotificationMessage");
        isFirstStart = (boolean) AppSharePreferenceMgr.get(this, "sp_is_first", true);
        // Login state 1 means logged in. Any other value, including the default 2 when nothing is
        // stored, takes the logged-out route.
        int isLogin = (int) AppSharePreferenceMgr.get(this, "sp_login_state", 2);
        String token = (String) AppSharePreferenceMgr.get(this, "sp_user_token", "");
        if (isFirstStart) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            // With an empty token no connect is attempted, but the local user database is still
            // opened and the profile fetch still runs.
            if (isLogin == 1) {
                if (!TextUtils.isEmpty(token)) {
                    connect(token);
                }
                JPUsersInfoManager.getInstance().openDB();
                fetchUserInfo();
            }
            // The push message takes precedence over the normal route: it goes to MainActivity
            // even when the user is not logged in.
            if (pushNotificationMessage != null) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pushNotificationMessage", pushNotificationMessage);
                startActivity(intent);
                Log.e("splashactivity,pushmsg", pushNotificationMessage.getTargetId());
                finish();
            } else {
                if (isLogin == 1) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    startActivity(new Intent(this, SpeedyLoginActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * Opens the RongIM connection with the stored token. Only an incorrect token triggers
     * recovery; success and other errors are just logged.
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.d("SplashActivity", "--onTokenIncorrect");
                reGetToken(); //请从 APP 服务获取新 token
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("SplashActivity", "--onSuccess" + userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("SplashActivity", "--ErrorCode" + errorCode.getMessage());
            }
        });
    }

    /**
     * Requests a fresh chat token for the phone number stored under "sp_user_phone". The token is
     * saved and used only when the envelope is successful, the inner code is 200 and the token is
     * non-empty. Any other inner code, or an empty token, is dropped without a message. An
     * envelope failure or a transport error shows a toast.
     */
    private void reGetToken() {
        String userPhone = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getRcToken(userPhone)
                .compose(RxSchedulers.<RopResponse<LoginData.Token>>io_main())
                .subscribe(new RxSubscriber<RopResponse<LoginData.Token>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<LoginData.Token> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            LoginData.Token token = ropResponse.data;
                            if (token.getCode() == 200) {
                                String t = token.getToken();
                                if (!TextUtils.isEmpty(t)) {
                                    AppSharePreferenceMgr.put(SplashActivity.this, "sp_user_token", t);
                                    // On a bad token this second connect does not call reGetToken
                                    // again, so a rejected new token ends the chain instead of
                                    // looping.
                                    RongIM.connect(t, new RongIMClient.ConnectCallback() {
                                        @Override
                                        public void onTokenIncorrect() {
                                            Log.d("SplashActivity", "--onTokenIncorrect");
                                        }

                                        @Override
                                        public void onSuccess(String s) {
                                            Log.d("SplashActivity", "--onSuccess" + s);
                                            JPUsersInfoManager.getInstance().openDB();
                                            JPUsersInfoManager.getInstance().getUserInfo(s);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            Log.d("SplashActivity", "--onError");
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * Loads the account for "sp_user_id" and sends it three ways. The RongIM user-info cache gets
     * the id, name and avatar URI. A "bus_refresh_company" event carries the account detail's name
     * when that detail exists. The whole response is saved through JPUsersInfoManager.
     */
    private void fetchUserInfo() {
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .fetchUserInfo(userId)
                .compose(RxSchedulers.<RopResponse<UserInfoRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<UserInfoRsp>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<UserInfoRsp> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            JpUserBean user = ropResponse.data.getAccount();
                            Uri uri = Uri.parse(user.getShowUserPic());
                            UserInfo userInfo = new UserInfo(user.getId(), user.getUserName(), uri);
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            AccountDetail accountDetail = ropResponse.data.getAccountDetail();
                            if (accountDetail != null) {
                                mRxManager.post("bus_refresh_company", accountDetail.getSiName());
                            }
                            //将数据保存一份到本地
                            JPUsersInfoManager.getInstance().addUserInfoByHttpRsp(ropResponse.data);
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private long exitTime;
    PushNotificationMessage pushNotificationMessage;

    /**
     * Back needs two presses within 2000 ms to quit. Example: exitTime starts at 0, so the first
     * press always shows the toast and records a time, say 10000. A press at 11500 (gap 1500)
     * finishes and calls System.exit; one at 12500 (gap 2500) shows the toast again and resets the
     * timer. The key is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
