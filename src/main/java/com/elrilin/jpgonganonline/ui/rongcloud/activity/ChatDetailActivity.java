/*
 * Settings screen for a private chat whose target id arrives in the "TargetId" extra. initView
 * sets the title, then initData reads that id, looks up its UserInfo in the Rong user cache and
 * registers the activity with SealAppContext. After that the activity attaches itself as the check
 * listener of both switches. Toggling a switch hands the new state to OperationRong, to pin the
 * PRIVATE conversation or to change its notifications, keyed by the cached user's id. When no user
 * info was resolved, toggles change nothing remotely. onClick, reached through the bound click
 * listeners, closes the screen on the back button.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.SealAppContext;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.utils.OperationRong;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView2;
import com.elrilin.jpgonganonline.widget.switchbutton.SwitchButton;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 聊天信息
 */
public class ChatDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.qmgv_qunchengyuan)
    CommonGridView qunMsgGridView;
    @Bind(R.id.sw_freind_top)
    SwitchButton swTop;
    @Bind(R.id.sw_friend_notfaction)
    SwitchButton swNotfaction;
    @Bind(R.id.rcv_fileimage)
    RowComposeView2 rcvFileimage;
    @Bind(R.id.rcv_chatbackground)
    RowComposeView2 rcvChatbackground;
    @Bind(R.id.rcv_clear)
    RowComposeView2 rcvClear;
    @Bind(R.id.rcv_jubao)
    RowComposeView2 rcvJubao;



    /**
     * Target id of the conversation being configured, read once in initData. When it is null or
     * empty, no user lookup happens and mUserInfo stays null.
     */
    private String         fromConversationId;//传递过来的值
    /**
     * Source of the user id sent with every switch change. Both switch handlers check it for null
     * first, so a missing or uncached user turns the toggles into local-only changes.
     */
    private UserInfo mUserInfo;

    @Override
    public void initView() {
        initMainTilte("聊天信息");
        initData();
        // The listeners are attached after initData, so any toggle that reaches onCheckedChanged
        // sees the user info as resolved.
        swTop.setOnCheckedChangeListener(this);
        swNotfaction.setOnCheckedChangeListener(this);
    }

    private void initData() {
        Intent intent = getIntent();

        fromConversationId = intent.getStringExtra("TargetId");

        if (!TextUtils.isEmpty(fromConversationId)){
            mUserInfo = RongUserInfoManager.getInstance().getUserInfo(fromConversationId);
        }

        SealAppContext.getInstance().pushActivity(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this one listener, so the view id decides which Rong setting to
        // change.
        switch (buttonView.getId()) {
            case R.id.sw_freind_top:
                // The check state is passed straight through. For example, checking sw_freind_top
                // calls setConversationTop(..., true) and unchecking it passes false, each time
                // for the PRIVATE conversation with mUserInfo's id.
                if (isChecked){
                    if (mUserInfo != null){
                        OperationRong.setConversationTop(mContext, Conversation.ConversationType.PRIVATE,mUserInfo.getUserId(),true);
                    }
                }else {
                    if (mUserInfo != null){
                        OperationRong.setConversationTop(mContext, Conversation.ConversationType.PRIVATE,mUserInfo.getUserId(),false);
                    }
                }
                break;
            case R.id.sw_friend_notfaction:
                // Same pattern for notifications: the switch state becomes the boolean passed to
                // setConverstionNotif for this PRIVATE conversation.
                if (isChecked){
                    if (mUserInfo != null){
                        OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE,mUserInfo.getUserId(),true);
                    }
                }else {
                    if (mUserInfo != null){
                        OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE,mUserInfo.getUserId(),false);
                    }
                }
                break;

        }

    }



    /**
     * The id list must match the listeners set up by the view binder, which routes all five views
     * here.
     */
    @OnClick({R.id.btn_left,  R.id.rcv_fileimage, R.id.rcv_chatbackground, R.id.rcv_clear, R.id.rcv_jubao})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button ends the activity.
            case R.id.btn_left:
                finish();
                break;
            case R.id.rcv_fileimage:
                break;
            case R.id.rcv_chatbackground:
                break;
            case R.id.rcv_clear:
                break;
            case R.id.rcv_jubao:
                break;
        }

    }

    /**
     * The layout resource for this screen. It must contain every id that the binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_chatdetail;
    }
}
