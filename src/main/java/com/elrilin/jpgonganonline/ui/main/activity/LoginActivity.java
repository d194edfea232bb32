/*
 * Password login screen. initView sends the user straight to MainActivity when the saved login
 * state is 1; otherwise it fills in the phone number from preferences or from intent extras.
 * onClick handles five views. The login button validates the input and calls uploadLogin, which on
 * server success clears the preferences, writes the new session and passes the token to connect
 * for Rong IM. After Rong accepts the token, fetchUserInfo opens MainActivity and getMarkList
 * stores the friend list. If Rong rejects the token, reGetToken asks the server for a new one and
 * reconnects. Each request is registered with mRxManager. A Rong failure writes login state 2
 * back.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.AccountDetail;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.LoginData;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.UserInfoRsp;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Written by LoginActivity$$ViewBinder.bind and set to null by its unbind; they are
     * package-private so the binder can assign them.
     */
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_mima)
    EditText etPwd;
    @Bind(R.id.iv_chakan_pass)
    ImageView ivChakan;

    /**
     * 启动方式
     */
    public static void startAction(Activity activity) {
        // Starts the screen from any activity without finishing the caller.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        //设置activity切换的淡入淡出动画
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }


    @Override
    public void initView() {
        // The default is 2 when the key is absent. uploadLogin writes 1 after a server login
        // succeeds, and Rong connect failures write 2 back. finish() does not return, so the setup
        // below still runs on the closing activity.
        int loginState = (int) AppSharePreferenceMgr.get(LoginActivity.this, "sp_login_state", 2);
        if (loginState == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        //添加监听
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires whenever an edit leaves exactly 11 characters. Typing the 11th digit
                // triggers it; adding a 12th does not.
                if (s.length() == 11) {
                    AMUtils.onInactive(mContext, etPhone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // uploadLogin saves this phone after each successful server login. The cursor is placed
        // after its last character.
        String phoneNumber = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhone.setText(phoneNumber);
            etPhone.setSelection(phoneNumber.length());
        }
        // Both extras must be present. They run after the saved-phone prefill, so the extra phone
        // replaces it; no cursor move is made here.
        if (getIntent().getStringExtra("newPass") != null && getIntent().getStringExtra("phone") != null) {
            etPwd.setText(getIntent().getStringExtra("newPass"));
            etPhone.setText(getIntent().getStringExtra("phone"));
        }

    }


    @OnClick({R.id.tv_speedy_login, R.id.iv_chakan_pass, R.id.iv_more, R.id.tv_forget_pwd, R.id.tv_login})
    public void onClick(View view) {
        // One handler serves all five clicked views, told apart by view id.
        switch (view.getId()) {
            case R.id.tv_speedy_login://极速登录
                // Finishing keeps this screen from staying under the other login screen in the
                // back stack.
                startActivity(new Intent(this, SpeedyLoginActivity.class));
                finish();
                break;
            case R.id.iv_chakan_pass://查看密码
                // Compares against the shared singleton. Any other method, including
                // PasswordTransformationMethod or none, falls to the else branch and reveals the
                // text. ivChakan is selected exactly while the password is visible.
                if (etPwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivChakan.setSelected(false);
                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivChakan.setSelected(true);
                }
                //切换后将EditView的光标置于末尾
                etPwd.setSelection(etPwd.getText().toString().trim().length());
                break;
            case R.id.iv_more://其它登陆方式
                ToastUitl.showShort("稍后开通");
                break;
            case R.id.tv_forget_pwd://忘记密码
                // No finish here, so pressing back returns to this screen.
                startActivity(new Intent(this, ForgotPassActivity.class));
                break;
            case R.id.tv_login:
                // Both values are trimmed, so the space check below only catches inner spaces. For
                // example, " abc " is sent as "abc", while "ab c" is rejected.
                String phone = etPhone.getText().toString().trim();
                String password = etPwd.getText().toString().trim();
                // The checks run in order: empty phone, phone format, empty password, spaces. The
                // first that fails shows its toast and returns without a request.
                if (TextUtils.isEmpty(phone)) {
                    ToastUitl.showShort(R.string.phone_number_is_null);
                    return;
                }
                if (!AMUtils.isMobile(phone)) {
                    ToastUitl.showShort("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUitl.showShort(R.string.password_is_null);
                    return;
                }
                if (password.contains(" ")) {
                    ToastUitl.showShort(R.string.password_cannot_contain_spaces);
                    return;
                }
                uploadLogin(phone, password);
                break;
        }
    }


    /**
     * 登录请求
     */
    private void uploadLogin(String phone, String pass) {
        // Added to mRxManager along with every other request here. The false passed to
        // RxSubscriber goes to its constructor and is not explained by this code.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).login(phone, pass)
                .compose(RxSchedulers.<RopResponse<LoginData>>io_main())
                .subscribe(new RxSubscriber<RopResponse<LoginData>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens when the request starts and is closed in both
                        // _onNext and _onError.
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse<LoginData> loginBean) {
                        stopProgressDialog();
                        if (loginBean.isSuccessful()) {

                            LoginData loginData = loginBean.data;
                            JpUserBean userBean = loginData.getAccount();
                            // The Rong token comes from the token result nested in the login data.
                            String token = loginBean.data.getTokenResult().getToken();

                            // clear wipes every saved preference before the new session is
                            // written, so no value from an earlier account survives. Login state
                            // becomes 1 here, before the Rong connection is tried.
                            AppSharePreferenceMgr.clear(LoginActivity.this);
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_is_first", false);
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_phone", phone);
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_id", userBean.getId());
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_name", userBean.getUserName());
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_login_state", 1);
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_img", userBean.getShowUserPic());
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_token", token);
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_main_page_typr", loginData.getRoleType());
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_is_auditer", loginData.isAuditer());
                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_is_statistics_show", loginData.isStatisticsShow());
                            //登陆到融云服务器
                            //当token错误的时候，再重新获取token
                            connect(token);
                        } else {
                            // Server-side rejection shows the server's message and saves nothing.
                            ToastUitl.showShort(loginBean.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }


    /**
     * 融云登陆
     */
    private void connect(String token) {
        // The callbacks cover a rejected token, success and failure.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * Token 错误，重新获取 Token
             */
            @Override
            public void onTokenIncorrect() {
                Log.d("LoginActivity", "--onTokenIncorrect");
                // reGetToken reads the phone just saved under sp_user_phone by uploadLogin.
                reGetToken();
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                // Closes the activity held in SpeedyLoginActivity's static instance field.
                SpeedyLoginActivity.instance.finish();
                Log.d("connect_rc", "connect_rc--onSuccess" + userid);
                // The database is opened before fetchUserInfo and getMarkList, whose results are
                // written through JPUsersInfoManager.
                JPUsersInfoManager.getInstance().openDB();
                fetchUserInfo();//获取自己的融云信息
                // Only fetchUserInfo's success moves on to MainActivity; the friend list result is
                // only stored, so the two requests do not wait for each other.
                new Thread(() -> getMarkList()).start();
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The failure is logged and shown, and the saved login state is reset. The progress
                // dialog is already closed, so the user is left on the login screen.
                Log.d("connect_rc", errorCode.getMessage());
                AppSharePreferenceMgr.put(LoginActivity.this, "sp_login_state", 2);
                ToastUitl.showShort(errorCode.getMessage());
            }
        });
    }

    /**
     * 重新获取融云token
     */
    final void reGetToken() {
        // The phone comes from preferences, written by uploadLogin during this login.
        String phoneNumber = (String) AppSharePreferenceMgr.get(this, "sp_user_phone", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getRcToken(phoneNumber)
                .compose(RxSchedulers.<RopResponse<LoginData.Token>>io_main())
                .subscribe(new RxSubscriber<RopResponse<LoginData.Token>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<LoginData.Token> tokenBean) {
                        if (tokenBean.isSuccessful()) {
                            LoginData.Token t = tokenBean.data;
                            // Reconnects only when the request succeeded, the returned code is 200
                            // and the token is non-empty. Otherwise the callback ends with no
                            // further step.
                            if (t.getCode() == 200) {
                                String newToken = t.getToken();
                                if (!TextUtils.isEmpty(newToken)) {
                                    // The new token replaces the one saved by uploadLogin.
                                    AppSharePreferenceMgr.put(LoginActivity.this, "sp_user_token", newToken);
                                    RongIM.connect(newToken, new RongIMClient.ConnectCallback() {
                                        @Override
                                        public void onTokenIncorrect() {
                                            // A second rejection is only logged and does not call
                                            // reGetToken again, so retries cannot repeat.
                                            Log.d("LoginActivity", "--onTokenIncorrect");
                                        }

                                        /**
                                         * 连接融云成功
                                         * @param userid 当前 token 对应的用户 id
                                         */
                                        @Override
                                        public void onSuccess(String userid) {
                                            Log.d("LoginActivity", "--onSuccess" + userid);
                                            // Unlike connect's success path, this one loads the
                                            // user through getUserInfo, fetches no friend list and
                                            // goes straight to MainActivity.
                                            JPUsersInfoManager.getInstance().openDB();
                                            JPUsersInfoManager.getInstance().getUserInfo(userid);
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            LoginActivity.this.finish();
                                        }

                                        /**
                                         * 连接融云失败
                                         * @param errorCode 错误码
                                         */
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            Log.d("LoginActivity", "--onError");
                                            // Same reset as in connect's onError: state 2 means
                                            // initView will not skip this screen next time.
                                            AppSharePreferenceMgr.put(LoginActivity.this, "sp_login_state", 2);
                                            ToastUitl.showShort(errorCode.getMessage());
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUitl.showShort(tokenBean.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 获取好友列表
     */
    final void getMarkList() {
        // Uses the user id saved by uploadLogin. The second argument is passed as an empty string.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getFriends(userId, "")
                .compose(RxSchedulers.<RopResponse<List<JpUserBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> userBean) {
                        if (userBean.isSuccessful()) {
                            List<JpUserBean> data = userBean.data;
                            // The list is stored through JPUsersInfoManager. An unsuccessful
                            // response is dropped with no toast, while a request error shows its
                            // message.
                            JPUsersInfoManager.getInstance().addFriends(data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    /**
     * 获取自己的信息
     */
    final void fetchUserInfo() {
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).fetchUserInfo(userId)
                .compose(RxSchedulers.<RopResponse<UserInfoRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<UserInfoRsp>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<UserInfoRsp> userBean) {
                        if (userBean.isSuccessful()) {
                            JpUserBean userData = userBean.data.getAccount();
                            // Builds the user's own Rong profile from id, name and picture URI,
                            // and pushes it into Rong's user info cache.
                            io.rong.imlib.model.UserInfo userInfo = new UserInfo(userData.getId(), userData.getUserName(), Uri.parse(userData.getShowUserPic()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            AccountDetail accountDetail = userBean.data.getAccountDetail();
                            // The company name is posted on the bus key only when the response
                            // includes an account detail.
                            if (accountDetail != null) {
                                //刷新公司名称
                                mRxManager.post("bus_refresh_company", accountDetail.getSiName());
                            }
                            // The response is stored through JPUsersInfoManager before
                            // MainActivity opens, and this screen then finishes.
                            JPUsersInfoManager.getInstance().addUserInfoByHttpRsp(userBean.data);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            LoginActivity.this.finish();
                        } else {
                            // On failure the user stays on this screen with the server message,
                            // even though login state was already saved as 1.
                            ToastUitl.showShort(userBean.message);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
