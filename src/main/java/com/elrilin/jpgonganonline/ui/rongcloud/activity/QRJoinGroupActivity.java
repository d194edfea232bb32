/*
 * Shows a group's name, picture and member grid for a group id passed in the intent, and lets the
 * current user ask to join it. initView reads the stored user id and the "groupId" extra, builds
 * the grid adapter on an empty list, then fetches the group. The response fills the views and
 * decides whether the join button stays active. Tapping the button opens an edit dialog, and its
 * confirm action posts the join request with the typed text or a default message. Both network
 * calls go through mRxManager and show a progress dialog while they run.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.GroupMember;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.GroupDetailGridAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.elrilin.jpgonganonline.widget.CommonGridView;
import com.elrilin.jpgonganonline.widget.customview.RowComposeView;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.wevey.selector.dialog.MDEditDialogForGA;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QRJoinGroupActivity extends BaseActivity {
    /**
     * groupId comes from the intent and userId from shared preferences, defaulting to an empty
     * string when no user is stored; both are sent with each request.
     */
    String groupId, userId;
    @Bind(R.id.rcv_group_name)
    RowComposeView groupName;
    @Bind(R.id.iv_group)
    ImageView ivGroup;
    @Bind(R.id.qmgv_qunchengyuan)
    CommonGridView qmgvPic;
    @Bind(R.id.btn_join_group)
    Button joinGroup;
    private GroupDetailGridAdapter adapter;
    private List<GroupMember> list;
    /**
     * Kept as a field so the dialog's button callbacks, which are built before the dialog exists,
     * can dismiss it.
     */
    private MDEditDialogForGA dialog;

    @Override
    public void initView() {
        initMainTilte("群组详情");
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        list = new ArrayList<>();
        groupId = getIntent().getStringExtra("groupId");
        // The adapter starts on the empty list; member data arrives later through addAll in
        // setGridView.
        adapter = new GroupDetailGridAdapter(this, list, groupId, false);
        qmgvPic.setAdapter(adapter);
        getGroupData(groupId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qrcode_join_group;
    }

    @OnClick({R.id.btn_join_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_join_group:
                dialogJoinGroup();
                break;
        }
    }

    private void dialogJoinGroup() {

        // The listener is set on the builder before dialog is assigned. This works because the
        // callbacks read the field only when a button is pressed, after show.
        MDEditDialogForGA.Builder b = new MDEditDialogForGA.Builder(this);
        b.setHintText("填写入群信息...").setTitleText("加入群聊").setOnclickListener(new MDEditDialogForGA
                .OnClickEditDialogListener() {
            @Override
            public void clickLeftButton(View view, String text) {
                dialog.dismiss();
            }

            @Override
            public void clickRightButton(View view, String msg) {
                dialog.dismiss();
                String message = null;
                // A null or empty entry falls back to the fixed prefix plus the stored user name,
                // or the prefix alone if no name is stored.
                if (TextUtils.isEmpty(msg)) {
                    message = "我是 " + (String) AppSharePreferenceMgr.get(mContext, "sp_user_name", "");
                } else {
                    message = msg;
                }
                joinTheGroup(message);

            }
        });

        dialog = new MDEditDialogForGA(b);
        dialog.show();
    }


    /**
     * Posts the join request for the current user and group, working on the io scheduler with
     * results on the main thread. A successful response only shows a toast, and the screen stays
     * open.
     */
    private void joinTheGroup(final String m) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).joinGroup(userId, groupId, m)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在提交申请");
                    }

                    @Override
                    protected void _onNext(RopResponse response) {
                        stopProgressDialog();
                        // An unsuccessful response shows a generic toast, while transport failures
                        // reach _onError with their own message.
                        if (response.isSuccessful()) {
                            ToastUitl.showShort("申请入群消息已发出");
                        } else {
                            ToastUitl.showShort("网络开小差");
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
     * Loads the group and its member list. On success it fills the name, picture and grid, then
     * checks membership. If the response is unsuccessful or has no data, the join button is
     * relabelled, made unclickable and greyed.
     */
    private void getGroupData(final String groupid) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroupMember(userId, groupid).compose(RxSchedulers
                .<RopResponse<JPGroup>>io_main())
                .subscribe(new RxSubscriber<RopResponse<JPGroup>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startProgressDialog("正在加载群组信息");
                    }

                    @Override
                    protected void _onNext(RopResponse<JPGroup> response) {
                        stopProgressDialog();
                        // response.data is checked here so that setGridView and checkIsGroupMumber
                        // can dereference it.
                        if (response.isSuccessful() && response.data != null) {
                            groupName.setTvContent(response.data.getGroupName());
                            setGridView(response);
                            checkIsGroupMumber(response);
                        } else {
                            joinGroup.setText("网络错误");
                            joinGroup.setClickable(false);
                            joinGroup.setBackground(getResources().getDrawable(R.drawable
                                    .btn_color_gray));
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
     * Scans the members for the current user id. On a match the button becomes a greyed,
     * unclickable label and the loop stops. Each non-matching member before that sets the apply
     * label, and an empty list sets no text at all.
     */
    private void checkIsGroupMumber(RopResponse<JPGroup> response) {
        List<GroupMember> groupAccountList = response.data.getGroupAccountList();
        for (int i = 0; i < groupAccountList.size(); i++) {
            if (groupAccountList.get(i).getAccount().getId().equals(userId)) {
                joinGroup.setText("已在该群中");
                joinGroup.setClickable(false);
                joinGroup.setBackground(getResources().getDrawable(R.drawable
                        .btn_color_gray));
                break;
            } else {
                joinGroup.setText("申请入群");
            }
        }
    }

    /**
     * Replaces the list field with the response's member list before handing it to the adapter.
     * The picture is loaded only when its string is non-empty, so an empty value keeps the
     * layout's default image.
     */
    private void setGridView(RopResponse<JPGroup> response) {
        list = response.data.getGroupAccountList();
        if (!TextUtils.isEmpty(response.data.getGroupPic())) {
            ImageLoader.getInstance().displayImage(response.data.getGroupPic(), ivGroup, AppApplication
                    .getOptions());
        }
        adapter.addAll(list, false);
    }

}
