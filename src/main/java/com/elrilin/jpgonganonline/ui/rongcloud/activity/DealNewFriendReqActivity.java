/*
 * Shows one incoming friend request and lets the user accept it. initView reads a NewFriendAccount
 * parcelable from the launching intent and fills the name, the request message and the avatar. It
 * then checks the local friend store: an existing friend gets a handled label on a button that can
 * no longer be clicked, and anyone else gets an accept label. A tap goes through onClick to
 * handleFriendRequest, which sends an accept response for targetUserId. On success the requester
 * is saved locally as a friend and the screen closes.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.NewFriendAccount;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.Friend;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imageloader.core.ImageLoader;

/**
 * 添加好友请求处理
 */

public class DealNewFriendReqActivity extends BaseActivity
{

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rcv_phone)
    RowComposeView rcvPhone;
    @Bind(R.id.iv_user_pic)
    ImageView ivUserPic;
    @Bind(R.id.btn_deal_result)
    Button btnDealResult;


    /**
     * Requester account taken from the intent; its user name is reused when the friend record is
     * saved after acceptance.
     */
    private NewFriendAccount.Account user;
    /**
     * Requester id set in initView; onClick and the success handler both read it, so initView must
     * run before any tap.
     */
    private String targetUserId;

    @Override
    public void initView()
    {
        // Expects the launcher to have put a NewFriendAccount extra under this key.
        NewFriendAccount newFriendAccount = getIntent().getParcelableExtra
                ("NewFriendAccount");
        user = newFriendAccount.getAccount();
        String message = newFriendAccount.getMessage();

        targetUserId = user.getId();
        initMainTilte("验证信息");
        tvName.setText(user.getUserName());
        rcvPhone.setTvContentM(message);

        ImageLoader.getInstance().displayImage(user.getPic(), ivUserPic, AppApplication
                .getOptions());

        // 从数据库查是否已是好友，是则显示已处理
        if (JPUsersInfoManager.getInstance().isFriendShipById(targetUserId))
        {
            btnDealResult.setText("已处理");
            // Making the button unclickable stops a second accept for an existing friend; the
            // early return keeps the accept label from overwriting the handled one.
            btnDealResult.setClickable(false);
            return;
        }
        btnDealResult.setText("通过验证");


    }

    @OnClick(R.id.btn_deal_result)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_deal_result:

                // Accept is the only response this screen sends; the response type string goes to
                // the server as is.
                handleFriendRequest(targetUserId, "ResponseAccept");

                break;

        }
    }

    /**
     * 加好友请求处理
     * targetUserId 加好友申请者的id
     * responseType 处理类型
     */
    private void handleFriendRequest(String targetUserId, String responseType)
    {

        // Current user's id from shared preferences, or an empty string if none is stored; it is
        // sent as the responding side.
        String userId = (String) AppSharePreferenceMgr.get(DealNewFriendReqActivity.this,
                "sp_user_id",
                "");

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addFriends(userId, targetUserId, responseType, "")
                .compose(RxSchedulers.<RopResponse<String>>io_main())

                .subscribe(new RxSubscriber<RopResponse<String>>(mContext, false)
                {

                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<String> response)
                    {

                        stopProgressDialog();
                        // The local friend record is written only on success, so a later visit
                        // finds the requester through isFriendShipById and shows the handled
                        // state.
                        if (response.isSuccessful())
                        {
                            // 数据库先记录加入我们的好友
                            JPUsersInfoManager.getInstance().addFriend(new Friend(
                                    DealNewFriendReqActivity.this.targetUserId,
                                    user.getUserName()));
                            finish();
                        }
                        // The server message is toasted for both successful and failed responses.
                        ToastUitl.showShort(response.message);


                    }

                    @Override
                    protected void _onError(String errorMsg)
                    {
                        // A request error only closes the progress dialog; the screen stays open
                        // and the button can be tapped again.
                        stopProgressDialog();

                    }

                }));

    }


    @Override
    public int getLayoutId()
    {
        return R.layout.act_deal_newfriendreq;
    }

}
