/*
 * Detail screen for one colleague, built from the TreeNodeBean passed as the "treeNodeBean"
 * parcelable extra. initView fills in the name, a generated default avatar and the mobile number,
 * and hides the short-number button when there is none. It also checks, by mobile number, whether
 * the colleague is already a friend. That single flag makes the main button either open a Rong
 * private chat or show an add-friend dialog. The call buttons dial the short or the mobile number
 * directly. Confirming the dialog checks the message, sends a "Request" add-friend call through
 * Api, and closes the screen when the server reports success.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.TreeNodeBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.RongGenerate;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.MDEditDialogForGA;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;

/**
 * 同事信息详情
 */

public class ColleagueDetailActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_user_pic)
    ImageView ivUserPic;
    @Bind(R.id.rcv_phone)
    RowComposeView rcvPhone;
    @Bind(R.id.btn_call_num)
    Button btnDuanHao;
    @Bind(R.id.btn_call_phone)
    Button btnPhone;
    @Bind(R.id.btn_multifunction)
    Button btnMultifunction;
    /**
     * Set once in initView from the intent. The label, the calls, the chat and the friend request
     * all read it.
     */
    private TreeNodeBean treeNodeBean;
    /**
     * Computed once in initView and not refreshed, so a friendship that changes while the screen
     * is open keeps the old button behaviour.
     */
    private boolean isFriend;//是否是好友
    /**
     * Held in a field because the dialog's button callbacks dismiss it by reference. The field is
     * assigned before show, so it is set by the time a button can be pressed.
     */
    private MDEditDialogForGA dialog;

    @Override
    public void initView() {
        initMainTilte("详情");
        treeNodeBean = getIntent().getParcelableExtra("treeNodeBean");
        String shortNum = treeNodeBean.getContentNetNum();
        // A null or empty short number hides the button, so the short-number call case can only be
        // reached when a number exists.
        if (TextUtils.isEmpty(shortNum)) {
            //不显示短号
            btnDuanHao.setVisibility(View.GONE);
        }
        //判断是否是好友关系
        isFriend = JPUsersInfoManager.getInstance().isFriendsRelationship(treeNodeBean.getContentMobilePhone());
        if (isFriend) {
            btnMultifunction.setText("发消息");
        } else {
            btnMultifunction.setText("加为好友");
        }

        // The avatar address is generated from the colleague's name and account id and then shown
        // through ImageLoader with the app's shared display options.
        ImageLoader.getInstance().displayImage(RongGenerate.generateDefaultAvatar(treeNodeBean.getName(), treeNodeBean.getAccountId()), ivUserPic, AppApplication.getOptions());
        rcvPhone.setTvContentM(treeNodeBean.getContentMobilePhone());
        tvName.setText(treeNodeBean.getName());
    }

    @OnClick({R.id.btn_multifunction, R.id.btn_call_num, R.id.btn_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            //发消息 加为好友
            case R.id.btn_multifunction:
                if (isFriend) {
                    // The account id is the chat target, and the name is passed as the
                    // conversation title.
                    RongIM.getInstance().startPrivateChat(this, treeNodeBean.getAccountId(), treeNodeBean.getName());
                } else {
                    dialogAddFriend();
                }
                break;
            case R.id.btn_call_num:
                // ACTION_CALL dials immediately without showing the dialer, which needs the
                // CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + treeNodeBean.getContentNetNum())));
                break;
            case R.id.btn_call_phone:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + treeNodeBean.getContentMobilePhone())));
                break;
        }

    }

    /**
     * 加好友弹窗
     */
    private void dialogAddFriend() {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setHintText("加好友信息...")
                .setTitleText("加为好友")
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String result) {
                        // The left button closes the dialog without sending anything.
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String result) {
                        // An empty message is replaced by "我是 " plus the stored user name. That
                        // prefix is three characters, so a four-character name gives a
                        // seven-character message.
                        if (TextUtils.isEmpty(result)) {
                            String username = (String) AppSharePreferenceMgr.get(mContext, "sp_user_name", "");
                            result = "我是 " + username;
                        }
                        // Messages of 10 or more characters are rejected and the dialog stays
                        // open, so at most 9 are accepted. A default message built from a user
                        // name of 7 or more characters is rejected too (3 + 7 = 10).
                        if (result.length() >= 10) {
                            ToastUitl.showShort("建议10个字以内");
                            return;
                        }

                        //加为好友
                        addFriendReq(result);

                        // The dialog closes as soon as the request is started. The result is
                        // reported later through a toast.
                        dialog.dismiss();
                    }
                });

        dialog = new MDEditDialogForGA(builder);
        dialog.show();
    }

    private void addFriendReq(String result) {
        // The sender is the logged-in user's id from shared preferences, and the receiver is the
        // colleague's account id.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        String friendId = treeNodeBean.getAccountId();
        String action = "Request";

        // The subscription is added to mRxManager, and the callbacks below drive the progress
        // dialog and the toasts.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addFriends(userId, friendId, action, result)
                .compose(RxSchedulers.<RopResponse<String>>io_main())
                .subscribe(new RxSubscriber<RopResponse<String>>(mContext, false) {
            @Override
            public void onStart() {
                // The progress dialog goes up before the request runs. Both _onNext and _onError
                // take it down again.
                super.onStart();
                startProgressDialog("请稍等...");
            }

            @Override
            protected void _onNext(RopResponse<String> stringRopResponse) {
                stopProgressDialog();
                // Only a successful response closes the screen. The server's message is shown as a
                // toast either way.
                if (stringRopResponse.isSuccessful()) {
                    finish();
                }
                ToastUitl.showShort(stringRopResponse.message);
            }

            @Override
            protected void _onError(String message) {
                // Failures leave the screen open so the user can try again, and the error text is
                // shown as a toast.
                stopProgressDialog();
                ToastUitl.showShort(message);
            }
        }));


    }


    @Override
    public int getLayoutId() {
        return R.layout.act_colleague_detail;
    }

}
