/*
 * Shows another user's profile and offers chat or friend actions, depending on whether the local
 * store already lists that user as a friend. initView reads the current user id and the friendId
 * extra and checks friendship once. initData then loads the profile; on success it keeps the bean,
 * fills the view, refreshes the RongIM user cache, returns the name as the activity result and,
 * for a friend, updates the local record. All taps go through one onClick. A friend can be opened
 * in a private chat or given a remark, which a dialog checks before setRemark sends it. Anyone
 * else gets a dialog whose message addFriendReq sends as a friend request.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.elrilin.jpgonganonline.bean.entity.FriendRemark;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.PersonalDynamicActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.MDEditDialogForGA;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 好友 个人信息
 * <p>
 * JpUserBean里有个UserInfo
 */
public class FriendDetailActivity extends BaseActivity
{

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_user_pic)
    ImageView ivUserPic;
    @Bind(R.id.rcv_phone)
    RowComposeView rcvPhone;
    @Bind(R.id.btn_private_chat)
    Button btnPrivateChat;
    @Bind(R.id.rcv_remark)
    RowComposeView rcvRemark;
    @Bind(R.id.rcv_user_name)
    RowComposeView rcvUserName;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.v_line)
    View line;


    /**
     * Current user's id from shared preferences, or an empty string if none is stored; it is sent
     * with every request on this screen.
     */
    private String userId;
    /**
     * Id of the user shown, taken from the intent; it is used for the profile lookup, add
     * requests, remarks and the dynamics screen.
     */
    private String friendId;
    /**
     * Read once from the local store in initView. It chooses between chat and add in both the
     * layout and onClick, and decides whether loaded data is written back locally.
     */
    private boolean isFriend;
    /**
     * Set only after a successful load and null until then. The click handlers below that use it
     * do nothing while it is null.
     */
    private JpUserBean jpUserBeanFriend;
    /**
     * The dialog that is currently open, shared by the remark and add-friend builders; each show
     * replaces it, and the button handlers dismiss whichever is current.
     */
    private MDEditDialogForGA dialog;

    @Override
    public void initView()
    {


        initMainTilte("详细资料");

        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");




        friendId = getIntent().getStringExtra("friendId");
        // isFriend must be set before initData runs, because the load handler and refreshView both
        // read it.
        isFriend = JPUsersInfoManager.getInstance().isFriendShipById(friendId);
        initData(friendId);


    }

    /**
     * 更新UI
     *
     * @param jpUserBeanFriend
     */
    private void refreshView(JpUserBean jpUserBeanFriend)
    {
        // 昵称
        if (!TextUtils.isEmpty(jpUserBeanFriend.getNick()))
        {
            // A set nick counts as the remark: it becomes the shown name and the remark row's
            // text. Without one, the account name is shown and the remark row is left blank.
            tvName.setText(jpUserBeanFriend.getNick());
            rcvRemark.setTvContentM(jpUserBeanFriend.getNick());
        } else
        {
            tvName.setText(jpUserBeanFriend.getUserName());
            rcvRemark.setTvContentM("");
        }

        //好友 账号，
        rcvUserName.setTvContentM(jpUserBeanFriend.getUserName());
        //好友头像
        ImageLoader.getInstance().displayImage(jpUserBeanFriend.getShowUserPic(), ivUserPic,
                AppApplication
                .getOptions());
//        电话号码
        rcvPhone.setTvContentM(jpUserBeanFriend.getPhone().substring(0, 3) + "****" +
                jpUserBeanFriend
                        .getPhone().substring
                        (7, 11));

        // The level reads LV followed by the rank code; for example, rank code 3 shows LV 3.
        tvLevel.setText("LV " + jpUserBeanFriend.getUserRankVo().getUserRankCode());
        // isFriend comes from the local store, not from this response. Friends get the message
        // action with the remark row and divider shown; others get the add action with both
        // hidden.
        if (isFriend)
        {
            btnPrivateChat.setText("发消息");
            rcvRemark.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else
        {
            rcvRemark.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            btnPrivateChat.setText("加为好友");
            rcvRemark.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * 获取好友资料
     */
    private void initData(final String friendId)
    {

        // The profile is fetched through the search endpoint, using a JpUserBean that carries only
        // friendId, along with the current userId.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getSearchResult(userId, new JpUserBean(friendId))
                .compose(RxSchedulers.<RopResponse<JpUserBean>>io_main())

                .subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext, false)
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<JpUserBean> response)
                    {
                        // Only a successful response fills the screen. Request errors are shown
                        // as a toast.
                        if (response.isSuccessful())
                        {

                            // Storing the bean before refreshView unlocks the click handlers that
                            // check it for null.
                            jpUserBeanFriend = response.data;
                            refreshView(jpUserBeanFriend);

                            // The account name is returned as the mainTitle extra; it only reaches
                            // a caller that started this screen for a result.
                            Intent intent = new Intent();
                            intent.putExtra("mainTitle", jpUserBeanFriend.getUserName());
                            setResult(ConversationActivity.RESULT_RPORTRAIT_CLICK, intent);

                            // 是好友时刷新一下本地数据库
                            if (isFriend)
                                JPUsersInfoManager.getInstance().addFriend(jpUserBeanFriend
                                        .transUser2Friend());

                            // 02.3 同步更新本地融云SDK的缓存
                            RongIM.getInstance().refreshUserInfoCache(jpUserBeanFriend
                                    .getUserInfo
                                            ());

                        }


                    }

                    @Override
                    protected void _onError(String errorMsg)
                    {
                        // A request error only shows a toast. jpUserBeanFriend stays null, so
                        // avatar and remark taps, and chat taps for a friend, do nothing.
                        ToastUitl.showShort(errorMsg);
                    }

                }));

    }

    /**
     * Starts this screen with the friend id that initView reads back. It uses startActivity, so
     * the mainTitle result set after loading does not reach this caller.
     */
    public static void startAction(Context mContext, String friendId)
    {
        Intent intent = new Intent(mContext, FriendDetailActivity.class);
        intent.putExtra("friendId", friendId);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.act_friend_detail;
    }

    /**
     * One handler serves all four clickable views, told apart by view id.
     */
    @OnClick({R.id.btn_private_chat, R.id.iv_user_pic, R.id.rcv_remark, R.id.rcv_dynamic})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_private_chat:
                // 单聊
                if (isFriend)
                {
                    // Chat needs the loaded id and display name, so it waits for a successful
                    // load. The add-friend dialog in the other branch only needs friendId from the
                    // intent.
                    if (jpUserBeanFriend == null)
                        break;
                    RongIM.getInstance().startPrivateChat(FriendDetailActivity.this,
                            jpUserBeanFriend.getId(),
                            jpUserBeanFriend.getShowUserName());

                } else
                {
                    // 加为好友

                    dialogAddFriend();

                }
                break;

            case R.id.iv_user_pic:
                // 大图
                if (jpUserBeanFriend == null)
                    break;
                // Opens the avatar URL in the image pager, starting at index 0.
                BigImagePagerActivity.startSinglePagerActivity(FriendDetailActivity.this,
                        jpUserBeanFriend.getShowUserPic(), 0);

                break;

            case R.id.rcv_remark:
                //设置备注
                if (jpUserBeanFriend == null)
                    break;

                // setDialog builds and shows the remark dialog; the request for the soft keyboard
                // is posted 100 ms later, after show has returned.
                setDialog();
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        //展示自动弹出键盘
                        SoftInputUtils.showSoftInput(FriendDetailActivity.this);
                    }
                }, 100);
                break;

            // Opens the shown user's dynamics with isMine set to false; this case uses friendId
            // from the intent, so it works before loading finishes.
            case R.id.rcv_dynamic:
                //查看好友动态
                Intent intent = new Intent(this, PersonalDynamicActivity.class);

                // 用一个Boolean来区分是否是自己的动态
                intent.putExtra("isMine", false);
                intent.putExtra("friendId", friendId);
                startActivity(intent);

            default:
                break;
        }
    }


    /**
     * Builds a single-line remark dialog whose input is capped at 20 characters. The confirm
     * handler applies a stricter 8-character limit and rejects an empty value before calling
     * setRemark.
     */
    private void setDialog()
    {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setTitleText("设置备注").setContentTextSize(20)
                .setMaxLines(1).setMaxLength(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener()
                {
                    @Override
                    public void clickLeftButton(View view, String editTextValue)
                    {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String editTextValue)
                    {
                        // The dialog is dismissed before the checks, so a rejected entry ends with
                        // only the toast.
                        dialog.dismiss();
                        // A 9-character entry is refused here, while exactly 8 passes; spaces
                        // still count at this point.
                        if (editTextValue.length() > 8)
                        {
                            ToastUitl.showShort("名称不可超过8个字");
                            return;
                        } else if (TextUtils.isEmpty(editTextValue))
                        {
                            ToastUitl.showShort("备注不能为空");
                            return;
                        }

                        // Spaces are stripped after the checks, so an entry of only spaces reaches
                        // setRemark as an empty name, which the success handler meets by showing
                        // the account name.
                        final String name = editTextValue.replaceAll(" ", "");

                        // 服务器设置备注
                        setRemark(name);
                    }
                });
        dialog = new MDEditDialogForGA(builder);
        dialog.show();
    }

    /**
     * 设置好友备注
     *
     * @param name
     */
    private void setRemark(final String name)
    {
        // Sends the current user's stored phone, both ids, the friend's phone from the loaded bean
        // and the new remark; the remark row's null guard makes sure the bean is loaded.
        String sp_user_phone = (String) AppSharePreferenceMgr.get(FriendDetailActivity.this,
                "sp_user_phone", "");

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .setRemark(new FriendRemark(userId, sp_user_phone, friendId,
                        jpUserBeanFriend.getPhone(), name))
                .compose(RxSchedulers.<RopResponse<JpUserBean>>io_main())

                .subscribe(new RxSubscriber<RopResponse<JpUserBean>>(mContext, false)
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<JpUserBean> response)
                    {
                        stopProgressDialog();
                        // On success, the returned bean updates the local friend record, the
                        // remark row, the shown name and the RongIM user cache, and an
                        // updateContract event is posted, in that order.
                        if (response.isSuccessful())
                        {
                            // 01 本地 数据库操作
                            //1.1 向Friend中更新备注
                            JPUsersInfoManager.getInstance().addFriend(response.data
                                    .transUser2Friend());

                            // 界面更新备注
                            rcvRemark.setTvContentM(name);

                            // 更新好友名字 ，在还没备注前（有备注就显示备注），名字尼称都是userName
                            if (TextUtils.isEmpty(name))
                            {
                                // An empty name falls back to the account name; otherwise the nick
                                // from the response is shown.
                                tvName.setText(response.data.getUserName());
                            } else
                            {
                                tvName.setText(response.data.getNick());

                            }

                            // 02  融云SDK本地缓存操作

                            // 02.1 获取UserInfo （userId,userName)
                            UserInfo userInfo = response.data.getUserInfo();

                            // 02.3 同步更新本地融云SDK的缓存
                            RongIM.getInstance().refreshUserInfoCache(userInfo);

                            // 更新通讯录
                            mRxManager.post("updateContract", "");

                            ToastUitl.showShort("成功");


                        }
                    }

                    @Override
                    protected void _onError(String errorMsg)
                    {
                        stopProgressDialog();
                        ToastUitl.showShort(errorMsg);


                    }

                }));

    }

    /**
     * Asks for a verification message, then sends it as a friend request through addFriendReq.
     */
    private void dialogAddFriend()
    {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setHintText("加好友信息...")
                .setTitleText("加为好友")
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener()
                {
                    @Override
                    public void clickLeftButton(View view, String editTextValue)
                    {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String editTextValue)
                    {

                        // An empty entry is replaced by a greeting made of a 3-character prefix
                        // and the stored user name; for example, a stored name Ann gives 6
                        // characters.
                        if (TextUtils.isEmpty(editTextValue))
                        {
                            editTextValue = "我是 " + (String) AppSharePreferenceMgr.get
                                    (mContext, "sp_user_name", "");
                        }
                        // The limit applies to the default greeting too: with the 3-character
                        // prefix, a stored name of 7 or more characters reaches 10 and is refused.
                        if (editTextValue.length() >= 10)
                        {
                            ToastUitl.showShort("建议10个字以内");
                            return;
                        }
                        addFriendReq(editTextValue);

                        // Unlike the remark dialog, this one closes only after a valid message is
                        // sent, so a refusal keeps the typed text in place.
                        dialog.dismiss();


                    }
                });
        dialog = new MDEditDialogForGA(builder);
        dialog.show();
    }

    /**
     * 加好友请求
     *
     * @param responseMsg 验证信息
     */
    private void addFriendReq(String responseMsg)
    {


        // Uses the same addFriends endpoint that the request screen answers with ResponseAccept,
        // here with the Request type and the message.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .addFriends(userId, friendId, "Request", responseMsg)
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
                        if (response.isSuccessful())
                        {
                            // Success closes the screen; the server message is toasted in both
                            // cases.
                            finish();
                        }
                        ToastUitl.showShort(response.message);

                    }

                    @Override
                    protected void _onError(String errorMsg)
                    {
                        stopProgressDialog();
                        ToastUitl.showShort(errorMsg);
                    }
                }));

    }

}
