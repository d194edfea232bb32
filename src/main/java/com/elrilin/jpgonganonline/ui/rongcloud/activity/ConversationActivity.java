/*
 * Hosts a chat screen opened from a conversation URI. initView reads the conversation type from
 * the last path segment and the target id and title from the query, then adds a conversation
 * fragment for that pair, sets the title and the two header buttons, and registers callbacks.
 * Typing events from the IM client are posted to mHandler, which swaps the title between a typing
 * notice and the normal title. Event-bus messages open detail, task-editing and alert screens, and
 * dealNtfTaskMsg calls the server before opening a task. The statically held listeners and
 * providers are shared by every open screen, and openCount decides when onDestroy clears them.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.GroupsDbBean;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.QunKongjianActivity;
import com.elrilin.jpgonganonline.ui.lanbao.activity.LanbaoListActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.fragment.ConversationFragmentEx;
import com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao.LanbaoMessage;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessage;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 融云会话界面
 */
@TargetApi(23)
public class ConversationActivity extends BaseActivity {
    /**
     * Shown as the title while the peer's typing status names a text message; VoiceTypingTitle is
     * used the same way for voice.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    /**
     * Message codes handled by mHandler: 0 restores the normal title through setActionBarTitle,
     * and 1 and 2 show the typing titles.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    /**
     * onActivityResult acts only when this request code comes back with RESULT_CODE_GROUP.
     * REQUEST_RPORTRAIT_CLICK pairs with RESULT_RPORTRAIT_CLICK in the same way.
     */
    public final int REQUEST_CODE_GROUP = 567;//群组设置请求码
    private final int RESULT_CODE_GROUP = 345;//群组设置返回码
    public static int REQUEST_RPORTRAIT_CLICK = 99;
    public static int RESULT_RPORTRAIT_CLICK = 100;

    /**
     * Points to the most recently created screen and is cleared only when openCount reaches zero.
     */
    public static ConversationActivity instance = null;
    // Conversation screens created and not yet destroyed; the shared listeners are detached when
    // the last one goes.
    private static int openCount = 0;

    /**
     * Set only after the early returns in initView, so it stays null for the special target ids
     * and for a missing URI.
     */
    private Conversation.ConversationType mConversationType;//会话类型
    private ConversationFragmentEx fragment;//在Fragment上显示的消息列表
    private String mTargetId;//会话id
    /**
     * A target id equal to this opens TaskLimitNotifyActivity and finishes this screen instead of
     * showing a chat.
     */
    public static final String TASK_NOTIFY_MSG = "4";//消息提醒会话id

    private Handler mHandler;

    private String userId;
    /**
     * Title from the URI query. Both setGroupActionBar and setPrivateActionBar prefer it over the
     * target id, and the group-space button passes it as the group name.
     */
    public String title;
    @Bind(R.id.btn_qunkongjian)
    Button btnQunKong;
    @Bind(R.id.btn_right)
    Button mBtnRight;

    /**
     * Callback from the latest getMemberList call; the asynchronous server reply delivers the
     * member ids through it.
     */
    private RongCallKit.OnGroupMembersResult mCallMemberResult;

    @Override
    public int getLayoutId() {
        return R.layout.conversation;
    }

    @Override
    public void initView() {
        // The stored user id, or an empty string if none is saved, is sent with each group-member
        // and task request below.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        instance = this;
        // Incremented before any early return, so each created screen is matched by one decrement
        // in onDestroy.
        openCount++;

        Intent intent = getIntent();
        // Without a data URI nothing else is set up: no fragment, title, handler or listeners.
        if (intent == null || intent.getData() == null) {
            return;
        }

        /**
         * 判断是否是任务消息通知
         */
        mTargetId = intent.getData().getQueryParameter("targetId");
        // This target id opens NewFriendListActivity and returns before the type, fragment or
        // listeners are set. Unlike the task case below, this screen stays open behind it.
        if (mTargetId != null && mTargetId.equals("10000")) {//好友的申请列表消息
            Intent intent1 = new Intent(ConversationActivity.this, NewFriendListActivity.class);
            startActivity(intent1);
            return;
        }
        //任务消息提醒
        if (mTargetId != null && mTargetId.equals(TASK_NOTIFY_MSG)) {
            Intent intent1 = new Intent(ConversationActivity.this, TaskLimitNotifyActivity.class);
            this.startActivity(intent1);
            finish();
            return;
        }
        // The segment is upper-cased with the US locale before the enum lookup, so a URI ending in
        // group maps to GROUP. A segment that names no type makes valueOf throw
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        title = intent.getData().getQueryParameter("title");
        // Runs before mHandler exists; later resets of this title arrive through
        // SET_TARGET_ID_TITLE.
        setActionBarTitle(mConversationType, mTargetId);
        //融云会话列表
        enterFragment(mConversationType, mTargetId);

        // Group chats show the group menu icon. The group-space button is hidden when the locally
        // stored group has type 2 and shown otherwise, including when no local record is found.
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            mBtnRight.setBackground(getResources().getDrawable(R.drawable.icon2_menu));
            GroupsDbBean groupsByID = JPUsersInfoManager.getInstance().getGroupsByID(mTargetId);
            if (groupsByID != null && groupsByID.getGroupType() == 2) {
                btnQunKong.setVisibility(View.GONE);
            } else {
                btnQunKong.setVisibility(View.VISIBLE);
                btnQunKong.setBackground(getResources().getDrawable(R.drawable.enter_kongjian));
            }
        }
        // Private chats show the person menu icon and always hide the group-space button. Other
        // types keep the layout's defaults for both buttons.
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            mBtnRight.setBackground(getResources().getDrawable(R.drawable.icon1_menu));
            mBtnRight.setVisibility(View.VISIBLE);
            btnQunKong.setVisibility(View.GONE);
        }
        // Created before the typing listener below, which posts to it. The callback runs on the
        // looper of the thread that built the handler, so title changes happen there and not on
        // the listener's thread.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setActionBarTitle(mConversationType, mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        setTitle(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        setTitle(VoiceTypingTitle);
                        break;
                }
                // Returns true for every code, so an unknown code is consumed without effect.
                return true;
            }
        });

        // The typing listener is held statically by the IM client, so the screen that registered
        // last receives all events. The type and id check drops events for other conversations.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    // Only the first status in the set is read. Its content type is compared with
                    // the object names in the MessageTag annotations of TextMessage and
                    // VoiceMessage, and any other type leaves the title unchanged. An empty set
                    // restores the normal title.
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }

                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
        mRxManager.on("UserPortraitClick", new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                // A portrait tap event carries a UserInfo, and its user id opens the friend detail
                // screen.
                FriendDetailActivity.startAction(mContext, userInfo.getUserId());
            }
        });
        /**
         * 点击绿色标志一键派单
         */
        mRxManager.on("bus_rc_lvbao_click", new Action1<TaskMessage>() {
            @Override
            public void call(TaskMessage message) {
                if (message != null) {
                    // Group chats send the group id with publish type 2. Private chats send the
                    // message's publisher id with type 1. Other conversation types do nothing.
                    if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                        dealNtfTaskMsg(message.getTaskId(), userId, mTargetId, 2, message);
                    } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        dealNtfTaskMsg(message.getTaskId(), userId, message.getPublisherId(), 1, message);
                    }
                }
            }
        });
        /**
         * 绿色按钮，任务转单用户选择
         */
        mRxManager.on("post_lvbao", new Action1<String>() {
            @Override
            public void call(String message) {
                // Opens the task editor with the message text, this conversation's id, its numeric
                // type value and state 2.
                Intent intent = new Intent(ConversationActivity.this, EditTaskActivity.class);
                intent.putExtra("task_meg_text", message);
                intent.putExtra("targetId", mTargetId);
                intent.putExtra("conversationType", mConversationType.getValue());
                intent.putExtra("state", 2);//绿色按钮
                ConversationActivity.this.startActivity(intent);

            }
        });

        /**
         * 点击兰色标志查看报警消息详情(命令消息)
         */
        mRxManager.on("bus_rc_lanbao_click", new Action1<LanbaoMessage>() {
            @Override
            public void call(LanbaoMessage message) {
                if (message != null) {
                    // Only the package id of the alert message is passed on; LanbaoListActivity
                    // loads the rest.
                    Intent intent = new Intent(ConversationActivity.this, LanbaoListActivity.class);
                    intent.putExtra("packageId", message.getPackageId());
                    ConversationActivity.this.startActivity(intent);
                }
            }
        });
        mRxManager.on("bus_update_group", new Action1() {
            @Override
            public void call(Object o) {
                // The payload is cast to String and shown as the title, so a payload of any other
                // type throws ClassCastException.
                initMainTilte((String) o);
            }
        });

        //语音呼叫
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult onGroupMembersResult) {

                final ArrayList<String> ids = new ArrayList<String>();
                // The query runs asynchronously, and _onNext and _onError read mCallMemberResult,
                // which is assigned only after subscribe returns. Both therefore rely on the reply
                // arriving after that assignment.
                Api.getDefault(Api.HOST_MAIN).queryGroupMember(userId, groupId)
                        .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                        .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            protected void _onNext(RopResponse<JPGroup> groupRopResponse) {
                                // A reply that is not successful invokes no callback. Each
                                // member's account id is turned into text by appending an empty
                                // string.
                                if (groupRopResponse.isSuccessful()) {
                                    List<GroupMember> groupAccountList = groupRopResponse.data.getGroupAccountList();
                                    for (int i = 0; i < groupAccountList.size(); i++) {
                                        ids.add(groupAccountList.get(i).getAccount().getId() + "");
                                    }
                                    mCallMemberResult.onGotMemberList(ids);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // On error the same ids list is delivered with nothing added to
                                // it, so the caller gets an empty list.
                                mCallMemberResult.onGotMemberList(ids);
                            }

                        });
                mCallMemberResult = onGroupMembersResult;

                // The member list is always returned as null here. Callers get the ids only later,
                // through mCallMemberResult; a failed query gives an empty list.
                return null;

            }
        });

        // The IM kit's member provider builds a UserInfo for each member from the account id, the
        // user name and the picture address parsed into a Uri.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback callback) {
                final List<UserInfo> list = new ArrayList<>();
                Api.getDefault(Api.HOST_MAIN).queryGroupMember(userId, groupId)
                        .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                        .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            protected void _onNext(RopResponse<JPGroup> groupRopResponse) {
                                if (groupRopResponse.isSuccessful()) {
                                    List<GroupMember> groupAccountList = groupRopResponse.data.getGroupAccountList();
                                    for (int i = 0; i < groupAccountList.size(); i++) {
                                        list.add(new UserInfo(groupAccountList.get(i).getAccount().getId(), groupAccountList.get(i).getAccount().getUserName(), Uri.parse(groupAccountList.get(i).getAccount().getShowUserPic())));

                                    }
                                    // On a failed response the callback is never invoked; an
                                    // error gives an empty list.
                                    callback.onGetGroupMembersResult(list);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // An error hands the callback the still-empty list, so the caller
                                // still receives a result.
                                callback.onGetGroupMembersResult(list);
                            }

                        });
            }
        });

        // onSend runs on every outgoing message before it is sent. A text message containing the
        // literal @所有人 is marked as mentioning everyone, with no user list. The same message
        // object is returned, changed in place.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {

                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {//文本消息
                    TextMessage textMessage = (TextMessage) messageContent;
                    if (textMessage.getContent().contains("@所有人")) {
                        textMessage.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null));
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 消息任务提醒转任务
     */
    private void dealNtfTaskMsg(String taskId, String userId, String publishId, int publishType, final TaskMessage taskMsgMessage) {
        // The request goes through mRxManager with the screen's other subscriptions; onStart opens
        // a progress dialog that both reply paths close first.
        Subscription subscription = Api.getDefault(Api.HOST_MAIN)
                .dealNtfTaskMsg(taskId, userId, publishId, publishType)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext) {
                    @Override
                    public void onStart() {
                        startProgressDialog("正在查询");
                    }

                    @Override
                    protected void _onNext(RopResponse mRopResponse) {
                        stopProgressDialog();
                        // On success the task detail opens with the message's task id and
                        // isTransTaskId set to true. Otherwise the server's message is shown as a
                        // toast.
                        if (mRopResponse.isSuccessful()) {
                            Intent intent = new Intent(ConversationActivity.this, MsgTaskDetailActivity.class);
                            intent.putExtra("taskId", taskMsgMessage.getTaskId());
                            intent.putExtra("isTransTaskId", true);
                            startActivity(intent);
                        } else {
                            ToastUitl.showShort(mRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                });

        mRxManager.add(subscription);
    }


    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        fragment = new ConversationFragmentEx();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss lets the add go ahead even after state has been saved. The
        // fragment may then not be restored with that state.
        transaction.commitAllowingStateLoss();

    }

    private void setActionBarTitle(Conversation.ConversationType mConversationType, String mTargetId) {

        // Returns without a change when the type is null. Each known type has its own title
        // source, and unknown types get the generic chat title.
        if (mConversationType == null) {
            return;
        }

        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            setGroupActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
            setTitle(title);
        } else if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {
            setTitle("系统消息");
        } else if (mConversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setTitle("意见反馈");
        } else {
            setTitle("聊天");
        }
    }

    private void setGroupActionBar(String mTargetId) {
        // Group titles fall back to the raw target id when the URI gave no title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(mTargetId);
        }

    }

    private void setAppPublicServiceActionBar(String mTargetId) {

        if (mTargetId == null) {
            return;
        }
        // The profile is fetched asynchronously, and the title changes only on success; an error
        // leaves the current title.
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                setTitle(publicServiceProfile.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void setPublicServiceActionBar(String mTargetId) {

        if (mTargetId == null) {
            return;
        }

        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                setTitle(publicServiceProfile.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }


    private void setDiscussionActionBar(String mTargetId) {
        if (mTargetId != null) {
            // The discussion name arrives asynchronously. Only the not-in-discussion error changes
            // the title and refreshes the options menu; other errors leave the title as it is.
            RongIM.getInstance().getDiscussion(mTargetId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    setTitle(discussion.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    if (e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        setTitle("不在讨论组中");
                        supportInvalidateOptionsMenu();
                    }
                }
            });
        } else {
            setTitle("讨论组");
        }
    }

    @OnClick({R.id.btn_qunkongjian, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qunkongjian:
                //进入群空间
                Intent intent = new Intent(this, QunKongjianActivity.class);
                // The group-space screen gets a new JPGroup holding only the URI title as the name
                // and the target id; no other group fields are filled.
                JPGroup jpGroup = new JPGroup();
                jpGroup.setGroupName(title);
                jpGroup.setGroupId(mTargetId);
                intent.putExtra("jpGroup", jpGroup);
                startActivity(intent);
                break;
            case R.id.btn_right:
                //点击群组详情
                if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                    Intent intentDetail = new Intent(this, GroupDetailActivity.class);
                    intentDetail.putExtra("conversationType", Conversation.ConversationType.GROUP);
                    intentDetail.putExtra("TargetId", mTargetId);
                    startActivity(intentDetail);
                } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {//单聊聊天信息
                    FriendDetailActivity.startAction(this, mTargetId);
                }
                break;
        }
    }

    private void setPrivateActionBar(String mTargetId) {

        // A non-empty title is used as is unless it is the text "null". In that case the name
        // comes from the cached user info, and the title is left unchanged if the target id is
        // empty or nothing is cached. An empty or missing title shows the target id.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(mTargetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                    if (userInfo != null) {
                        setTitle(userInfo.getName());
                    }
                }
            } else {
                setTitle(title);
            }

        } else {
            setTitle(mTargetId);
        }


    }

    public void setTitle(String str) {
        // Every title change on this screen, including the typing notices posted to mHandler, goes
        // through initMainTilte.
        this.initMainTilte(str);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The title is replaced only when the result carries a mainTitle extra. Portrait-click
        // results also require a private conversation.
        if (requestCode == REQUEST_CODE_GROUP && resultCode == RESULT_CODE_GROUP) {
            if (data.getStringExtra("mainTitle") != null) {
                setTitle(data.getStringExtra("mainTitle"));
            }
        } else if (requestCode == REQUEST_RPORTRAIT_CLICK && resultCode == RESULT_RPORTRAIT_CLICK) {
            if (data.getStringExtra("mainTitle") != null) {
                if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    Log.i("mainTitle", data.getStringExtra("mainTitle"));
                    setTitle(data.getStringExtra("mainTitle"));
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The providers and listeners are anonymous classes holding this activity, so they are
        // detached before destruction. The call provider goes at once; the others and instance are
        // shared with conversation screens still open below, so they go with the last one.
        RongCallKit.setGroupMemberProvider(null);
        // The count is lowered before the test. For example, with two screens open the first
        // destroy leaves the shared listeners in place and the second clears them.
        if (--openCount == 0) {
            RongIMClient.setTypingStatusListener(null);
            RongIM.getInstance().setGroupMembersProvider(null);
            RongIM.getInstance().setSendMessageListener(null);
            instance = null;
        }
        super.onDestroy();
    }
}
