/*
 * Handles password reset in two network steps. tv_get_code checks the phone and asks the server to
 * send a code; on success it starts a 120-second countdown that disables the button.
 * de_forgot_reset_done validates phone, code and new password, then submits them. Both requests
 * use Api.getDefault(Api.HOST_MAIN), are added to mRxManager, and open a progress dialog in
 * onStart that both result callbacks close. The countdown shares time and mTimer between a Timer
 * thread and the main thread.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.requset.RegisterRequest;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AMUtils;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ForgotPassActivity extends BaseActivity {
    
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @Bind(R.id.et_mima)
    EditText etPwd;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    
    @Bind(R.id.iv_chakan_pass)
    ImageView ivChakan;
    /**
     * Drives the code countdown; it is created in changeSendCodeBtn and cancelled and nulled once
     * the count reaches zero or tvGetCode is gone.
     */
    private Timer mTimer;
    /**
     * Kept as a field so the reset success callback can pass the submitted phone to LoginActivity.
     */
    private String userPhone;
    /**
     * Seconds left in the countdown; only the timer task decrements it.
     */
    int time = 0;
    
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ForgotPassActivity.class));
    }
    
    
    @Override
    public void initView() {
        
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.act_forgot_pwd;
    }
    
    @OnClick({R.id.de_forgot_reset_done, R.id.tv_get_code, R.id.iv_back, R.id.iv_chakan_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击重置密码
            case R.id.de_forgot_reset_done:
                userPhone = etPhone.getText().toString().trim();
                String code = etYanzhengma.getText().toString().trim();
                String password = etPwd.getText().toString().trim();
                // The checks run in this order and stop at the first failure, each with its own
                // toast; for example, "12345" fails the length check and nothing is sent.
                if (TextUtils.isEmpty(userPhone)) {
                    ToastUitl.showShort(R.string.phone_number_is_null);
                    
                } else if (TextUtils.isEmpty(code)) {
                    ToastUitl.showShort(R.string.code_is_null);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUitl.showShort(R.string.password_is_null);
                } else if (password.length() < 6) {
                    ToastUitl.showShort("密码为6~18位");
                } else if (password.contains(" ")) {
                    ToastUitl.showShort(R.string.password_cannot_contain_spaces);
                } else {
                    submitNewPassword(userPhone, code, password);
                }
                break;
            case R.id.tv_get_code:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUitl.showShort(R.string.phone_number_is_null);
                } else if (!AMUtils.isMobile(phone)) {
                    ToastUitl.showShort("请输入正确手机号");
                } else {
                    httpGetCode(phone);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_chakan_pass:
                // A plain-text method means the password is visible, so this hides it; any other
                // method leads to showing it. ivChakan's selected state mirrors visibility.
                if (etPwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivChakan.setSelected(false);
                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivChakan.setSelected(true);
                }
                // Puts the cursor at the end after the method change. The trimmed length is used,
                // so for "abc  " it lands at 3, before the trailing spaces.
                etPwd.setSelection(etPwd.getText().toString().trim().length());
                break;
        }
        
    }
    
    
    //获取验证码
    private void httpGetCode(String phone) {
        
        mRxManager.add(((Api.getDefault(Api.HOST_MAIN)).sendCode(phone))
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在请求验证码");
                    }
                    
                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        // The server's message is shown whether or not the request succeeded; only
                        // success starts the countdown.
                        if (response.isSuccessful()) {
                            changeSendCodeBtn();
                        }
                        ToastUitl.showShort(response.message);
                        
                    }
                    
                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                    
                }));
        
    }
    
    //设置显示倒计时
    private void changeSendCodeBtn() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // 2 * 60 = 120. The task runs first with no delay and then every 1000 ms,
                // decrementing before emitting, so the values are 119, 118, … down to 0 about 119
                // seconds later.
                time = 2 * 60;
                
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        time = time - 1;
                        subscriber.onNext(time);
                    }
                };
                mTimer = new Timer();
                // The Timer runs the task on its own thread; observeOn moves each value to the
                // main thread before the views are touched.
                mTimer.schedule(task, 0, 1000);
            }
        }).subscribeOn(Schedulers.
                io()).
                observeOn(AndroidSchedulers.
                        mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // While the count is positive the button stays disabled and shows the
                        // seconds, so no new code can be requested during the countdown.
                        if (tvGetCode != null && integer > 0) {
                            tvGetCode.setEnabled(false);
                            tvGetCode.setText(integer + "秒");
                            
                        } else if (tvGetCode != null && integer <= 0) {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText(R.string.send_code);
                            mTimer.cancel();
                            mTimer = null;
                        } else if (tvGetCode == null && mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                });
    }
    
    //发送新密码
    private void submitNewPassword(String phone, String code, final String password) {
        // The code is sent as a number, so it must parse as an int. Otherwise the user is told
        // and nothing is sent.
        Integer codeValue;
        try {
            // Integer.valueOf drops leading zeros, so a code typed as "0123" is sent as 123.
            codeValue = Integer.valueOf(code);
        } catch (NumberFormatException e) {
            ToastUitl.showShort("请输入正确验证码");
            return;
        }
        RegisterRequest request = new RegisterRequest(codeValue,phone,password);
        mRxManager.add(((Api.getDefault(Api.HOST_MAIN)).forget(request))
                .compose(RxSchedulers.<RopResponse<JpUserBean>>io_main()).subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在提交...");
                    }
                    
                    @Override
                    protected void _onNext(RopResponse<JpUserBean> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            ToastUitl.showShort("密码修改成功！");
                            Intent intent = new Intent(ForgotPassActivity.this, LoginActivity.class);
                            // userPhone was read when reset was tapped; the password comes from
                            // the final parameter captured by this callback.
                            intent.putExtra("phone", userPhone);
                            intent.putExtra("newPass", password);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUitl.showShort(response.message);
                        }
                    }
                    
                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
        
    }
    
}
