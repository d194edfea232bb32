/*
 * Changes the signed-in user's password. onClick reads and trims the three fields, then checks
 * them in order: old password not empty, new password of the required form, and both new entries
 * equal. It stops at the first failure with a toast. updatePassword sends the stored user id with
 * both passwords and shows a progress dialog while waiting. On success the session is torn down
 * and the login screen opens; otherwise the server message is shown.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.requset.PasswordChangeVo;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

public class UpdatePwdActivity extends BaseActivity {
    @Bind(R.id.et_old_password)
    EditText etOldPwd;
    @Bind(R.id.et_new_password)
    EditText etNewPwd1;
    @Bind(R.id.et_new_password2)
    EditText etNewPwd2;

    @Override
    public void initView() {
        initMainTilte("密码修改");
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_update_pwd;
    }

    @OnClick(R.id.btn_update_pwd)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_pwd:
                // Values are trimmed, so an old password of only spaces counts as empty, and edge
                // spaces in the new passwords are dropped before the check and the send.
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd1 = etNewPwd1.getText().toString().trim();
                String newPwd2 = etNewPwd2.getText().toString().trim();
                if (oldPwd.equals("")) {
                    ToastUitl.showShort(getString(R.string.here_old_password));
                    return;
                }
                // The value must be 6 to 20 non-space characters and may not consist only of
                // letters, only of digits or only of symbols. For example, "abcdef" and "123456"
                // fail, "ab12" is too short, and "abc123" passes.
                if (!newPwd1.matches("^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{6,20}$")) {
                    ToastUitl.showLong(R.string.password_mustbe_compose);
                    return;
                }
                // Equality is checked last, so a mismatched pair whose first entry has the wrong
                // form gets the format message.
                if (!newPwd1.equals(newPwd2)) {
                    //密码不一致则提示
                    ToastUitl.showShort(getString(R.string.password_mustbe_same));
                    return;
                }
                updatePassword(oldPwd, newPwd1);
                break;
        }
    }

    private void updatePassword(String oldPwd, String newPwd) {
        // The user id comes from shared preferences under sp_user_id and falls back to an empty
        // string when none is stored; it is sent unchanged.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        PasswordChangeVo changeVo = new PasswordChangeVo(userId, oldPwd, newPwd);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).updatePassword(changeVo)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在修改中");
                    }

                    @Override
                    protected void _onNext(RopResponse data) {
                        stopProgressDialog();
                        if (data.isSuccessful()) {
                            // On success the order is: flag login state 2, close the user
                            // database, log out of RongIM, open login, sign off the analytics
                            // profile, then finish.
                            ToastUitl.showShort("密码修改成功，请重新登录！");
                            //标记状态
                            AppSharePreferenceMgr.put(UpdatePwdActivity.this, "sp_login_state", 2);
                            //关闭数据库
                            JPUsersInfoManager.getInstance().closeDB();
                            RongIM.getInstance().logout();
                            LoginActivity.startAction(UpdatePwdActivity.this);
                            MobclickAgent.onProfileSignOff();
                            // Finishing removes this screen, so the user cannot navigate back to
                            // it after the login screen opens.
                            finish();
                        } else {
                            // On failure the inputs are kept so the user can correct them and
                            // submit again.
                            ToastUitl.showShort(data.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        stopProgressDialog();
                    }
                }));
    }
}
