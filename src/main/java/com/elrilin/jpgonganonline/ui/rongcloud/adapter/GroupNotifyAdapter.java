/*
 * Lists join-group applications, one row per application, showing the group picture and name.
 * Depending on the application status, a row shows either agree and refuse buttons or the outcome
 * text. Tapping a button sends the decision to the main API through dealGroupApply, whose
 * subscription is added to the RxManager supplied by the caller. On a successful reply the row
 * switches to its outcome display and a bus event is posted. The context given to the constructor
 * is cast to Activity for the loading dialog, so it must be one.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.GroupApplyInfo;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 群通知消息适配器
 */
public class GroupNotifyAdapter extends MultiItemRecycleViewAdapter<GroupApplyInfo> {
    /**
     * Same list reference as the one handed to the superclass constructor; addAll changes it in
     * place.
     */
    private List<GroupApplyInfo> datas;
    /**
     * Values of getGroup_apply_status: 0 pending, 1 agreed, 2 refused. AGREE and REFUSE are also
     * sent to the server as the status argument of groupManger.
     */
    private static final int WAIT_DEAL = 0;
    private static final int AGREE = 1;
    private static final int REFUSE = 2;
    /**
     * Cast to Activity in dealGroupApply's onStart, so callers must pass an Activity here.
     */
    private Context context;
    private RxManager rxManager;

    public GroupNotifyAdapter(Context context, List<GroupApplyInfo> data, RxManager rxManager) {
        // Every row uses one layout and reports view type WAIT_DEAL (0); the status-dependent look
        // is chosen in convert, not through view types.
        super(context, data, new MultiItemTypeSupport<GroupApplyInfo>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_group_notify;
            }

            @Override
            public int getItemViewType(int postion, GroupApplyInfo groupApplyInfo) {
                return WAIT_DEAL;
            }
        });
        this.datas = data;
        this.context = context;
        this.rxManager = rxManager;
    }

    @Override
    public void addAll(List<GroupApplyInfo> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolderHelper helper, GroupApplyInfo item) {
        ImageView ivGroupPortrait = (ImageView) helper.getConvertView().findViewById(R.id.ivPortrait);
        ImageLoader.getInstance().displayImage(item.getPic(), ivGroupPortrait, AppApplication.getOptions());
        final String groupName = item.getGroup_name();
        final String userName = item.getUser_name();
        final String desc = item.getGroup_apply_content();
        helper.setText(R.id.tvGroupName, groupName);

        // Selects the row look. Status 0 shows the applicant's name and message with the buttons,
        // and 1 and 2 hide the buttons and show the outcome. Any other value matches no case and
        // leaves these views as they were.
        final int operateStatus = item.getGroup_apply_status();
        final String groupApplyId = item.getGroup_apply_id();
        final String accountId = item.getAccount_id();
        final String groupId = item.getGroup_id();
        switch (operateStatus) {
            case WAIT_DEAL:
                helper.setText(R.id.tvDealMsg, "'" + userName + "':" + desc);
                helper.setVisible(R.id.llDealBtn, true);
                helper.setVisible(R.id.tvDealResult, false);
                // Both listeners capture this row's ids and its helper, so the reply callback
                // updates the same holder that was clicked.
                helper.setOnClickListener(R.id.btnAgree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealGroupApply(groupApplyId, accountId, groupId, groupName, AGREE, helper, userName);
                    }
                });

                helper.setOnClickListener(R.id.btnRefuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealGroupApply(groupApplyId, accountId, groupId, groupName, REFUSE, helper, userName);
                    }
                });
                break;
            case AGREE:
                helper.setText(R.id.tvDealMsg, "已允许'" + userName + "'入群");
                helper.setVisible(R.id.llDealBtn, false);
                helper.setVisible(R.id.tvDealResult, true);
                helper.setText(R.id.tvDealResult, "已添加");
                break;
            case REFUSE:
                helper.setText(R.id.tvDealMsg, "已拒绝'" + userName + "'入群");
                helper.setVisible(R.id.llDealBtn, false);
                helper.setVisible(R.id.tvDealResult, true);
                helper.setText(R.id.tvDealResult, "已拒绝");
                break;
        }
    }

    /**
     * 处理添加群聊
     *
     * @param groupApplyId 申请记录ID
     * @param accountId    申请者ID
     * @param groupId      被加入群ID
     * @param groupName    群名
     * @param status       1同意  2拒绝
     * @param helper       列表项帮助类
     * @param userName     申请人姓名
     */
    private void dealGroupApply(String groupApplyId, String accountId, String groupId, String groupName, final int status, final ViewHolderHelper helper, final String userName) {
        // Sends the decision with the application, applicant and group ids, the group name and
        // status 1 or 2. The subscription is registered with the caller's rxManager.
        rxManager.add(Api.getDefault(Api.HOST_MAIN).groupManger(groupApplyId, accountId, groupId, groupName, status)
                .compose(RxSchedulers.<RopResponse<GroupApplyInfo>>io_main())
                .subscribe(new RxSubscriber<RopResponse<GroupApplyInfo>>(mContext, false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown before the request starts; this cast is why the constructor's
                        // context must be an Activity.
                        LoadingDialog.showDialogForLoading((Activity) context, "请稍后", true);
                    }

                    @Override
                    protected void _onNext(RopResponse<GroupApplyInfo> listRopResponse) {
                        LoadingDialog.cancelDialogForLoading();
                        // Only a successful response changes the row; otherwise the dialog closes
                        // and nothing else is shown.
                        if (listRopResponse.isSuccessful()) {
                            // The payload is empty; the tag alone tells subscribers that the
                            // application list changed.
                            RxBus.getInstance().post("bus_change_group_apply_msg", "");
                            if (status == AGREE) {//同意入群
                                // Mirrors the AGREE and REFUSE cases of convert on this holder's
                                // views.
                                helper.setText(R.id.tvDealMsg, "已允许'" + userName + "'入群");
                                helper.setVisible(R.id.llDealBtn, false);
                                helper.setVisible(R.id.tvDealResult, true);
                                helper.setText(R.id.tvDealResult, "已添加");
                            } else if (status == REFUSE) {//拒绝入群
                                helper.setText(R.id.tvDealMsg, "已拒绝'" + userName + "'入群");
                                helper.setVisible(R.id.llDealBtn, false);
                                helper.setVisible(R.id.tvDealResult, true);
                                helper.setText(R.id.tvDealResult, "已拒绝");
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the dialog closes and the message is toasted; the buttons
                        // stay visible because nothing here hides them.
                        LoadingDialog.cancelDialogForLoading();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
