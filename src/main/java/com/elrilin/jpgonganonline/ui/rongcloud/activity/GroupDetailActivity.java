/*
 * Shows one group chat's details: a member grid, the group picture and name, the user's own
 * remark, a QR entry and a leave or dismiss button. initView reads the signed-in user id and the
 * TargetId extra, then getGroupData fetches the group. That response sets jpGroupToQr, groupname
 * and isCreated (the user owns the group) and refreshes RongIM's group cache, and most click
 * handlers read those fields. Picture and name edits share postGroupInfo with a multipart body,
 * remarks use postRemarkName, and member results from onActivityResult go to updateGroupMember.
 * Leaving or dismissing removes the RongIM conversation, posts bus_update_group and closes both
 * this screen and the one that opened it.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.requset.GroupMangerRequest;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.QunKongjianActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.GroupDetailGridAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.utils.contacts.ChineseToEnglish;
import com.elrilin.jpgonganonline.utils.contacts.CompareSort;
import com.elrilin.jpgonganonline.utils.thread.ThreadPoolProxyFactory;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.elrilin.jpgonganonline.widget.switchbutton.SwitchButton;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.PictureUtil;
import com.jaydenxiao.common.commonutils.SoftInputUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.MDEditDialogForGA;
import com.wevey.selector.dialog.NormalAlertDialog;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.utils.FileUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class GroupDetailActivity extends BaseActivity {
    /**
     * These view fields are filled by GroupDetailActivity$$ViewBinder.bind and stay null until it
     * runs.
     */
    @Bind(R.id.qmgv_qunchengyuan)
    CommonGridView qmgvPic;
    @Bind(R.id.tv_more_member)
    TextView tvMoreMember;
    @Bind(R.id.rlGroupPicRoot)
    RelativeLayout rlGroupPicRoot;
    @Bind(R.id.iv_group)
    ImageView ivGroup;
    @Bind(R.id.rcv_group_name)
    RowComposeView groupName;
    @Bind(R.id.btn_exit_group)
    Button btnExitGroup;
    @Bind(R.id.rcv_group_remark)
    RowComposeView groupRemark;
    @Bind(R.id.sw_kongjian)
    SwitchButton swKongjian;
    /**
     * These are request codes for the member add and remove screens. When one of them returns
     * result code 999, onActivityResult turns it into update type 1 or 2.
     */
    public static final int REQUEST_ADD_MEMBER_CODE = 100;
    public static final int REQUEST_DELETE_MEMBER_CODE = 101;
    /**
     * This is the request code for the image picker started in setGroupImg. onActivityResult acts
     * on it only together with RESULT_OK.
     */
    private final int REQUEST_CODE = 121;
    /**
     * This result code is set after a successful name or picture update, with groupname in the
     * mainTitle extra.
     */
    private final int RESULT_CODE_GROUP = 345;
    private String userId;
    private GroupDetailGridAdapter adapter;
    private String fromConversationId;
    private List<GroupMember> groupMemberList;
    /**
     * Starts false and becomes true in setGridView when the group's owner id equals userId. The
     * adapter built in initView and the first adapter.addAll therefore receive false.
     */
    private boolean isCreated;
    /**
     * Holds the group name as last confirmed by the server. Exits, member changes and picture
     * uploads send it.
     */
    private String groupname;
    /**
     * When groupMemberList is longer than MEMBER_LIMIT, this is a subList view of its first
     * entries, so set() on it writes through to the full list. Otherwise it is the list itself.
     */
    private List<GroupMember> shownMembers;
    /**
     * Null until getGroupData succeeds with data. The member-list and QR clicks do nothing while
     * it is null.
     */
    private JPGroup jpGroupToQr;
    /**
     * Set in onActivityResult to the first path the picker returned.
     */
    String imgPathChoose;
    /**
     * Members whose groupStatus is not 1, sorted by index letter. setGridView refills it and it is
     * passed to the member list screen.
     */
    private ArrayList<JpUserBean> jpUserBeans;

    @Override
    public void initView() {
        initMainTilte("群组信息");
        groupMemberList = new ArrayList<>();
        shownMembers = new ArrayList<>();
        jpUserBeans = new ArrayList<>();
        // Read once here; every request on this screen sends it as the acting user.
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        // TargetId is the group id and is dereferenced at once, so the extra must be present. A
        // value of "0" hides the exit button.
        fromConversationId = getIntent().getStringExtra("TargetId");
        if (fromConversationId.equals("0")) {
            btnExitGroup.setVisibility(View.GONE);
        }
        // The adapter is created once, with the still-empty list. Later data reaches it only
        // through addAll and addTotalList.
        adapter = new GroupDetailGridAdapter(this, groupMemberList, fromConversationId, isCreated);
        qmgvPic.setAdapter(adapter);
        // When the response carries data, the exit button's visibility set above is replaced from
        // the group's owner id.
        getGroupData(fromConversationId);
        initCallBack();
    }

    private void initCallBack() {
        // Any updateContract event reloads the whole group from the server, whatever its payload.
        mRxManager.on("updateContract", new Action1<String>() {
            @Override
            public void call(String s) {
                getGroupData(fromConversationId);
            }
        });
    }

    /**
     * All six ids arrive through the ViewBinder's debounced listeners. Branches that need server
     * data test jpGroupToQr or isCreated first.
     */
    @OnClick({R.id.tv_more_member, R.id.rlGroupPicRoot, R.id.rcv_group_name,
            R.id.rcv_group_qr, R.id.btn_exit_group, R.id.rcv_group_remark})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rcv_group_remark:
                setRemarkName();
                break;
            case R.id.tv_more_member:
                // Taps made before the first successful fetch are ignored.
                if (jpGroupToQr == null) {
                    break;
                }
                Intent intentMember = new Intent(GroupDetailActivity.this, GroupMembersActivity.class);
                intentMember.putExtra("groupId", jpGroupToQr.getGroupId());
                // Passes the member list sorted by the last setGridView call.
                intentMember.putParcelableArrayListExtra("jpUserBeans", jpUserBeans);
                intentMember.putExtra("isCreated", isCreated);
                intentMember.putExtra("groupName", jpGroupToQr.getGroupName());
                startActivity(intentMember);
                break;
            case R.id.rlGroupPicRoot:
                // The picker opens only when isCreated is true, that is when the owner id equals
                // userId. Anyone else gets a toast.
                if (isCreated) {
                    setGroupImg();
                } else {
                    ToastUitl.showShort("只有群主和管理员才能修改头像！");
                }
                break;
            case R.id.rcv_group_name:
                if (isCreated) {
                    setGroupName();
                } else {
                    ToastUitl.showShort("只有群主和管理员才能修改名称！");
                }
                break;
            case R.id.rcv_group_qr:
                if (jpGroupToQr == null) {
                    break;
                }
                Intent intentqr = new Intent(GroupDetailActivity.this, GroupQRcodeActivity.class);
                intentqr.putExtra("groupName", jpGroupToQr.getGroupName());
                intentqr.putExtra("groupPic", jpGroupToQr.getGroupPic());
                intentqr.putExtra("groupId", jpGroupToQr.getGroupId());
                startActivity(intentqr);
                break;
            case R.id.btn_exit_group:
                // The owner dismisses the group and anyone else leaves it. dealGroup asks for
                // confirmation first.
                dealGroup(isCreated);
                break;

        }
    }

    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it. They run only after the
     * assignment in dealGroup.
     */
    NormalAlertDialog dialog;

    private void dealGroup(final boolean isExit) {
        String str = "";
        // isExit true asks about dismissing the group; false asks about leaving it.
        str = isExit ? "确定解散群组吗？" : "确定退出群组吗？";
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(this);
        builder.setContentText(str)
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
                        if (isExit) {
                            dismissGroup();
                        } else {
                            exitGroup();
                        }
                    }
                });
        // The listener above reads the dialog field, which is assigned here before show(), so the
        // callbacks see this instance.
        dialog = new NormalAlertDialog(builder);
        dialog.show();
    }


    private void dismissGroup() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).dismissGroup(fromConversationId, userId).compose(RxSchedulers.<RopResponse>io_main()).subscribe(new RxSubscriber<RopResponse>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
                startProgressDialog("请稍后...");
            }

            @Override
            protected void _onNext(RopResponse response) {
                stopProgressDialog();
                if (response.isSuccessful()) {
                    ToastUitl.showShort("解散群组成功");
                    // The local conversation is removed at once. updateRongyun then clears its
                    // messages and removes it again once RongIM finds it.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                            fromConversationId, null);
                    // Posts an empty payload; postGroupInfo posts the new group name on the same
                    // tag instead.
                    RxBus.getInstance().post("bus_update_group", "");
                    updateRongyun();
                    // The circle extra decides which opener to close: the group space screen when
                    // it equals "circle", otherwise the conversation screen. Either is reached
                    // through its static instance, which must still be set here.
                    if (getIntent().getStringExtra("circle") != null && getIntent().getStringExtra("circle").equals("circle")) {
                        QunKongjianActivity.instance.finish();
                    } else {
                        ConversationActivity.instance.finish();
                    }
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                stopProgressDialog();
                ToastUitl.showShort(message);
            }
        }));
    }

    private void exitGroup() {
        // Leaving reuses addGroupMember with type "2", the same type updateGroupMember sends for
        // removals. The payload is a JSON array holding only userId, e.g. ["u1"].
        List<String> strings = new ArrayList<>();
        strings.add(userId);
        Gson gson = new Gson();
        String s = gson.toJson(strings);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addGroupMember(userId, fromConversationId, s, "2", groupname)
                .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("加载中...");
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> jpGroupRopResponse) {
                        stopProgressDialog();
                        // An unsuccessful response only closes the progress dialog: no toast
                        // appears and the screen stays open.
                        if (jpGroupRopResponse.isSuccessful()) {
                            ToastUitl.showShort("已退出群组");
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                    fromConversationId, null);
                            RxBus.getInstance().post("bus_update_group", "");
                            updateRongyun();
                            if (getIntent().getStringExtra("circle") != null && getIntent().getStringExtra("circle").equals("circle")) {
                                QunKongjianActivity.instance.finish();
                            } else {
                                ConversationActivity.instance.finish();
                            }
                            finish();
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
     * Looks up the group conversation, clears its messages on success, then removes it. Both error
     * callbacks are empty, so a failure at either step is silent.
     */
    private void updateRongyun() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP,
                fromConversationId, new RongIMClient.ResultCallback<Conversation>() {

                    @Override
                    public void onSuccess(Conversation conversation) {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                                fromConversationId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                                fromConversationId, null);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * The picker calls displayImage for each thumbnail. This forwards the call to ImageLoaderUtils
     * with the arguments reordered.
     */
    private ImageLoader loader = new ImageLoader() {

        /**
         * 自己的 ImageLoader，采用别的加载器也可以
         */
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    private void setGroupImg() {
        // Configures single selection with cropping and a camera entry. The chosen image comes
        // back to onActivityResult under REQUEST_CODE.
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .needCrop(true)                              // 启用裁剪功能，裁剪比例
                .cropSize(1, 1, 200, 200)
                .multiSelect(false)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.back)
                .title("图片")
                .needCamera(true)
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    private void getGroupData(String groupId) {
        // The response carries the group with its member list. Its total field is compared with
        // MEMBER_LIMIT below to decide whether the more link shows.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroupMember(userId, groupId)
                .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(final RopResponse<JPGroup> jpGroupRopResponse) {
                        stopProgressDialog();
                        if (jpGroupRopResponse.isSuccessful()) {
                            if (jpGroupRopResponse.data != null) {
                                // Scans every member for the current user to show their own
                                // remark. An empty remark leaves the row's previous text in place.
                                for (int i = 0; i < jpGroupRopResponse.data.getGroupAccountList().size(); i++) {
                                    if (jpGroupRopResponse.data.getGroupAccountList().get(i).getAccount().getId().equals(userId)) {
                                        if (!TextUtils.isEmpty(jpGroupRopResponse.data.getGroupAccountList().get(i).getGroupRemark())) {
                                            groupRemark.setTvContent(jpGroupRopResponse.data.getGroupAccountList().get(i).
                                                    getGroupRemark());
                                        }
                                    }
                                }
                                // Stored before setGridView runs; later clicks and uploads read
                                // it.
                                jpGroupToQr = jpGroupRopResponse.data;
                                groupname = jpGroupRopResponse.data.getGroupName();
                                // setGridView must run before the isCreated checks below, because
                                // it recomputes isCreated from the owner id.
                                setGridView(jpGroupRopResponse);
                                // The group entry for RongIM's cache gets the name and the picture
                                // URI, or no picture when groupPic is null.
                                Group group = null;
                                if (jpGroupToQr.getGroupPic() != null) {
                                    group = new Group(fromConversationId, jpGroupToQr.getGroupName(), Uri.parse(jpGroupToQr.getGroupPic()));

                                } else {
                                    group = new Group(fromConversationId, jpGroupToQr.getGroupName(), null);
                                }
                                // Owners see the more link above MEMBER_LIMIT (28) members, others
                                // above 30. For example, a total of 29 shows it to the owner but
                                // not to a member.
                                if (isCreated) {
                                    if (jpGroupRopResponse.total > MEMBER_LIMIT) {
                                        tvMoreMember.setVisibility(View.VISIBLE);
                                    } else {
                                        tvMoreMember.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (jpGroupRopResponse.total > MEMBER_LIMIT + 2) {
                                        tvMoreMember.setVisibility(View.VISIBLE);
                                    } else {
                                        tvMoreMember.setVisibility(View.GONE);
                                    }
                                }
                                // The button shows whenever the group has an owner id, replacing
                                // the visibility initView derived from TargetId.
                                if (TextUtils.isEmpty(jpGroupToQr.getGroupOwnerId())) {
                                    btnExitGroup.setVisibility(View.GONE);
                                } else {
                                    btnExitGroup.setVisibility(View.VISIBLE);
                                }
                                RongIM.getInstance().refreshGroupInfoCache(group);
                                //多线程异步处理群组成员更新
                                ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        JPUsersInfoManager.getInstance().addGroupMembers
                                                (jpGroupRopResponse.data.getGroupAccountList(), jpGroupRopResponse.data.getGroupId());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        stopProgressDialog();
                    }
                }));
    }

    /**
     * This is the most members the grid shows; the more link thresholds and the sublists both use
     * it.
     */
    public final int MEMBER_LIMIT = 28;

    private void setGridView(RopResponse<JPGroup> jpGroupRopResponse) {

        groupMemberList = jpGroupRopResponse.data.getGroupAccountList();
        // For example, with 35 members shownMembers is a view of the first 28; with 20 it is the
        // whole list.
        if (groupMemberList.size() <= MEMBER_LIMIT) {
            shownMembers = groupMemberList;
        } else {
            shownMembers = groupMemberList.subList(0, MEMBER_LIMIT);
        }
        adapter.addAll(shownMembers, isCreated);
        // isCreated is updated after the first addAll, so the second addAll below passes the owner
        // flag from this response.
        isCreated = jpGroupRopResponse.data.getGroupOwnerId().equals(userId);
        if (groupMemberList.size() <= MEMBER_LIMIT) {
            adapter.addAll(groupMemberList, isCreated);
        } else {
            adapter.addAll(groupMemberList.subList(0, MEMBER_LIMIT), isCreated);
        }
        // The button label follows the role: dismiss for the owner, leave for everyone else.
        if (isCreated) {
            btnExitGroup.setText("解散群组");
        } else {
            btnExitGroup.setText("退出群组");
        }
        groupName.setTvContent(jpGroupRopResponse.data.getGroupName());
        // Without a picture URL, ivGroup keeps whatever it showed before.
        if (!TextUtils.isEmpty(jpGroupRopResponse.data.getGroupPic())) {
            io.rong.imageloader.core.ImageLoader.getInstance().displayImage(
                    jpGroupRopResponse.data.getGroupPic(), ivGroup, AppApplication.getOptions());
        }
        //处理群成员信息
        jpUserBeans.clear();
        // Only members with an empty tag are handled. Each gets the upper-cased first character of
        // getFirstSpell of the user name as its letter, and anything outside A to Z becomes "#".
        // For example, "zs" gives "Z" and "1ab" gives "#".
        if (groupMemberList != null && groupMemberList.size() > 0) {
            for (int i = 0; i < groupMemberList.size(); i++) {
                if (TextUtils.isEmpty(groupMemberList.get(i).getTag())) {
                    String spell = ChineseToEnglish.getFirstSpell(groupMemberList.get(i).getAccount().getUserName()).substring(0, 1).toUpperCase();
                    if (spell.matches("[A-Z]")) {
                        groupMemberList.get(i).getAccount().setLetter(spell);
                    } else {
                        groupMemberList.get(i).getAccount().setLetter("#");
                    }
                    if (groupMemberList.get(i).getGroupStatus().intValue() != 1) {
                        jpUserBeans.add(groupMemberList.get(i).getAccount());
                    }
                }
            }
        }
        // Sorted with CompareSort; the adapter and the member screen both receive this same list
        // object.
        Collections.sort(jpUserBeans, new CompareSort());
        adapter.addTotalList(jpUserBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first picked path is compressed into the temp directory under its own file name,
        // then uploaded. For example, /x/DCIM/a.jpg becomes <tempdir>/a.jpg, with 70 passed to
        // compressImage.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> images = data.getStringArrayListExtra("result");
                // Only the first path is used, matching the picker's single selection.
                imgPathChoose = images.get(0);
                int pos = imgPathChoose.lastIndexOf("/");
                String substring = imgPathChoose.substring(pos + 1, imgPathChoose.length());
                String imgTarget = FileUtils.createTempDir() + "/" + substring;
                String comPath = PictureUtil.compressImage(imgPathChoose, imgTarget, 70);
                File file = new File(comPath);

                MultipartBody.Builder builder = new MultipartBody.Builder();
                // The shayGroupMessage part is a JSON JPGroup holding the id and the current
                // groupname. The compressed file goes in the url part.
                JPGroup jpGroupUpdate = new JPGroup();
                jpGroupUpdate.setGroupId(fromConversationId);
                jpGroupUpdate.setGroupName(groupname);

                builder.addFormDataPart("shayGroupMessage", new Gson().toJson(jpGroupUpdate));
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("url", file.getName(), fileBody);
                builder.setType(MultipartBody.FORM);
                MultipartBody multipartBody = builder.build();
                // Type 1 tells postGroupInfo this is a picture update.
                postGroupInfo(multipartBody, 1);
            }
        } else if (resultCode == 999 && data != null) {
            // Result code 999 comes from the member screens, and the request code picks add (1) or
            // remove (2). Any other request code keeps 0, which is still sent.
            int type = 0;
            if (requestCode == REQUEST_ADD_MEMBER_CODE) {
                type = 1;
            } else if (requestCode == REQUEST_DELETE_MEMBER_CODE) {
                type = 2;
            }
            updateGroupMember(data.getParcelableArrayListExtra("backUersList"), type);
        }
    }

    /**
     * type 1 添加
     * type ２ 删除
     */
    private void updateGroupMember(ArrayList<JpUserBean> list, int type) {
        // The server receives a JSON array of the selected ids, e.g. ["a","b"], with the type as a
        // string.
        List<String> userIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            userIds.add(list.get(i).getId());
        }
        Gson gson = new Gson();
        String s = gson.toJson(userIds);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).addGroupMember(userId, fromConversationId, s, type + "", groupname)
                .compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("加载中...");
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> jpGroupRopResponse) {
                        stopProgressDialog();
                        if (jpGroupRopResponse.isSuccessful()) {
                            // The old list is cleared and the field then points at the response's
                            // list.
                            groupMemberList.clear();
                            groupMemberList = jpGroupRopResponse.data.getGroupAccountList();
                            if (groupMemberList.size() <= MEMBER_LIMIT) {
                                shownMembers = groupMemberList;
                            } else {
                                shownMembers = groupMemberList.subList(0, MEMBER_LIMIT);
                            }
                            // The grid receives the new list only when it has at most MEMBER_LIMIT
                            // members. jpUserBeans is not rebuilt here.
                            if (groupMemberList.size() <= MEMBER_LIMIT) {
                                adapter.addAll(groupMemberList, isCreated);
                            }
                            ToastUitl.showShort("更新成功");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors only close the progress dialog; no message is shown.
                        stopProgressDialog();
                    }
                }));
    }

    private MDEditDialogForGA editDialog = null;

    private void setGroupName() {
        // The current name becomes the dialog's hint.
        final String nickName = groupName.getTvContent().getText().toString();
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setTitleText("输入新的名字")
                .setHintText(nickName)
                .setContentTextSize(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String text) {
                        editDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String text) {
                        // Empty names and names longer than 8 characters are rejected with a
                        // toast, and the dialog stays open.
                        if (TextUtils.isEmpty(text)) {
                            ToastUitl.showShort("群名称不能为空");
                            return;
                        } else if (text.length() > 8) {
                            ToastUitl.showShort("名称不可超过8个字");
                            return;
                        }
                        // groupname changes only once the server accepts the name. The result intent
                        // and later uploads read it.
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        JPGroup jpGroupUpdate = new JPGroup();
                        jpGroupUpdate.setGroupId(fromConversationId);
                        jpGroupUpdate.setGroupName(text);
                        // This is a name-only update: groupPic is null and no file part is added.
                        jpGroupUpdate.setGroupPic(null);
                        builder.addFormDataPart("shayGroupMessage", new Gson().toJson(jpGroupUpdate));
                        builder.setType(MultipartBody.FORM);
                        MultipartBody multipartBody = builder.build();
                        // Type 2 tells postGroupInfo this is a name update.
                        postGroupInfo(multipartBody, 2);
                        editDialog.dismiss();
                    }
                });
        editDialog = new MDEditDialogForGA(builder);
        editDialog.show();
        // The keyboard is requested after a 100 ms delay rather than in the same pass as show().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(GroupDetailActivity.this);
            }
        }, 100);
    }

    private MDEditDialogForGA dialogRemark = null;

    private void setRemarkName() {
        MDEditDialogForGA.Builder builder = new MDEditDialogForGA.Builder(this);
        builder.setTitleText("输入想要设置的备注名")
                .setHintText("")
                .setContentTextSize(20)
                .setOnclickListener(new MDEditDialogForGA.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, String text) {
                        dialogRemark.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, String text) {
                        // Only the length is checked, so unlike group names an empty remark is
                        // sent.
                        if (text.length() > 8) {
                            ToastUitl.showShort("名称不可超过8个字");
                            return;
                        }
                        GroupMangerRequest request = new GroupMangerRequest(userId, fromConversationId, text);
                        postRemarkName(request);
                        dialogRemark.dismiss();
                    }
                });
        dialogRemark = new MDEditDialogForGA(builder);
        dialogRemark.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(GroupDetailActivity.this);
            }
        }, 100);
    }

    private void postRemarkName(final GroupMangerRequest request) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).groupRemark(request).compose(RxSchedulers.<RopResponse>io_main()).
                subscribe(new RxSubscriber<RopResponse>(this,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            // On success the row shows the new remark, and so does the user's
                            // entry in shownMembers. Because shownMembers may be a subList, the
                            // full list changes too. A user beyond the first MEMBER_LIMIT is not
                            // found, so only the row changes.
                            groupRemark.setTvContent(request.getGroupRemark());
                            for (int j = 0; j < shownMembers.size(); j++) {
                                if (shownMembers.get(j).getAccount().getId().equals(userId)) {
                                    GroupMember information = new GroupMember();
                                    information = shownMembers.get(j);
                                    information.setGroupRemark(request.getGroupRemark());
                                    shownMembers.set(j, information);
                                    break;
                                }
                            }
                            adapter.addAll(shownMembers, isCreated);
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
     * Handles both picture (type 1) and name (type 2) uploads. On success it posts the returned
     * name on bus_update_group, refreshes RongIM's group cache and sets RESULT_CODE_GROUP with
     * mainTitle taken from groupname.
     */
    private void postGroupInfo(MultipartBody multipartBody, final int type) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).uploadGroup(multipartBody).
                compose(RxSchedulers.<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("请稍等...");
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            JPGroup jpGroupUpdate = response.data;
                            RxBus.getInstance().post("bus_update_group", jpGroupUpdate.getGroupName());
                            // A picture update changes the image and jpGroupToQr's picture. A name
                            // update also changes groupname, which the result intent below reads.
                            if (type == 1) {
                                io.rong.imageloader.core.ImageLoader.getInstance().displayImage(jpGroupUpdate.getGroupPic(), ivGroup, AppApplication.getOptions());
                                jpGroupToQr.setGroupPic(jpGroupUpdate.getGroupPic());
                            } else {
                                groupName.setTvContent(jpGroupUpdate.getGroupName());
                                groupname = jpGroupUpdate.getGroupName();
                                jpGroupToQr.setGroupName(jpGroupUpdate.getGroupName());
                            }
                            Group group = null;
                            if (jpGroupUpdate.getGroupPic() != null) {
                                group = new Group(fromConversationId, jpGroupUpdate.getGroupName(), Uri.parse(jpGroupUpdate.getGroupPic()));

                            } else {
                                group = new Group(fromConversationId, jpGroupUpdate.getGroupName(), null);
                            }
                            RongIM.getInstance().refreshGroupInfoCache(group);
                            Intent intent = new Intent();
                            intent.putExtra("mainTitle", groupname);
                            setResult(RESULT_CODE_GROUP, intent);
                        }
                        // The server's message is shown whether or not the update succeeded.
                        ToastUitl.showShort(response.message);
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_detail;
    }

}
