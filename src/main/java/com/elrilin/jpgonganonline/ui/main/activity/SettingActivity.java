/*
 * Runs the settings screen, where one onClick dispatches by view id to a video-call pre-check,
 * other screens, a customer service chat, "not yet opened" toasts or sign-out. Sign-out goes
 * through a confirm dialog whose right button resets the stored login state and closes the main
 * screen. The same button uploads and clears user behaviour records, closes the local user
 * database, logs out of RongIM, opens the quick login screen and ends this activity. The dialog
 * field is shared: exitAccount creates it, and the dialog's own button callbacks dismiss it.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.UserBehaviorUtils;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.umeng.analytics.MobclickAgent;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import io.rong.callkit.RongCallAction;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Filled in by the binder and set back to null by its unbind.
     */
    @Bind(R.id.bt_exit)
    Button btExit;
    @Bind(R.id.rcv_change_company)
    RowComposeView rcvChangeCompany;

    /**
     * Assigned in exitAccount before show, so both button callbacks dismiss the dialog they belong
     * to.
     */
    private NormalAlertDialog dialog;

    @Override
    public void initView() {
        initMainTilte("设置");

    }

    /**
     * Every listed id must exist in act_setting, since the binder looks each one up as a required
     * view.
     */
    @OnClick({ R.id.rcv_msg_notifi,  R.id.rcv_privacy, R.id.rcv_help_center, R.id.rcv_about_us, R.id.rcv_opinion,
            R.id.rcv_suggest,R.id.rcv_change_company, R.id.bt_exit })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rcv_msg_notifi:   //测试voip
                String meesageList[] = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                };
                // A false result means the camera or microphone permission is not granted yet, and
                // the case stops without going further.
                if (!PermissionCheckUtil.requestPermissions(this, meesageList)) {
                    Toast.makeText(this, getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A session whose active time is above zero is a call already connected, so a
                // second call is refused with the same failure text.
                RongCallSession profile_video = RongCallClient.getInstance().getCallSession();
                if (profile_video != null && profile_video.getActiveTime() > 0) {
                    Toast.makeText(this, getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
                    return;
                }


                //判断当前的网络是否可用
                ConnectivityManager ConnManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = null;
                if (ConnManager != null) {
                    mNetworkInfo = ConnManager.getActiveNetworkInfo();
                }

                // The network counts as usable only with an active network that is both connected
                // and available; a null ConnectivityManager leaves mNetworkInfo null and also ends
                // here.
                if (mNetworkInfo == null || (!mNetworkInfo.isConnected()) || (!mNetworkInfo.isAvailable())) {
                    Toast.makeText(this, getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");

                intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
                intent.putExtra("targetId", "62");
                intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(getPackageName());

                break;
            case R.id.rcv_suggest:
                startActivity(new Intent(this, SuggestActivity.class));
                break;
           // This row and the next two only show a short "not yet opened" toast.
           case R.id.rcv_change_company:   //切换单位
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.rcv_privacy:   //隐私
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.rcv_help_center:   //帮助中心
                ToastUitl.showShort("暂未开通");
                break;
            case R.id.rcv_about_us:   //关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rcv_opinion:   //意见与反馈 客服按钮
                //启动客服
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                RongIM.getInstance().startCustomerServiceChat(this, "YOUR_CUSTOMER_SERVICE_ID", "在线客服" , csBuilder.build());
                break;
            case R.id.bt_exit:   //退出
                exitAccount();
                break;
        }
    }

    //退出
    private void exitAccount() {
        // Left button only closes the dialog; the right button confirms and runs the whole
        // sign-out sequence.
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(this);
        builder.setContentText("确定退出账户吗？")
                .setContentTextSize(16)
                .setLeftButtonText("取消")
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        dialog.dismiss();
                        // The login state is rewritten before any other step, so it is already
                        // changed even if a later step throws.
                        AppSharePreferenceMgr.put(getApplicationContext(),"sp_login_state",2);//改变默认的登录状态
                        // MainActivity clears instance when it is destroyed, so it may be gone.
                        if (MainActivity.instance != null) MainActivity.instance.finish();
                        // The upload is called before clearUserBehavior and closeDB, so the
                        // behaviour records are handed off before they are wiped and the database
                        // is closed.
                        UserBehaviorUtils.uploadData(mRxManager);   //上传用户行为数据
                        JPUsersInfoManager.getInstance().clearUserBehavior();
                        JPUsersInfoManager.getInstance().closeDB();
                        RongIM.getInstance().logout();
                        // The login screen is started before finish, so there is a screen left to
                        // show once this one and the main screen are closed.
                        startActivity(new Intent(SettingActivity.this,SpeedyLoginActivity.class));
                        MobclickAgent.onProfileSignOff();
                        finish();
                    }
                });
        dialog = new NormalAlertDialog(builder);
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_setting;
    }
}
