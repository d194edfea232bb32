/*
 * Signs a user in with a phone number and an SMS code, connects the RongIM chat client, then opens
 * MainActivity. initView skips the screen when the stored login state is 1. The get-code button
 * requests a code and, on success, starts a countdown that keeps the button disabled. The login
 * button posts the phone and code, writes the returned account data to shared preferences, then
 * calls connect. connect's success path opens the local user database, loads the profile through
 * fetchUserInfo, which navigates, and loads the friend list; a rejected token goes through
 * reGetToken, which fetches a new token and connects once more.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.elrilin.jpgonganonline.utils.thread.ThreadPoolProxyFactory;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeedyLoginActivity extends BaseActivity {
    /**
     * The generated ViewBinder fills these fields and its unbind sets them to null, which is why
     * the countdown checks tvGetCode for null.
     */
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    /**
     * mTask and mTimer drive the code countdown; changeSendCodeBtn creates mTimer, and it is
     * cancelled when the count reaches 0 or in onDestroy.
     */
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Phone text from the last valid tap on login or get code; speedyLogin's success stores this
     * field, not its phone argument, as sp_user_phone.
     */
    private String phoneStr;
    /**
     * Seconds left in the countdown: set to 120 on subscribe and decremented by the TimerTask
     * before each emission.
     */
    int time = 0;
    /**
     * Points at the latest instance to run initView.
     */
    public static SpeedyLoginActivity instance;
    private boolean isFromGuide;

    @Override
    public int getLayoutId() {
        return R.layout.act_speedy_login;
    }

    @Override
    public void initView() {
        instance = this;
        isFromGuide = getIntent().getBooleanExtra("isFromGuide", false);
        // A guide launch writes 2 to the stored state and keeps state at 2, so it never redirects;
        // otherwise the stored value decides, and it defaults to 2 when unset.
        int state = 2;
        if (isFromGuide){
            AppSharePreferenceMgr.put(this,"sp_login_state",2);
        }else {
            state = (int) AppSharePreferenceMgr.get(SpeedyLoginActivity.this, "sp_login_state",2);
        }
        String phoneString = (String) AppSharePreferenceMgr.get(SpeedyLoginActivity.this, "sp_user_phone", "");
        if (!TextUtils.isEmpty(phoneString)) {
            etPhone.setText(phoneString);
            etPhone.setSelection(phoneString.length());
        }
        // This class writes 1 only after a successful speedyLogin response and puts 2 back on a
        // RongIM error, so a stored 1 goes straight to MainActivity.
        if (state == 1) {
            startActivity(new Intent(SpeedyLoginActivity.this, MainActivity.class));
            finish();
        }
        // finish does not end initView, so the listeners are still attached after the redirect.
        etPhoneSetListener();
        etYanzhengmaSetListener();

    }

    @OnClick({R.id.iv_more, R.id.tv_get_code, R.id.tv_login, R.id.tv_normal_login})
    public void onClick(View view) {
        switch (view.getId()) {
//          短信验证码登录
            case R.id.tv_login:
                // The login and get-code branches check the phone the same way: empty input and
                // numbers that AMUtils.isMobile rejects each show a toast and return before any
                // request.
                phoneStr = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUitl.showShort(R.string.phone_number_is_null);
                    return;
                }
//                判断手机号是否正确
                else if (!AMUtils.isMobile(phoneStr)) {
                    ToastUitl.showShort("请输入正确手机号");
                    return;
                }

                String etYanzhengmaText = etYanzhengma.getText().toString().trim();
                if (etYanzhengmaText.equals("")) {
                    ToastUitl.showShort("请输入验证码");
                    return;
                }
                // The code is sent as an int, so leading zeros are dropped: "0123" goes out as
                // 123.
                int code = Integer.parseInt(etYanzhengmaText);
                Log.d("tag", "onClick: "+System.currentTimeMillis());
//                请求验证码登录
                speedyLogin(phoneStr, code);
                // These lines run right after the request is subscribed; the
                // unsuccessful-response, request-error and RongIM onError paths set the text back
                // and re-enable the button.
                tvLogin.setText("正在登录");
                tvLogin.setClickable(false);
                break;
//          获取验证码
            case R.id.tv_get_code:
                phoneStr = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUitl.showShort(R.string.phone_number_is_null);
                    return;
                }
//                判断手机号是否正确
                else if (!AMUtils.isMobile(phoneStr)) {
                    ToastUitl.showShort("请输入正确手机号");
                    return;
                }
//              请求验证码，成功后更改btn并开始计时
                httpGetCode(phoneStr);
                break;

//                普通登录
            case R.id.tv_normal_login:
                // Switches to the password login screen and closes this one.
                startActivity(new Intent(SpeedyLoginActivity.this, LoginActivity.class));
                finish();

                break;
            case R.id.iv_more:
                ToastUitl.showShort("稍后开通");
                break;
            default:
                break;

        }
    }

    /**
     * 快捷登录
     */
    private void speedyLogin(String phone, int code) {
        // The progress dialog opened in onStart is closed first in both _onNext and _onError, so
        // it is down before any toast or state change.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .speedyLogin(phone, code)
                .compose(RxSchedulers.<RopResponse<LoginData>>io_main())
                .subscribe(new RxSubscriber<RopResponse<LoginData>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在登录");
                    }

                    @Override
                    protected void _onNext(RopResponse<LoginData> ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {

                            LoginData loginData = ropResponse.data;
                            JpUserBean jpUserBean = loginData.getAccount();
                            // This token is both stored as sp_user_token and passed to connect.
                            String token = ropResponse.data.getTokenResult().getToken();
                            // Preferences are cleared before the new values are written, so no key
                            // from an earlier session survives; sp_is_first is then written back
                            // as false.
                            AppSharePreferenceMgr.clear(SpeedyLoginActivity.this);
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_is_first", false);
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_phone", phoneStr);
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_id", jpUserBean.getId());
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_name", jpUserBean.getUserName());
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_login_state", 1);
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_img", jpUserBean.getShowUserPic());
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_token", token);
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_main_page_typr", loginData.getRoleType());
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_is_auditer", loginData.isAuditer());
                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_is_statistics_show", loginData.isStatisticsShow());

                            // MainActivity opens only after RongIM connects and fetchUserInfo then
                            // succeeds. A RongIM onError puts the login state back to 2 and
                            // re-enables the login button, so no navigation happens on that path.
                            connect(token);

                        } else {
                            ToastUitl.showShort(ropResponse.message);
                            tvLogin.setText("登录");
                            tvLogin.setClickable(true);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                        tvLogin.setText("登录");
                        tvLogin.setClickable(true);
                    }
                })
        );
    }

    /**
     * Each callback handles one outcome: a rejected token goes to reGetToken, success loads the
     * profile and friends, and an error resets the stored login state so the next launch does not
     * skip this screen.
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                Log.d("LoginActivity", "--onTokenIncorrect");
                reGetToken();
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                Log.d("LoginActivity", "--onSuccess" + userid);
                // The user database is opened before fetchUserInfo and getMarkList, which both
                // write to it through JPUsersInfoManager.
                JPUsersInfoManager.getInstance().openDB();
                fetchUserInfo();
                // getMarkList starts on a normal pool thread and does not navigate, so
                // MainActivity can open before the friend list is stored.
                ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        getMarkList();
                    }
                });
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("LoginActivity", "--ErrorCode" + errorCode.getMessage());
                AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_login_state", 2);
                ToastUitl.showShort(errorCode.getMessage());
                tvLogin.setText("登录");
                tvLogin.setClickable(true);
            }


        });
    }


    private void reGetToken() {
        // The phone is read from preferences, written by speedyLogin's success before connect, not
        // from the text field.
        String phone = (String) AppSharePreferenceMgr.get(SpeedyLoginActivity.this, "sp_user_phone", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getRcToken(phone)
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
                            int code = token.getCode();
                            // A request can succeed while the token result carries another code;
                            // only code 200 with a non-empty token goes on to the second connect.
                            if (code == 200) {
                                String t = token.getToken();
                                if (!TextUtils.isEmpty(t)) {
                                    AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_user_token", t);
                                    //连接融云服务器
                                    RongIM.connect(t, new RongIMClient.ConnectCallback() {
                                        /**
                                         * Token 错误
                                         */
                                        @Override
                                        public void onTokenIncorrect() {
                                            // Unlike connect, a second rejected token only logs,
                                            // so a new token is fetched at most once per login.
                                            Log.d("LoginActivity", "--onTokenIncorrect");
                                        }

                                        /**
                                         * 连接融云成功
                                         * @param userid 当前 token 对应的用户 id
                                         */
                                        @Override
                                        public void onSuccess(String userid) {
                                            Log.d("LoginActivity", "--onSuccess" + userid);
                                            //更新联系人信息
                                            JPUsersInfoManager.getInstance().openDB();
                                            // This path loads the user through getUserInfo and
                                            // opens MainActivity directly, without fetchUserInfo
                                            // or the friend list load.
                                            JPUsersInfoManager.getInstance().getUserInfo(userid);

                                            Intent intent = new Intent(SpeedyLoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            SpeedyLoginActivity.this.finish();
                                        }

                                        /**
                                         * 连接融云失败
                                         * @param errorCode 错误码
                                         */
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            Log.d("LoginActivity", "--onError");
                                            AppSharePreferenceMgr.put(SpeedyLoginActivity.this, "sp_login_state", 2);
                                            ToastUitl.showShort(errorCode.getMessage());
                                            tvLogin.setText("登录");
                                            tvLogin.setClickable(true);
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
                })
        );
    }


    private void etPhoneSetListener() {

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks for exactly 11 characters, so typing the eleventh digit moves focus to
                // the code field; pasting a longer string does not.
                if (s.length() == 11) {
                    etYanzhengma.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void etYanzhengmaSetListener() {
        etYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyboard hides once the code reaches 4 characters; longer input is still
                // accepted.
                if (s.length() == 4) {
                    SoftInputUtils.hideSoftInput(SpeedyLoginActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @param phone 获取验证码
     */
    private void httpGetCode(String phone) {
        // Both outcomes toast the server message, and the dialog from onStart is closed on every
        // reply or error.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .sendCode(phone)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog();
                    }

                    @Override
                    protected void _onNext(RopResponse registerBean) {
                        stopProgressDialog();

                        // The countdown starts only on a successful response. An unsuccessful one
                        // closes the dialog and shows the server message.
                        if (registerBean.isSuccessful()) {
                            changeSendCodeBtn();
                            ToastUitl.showShort(registerBean.message);
                        } else {
                            ToastUitl.showShort(registerBean.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * Worked count: time starts at 120, and each TimerTask run (first at once, then every 1000 ms)
     * emits --time. The button shows 119秒 down to 1秒, and the 120th run emits 0, which re-enables
     * the button, restores the send_code text and cancels the timer.
     */
    private void changeSendCodeBtn() {
        // Each successful code request replaces mTimer with a new Timer.
        mTimer = new Timer();
        // The TimerTask calls onNext from the Timer's own thread; observeOn moves each value to
        // the main thread before the TextView is touched.
        mRxManager.add(Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            time = 120;
            mTask = new TimerTask() {
                @Override
                public void run() {
                    subscriber.onNext(--time);
                }
            };
            mTimer.schedule(mTask, 0, 1000);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    // The null checks cover a tick that arrives after unbind has cleared
                    // tvGetCode.
                    if (tvGetCode != null && integer > 0) {
                        tvGetCode.setEnabled(false);
                        tvGetCode.setText(integer + "秒");
                    } else if (tvGetCode != null && integer <= 0) {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText(R.string.send_code);
                        mTimer.cancel();
                        mTimer = null;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the TimerTask so no more counts are emitted once the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Fetches the user's friend list and stores it with addFriends; a failure only shows a toast
     * and does not affect navigation.
     */
    private void getMarkList() {
        String showUserId = (String) AppSharePreferenceMgr.get(SpeedyLoginActivity.this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getFriends(showUserId, "")
                .compose(RxSchedulers.<RopResponse<List<JpUserBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> listRopResponse) {
                        if (listRopResponse.isSuccessful()) {
                            List<JpUserBean> jpUserBeanList = listRopResponse.data;
                            JPUsersInfoManager.getInstance().addFriends(jpUserBeanList);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }




    private void fetchUserInfo() {
        // sp_user_id is written by speedyLogin's success, so this must run after it; on the
        // connect path this is the step that opens MainActivity.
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
                    protected void _onNext(RopResponse<UserInfoRsp> userInfoRspRopResponse) {
                        if (userInfoRspRopResponse.isSuccessful()) {

                            //更新数据库用户数据
                            JpUserBean account = userInfoRspRopResponse.data.getAccount();
                            UserInfo userInfo = new UserInfo(account.getId(), account.getUserName(), Uri.parse(account.getShowUserPic()));
                            // Refreshing RongIM's cache makes the chat UI show the fetched name
                            // and picture for this user id.
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            AccountDetail accountDetail = userInfoRspRopResponse.data.getAccountDetail();
                            if (accountDetail != null) {
                                // The bus_refresh_company event is posted only when account
                                // details are present and carries their getSiName value.
                                mRxManager.post("bus_refresh_company", accountDetail.getSiName());
                            }
                            JPUsersInfoManager.getInstance().addUserInfoByHttpRsp(userInfoRspRopResponse.data);
                            //启动MainActivity
                            Intent intent = new Intent(SpeedyLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            Log.d("tag", "onClick: "+System.currentTimeMillis());
                            finish();
                        } else {
                            // On an unsuccessful response the user stays on this screen with only
                            // a toast.
                            ToastUitl.showShort(userInfoRspRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }



}
