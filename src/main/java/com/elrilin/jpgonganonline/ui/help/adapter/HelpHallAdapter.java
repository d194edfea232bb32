/*
 * Lists help posts in the help hall, using one layout for every item. Each row shows the
 * publisher, time, text, comment count and a five-column picture grid. Its action button reads
 * "删除" when the current account published the post or the stored phone equals a fixed value, and
 * "联系TA" otherwise, and it either deletes the post or offers to call. Deletion goes through a
 * confirmation dialog and then an API request registered with rxManager. On success the adapter
 * removes the row and posts a refresh event on RxBus. Tapping the row opens the detail screen with
 * the post, its position and this adapter's type.
 */
package com.elrilin.jpgonganonline.ui.help.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.HelpCorner;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.help.activity.HelpDetialActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:   求助广场adapter
 */

public class HelpHallAdapter extends MultiItemRecycleViewAdapter<HelpCorner> {

    /**
     * The same list that is handed to the base adapter, so updateHelpData changes what the base
     * adapter shows.
     */
    private List<HelpCorner> datas;
    private Context context;
    /**
     * Each dialog is kept in a field so its own listeners can dismiss it.
     */
    private NormalAlertDialog deleteHelpDialog, dialog;
    private IWXAPI api;
    private String accountId;
    /**
     * Passed to the detail screen, and it also chooses the payload of the refresh event in
     * deleteData.
     */
    private int type;
    /**
     * Delete requests are added here so their subscriptions are managed with the owner's other
     * subscriptions.
     */
    private RxManager rxManager;

    public HelpHallAdapter(Context context, List<HelpCorner> mDatas, RxManager rxManager, int type) {
        // Every position uses the same layout and view type 0.
        super(context, mDatas, new MultiItemTypeSupport<HelpCorner>() {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_seek_help_msg;
            }

            @Override
            public int getItemViewType(int position, HelpCorner helpHallBean) {
                return 0;
            }
        });
        this.datas = mDatas;
        this.context = context;
        this.rxManager = rxManager;
        this.type = type;
        // Defaults to "" so the equals checks in convert never run on null.
        accountId = (String) AppSharePreferenceMgr.get(context, "sp_user_id", "");
    }

    public void updateHelpData(List<HelpCorner> dataList) {
        datas.clear();
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper holder, HelpCorner helpCorner) {
        JpUserBean jpUserBean = helpCorner.getPublishAccount();
        ImageView image = holder.getView(R.id.iv_image);
        // A post with no publisher account shows the "未知" placeholder name.
        if (jpUserBean == null) {
            holder.setText(R.id.tv_name, "未知");
            ImageLoader.getInstance().displayImage("", image, AppApplication.getOptions());
        } else {
            holder.setText(R.id.tv_name, jpUserBean.getUserName());
            ImageLoader.getInstance().displayImage(jpUserBean.getShowUserPic(), image, AppApplication.getOptions());
        }
        holder.setText(R.id.tv_time, TimeUtil.getMDHMTimeForShow(helpCorner.getCreateTime()));
        // 自己发布的或管理员账号显示删除，否则显示联系
        String superDao = String.valueOf(AppSharePreferenceMgr.get(context, "sp_user_phone", ""));
        // The same condition is checked again inside the click listener, so the button's label and
        // its action always agree.
        if (accountId.equals(helpCorner.getAccountId()) || superDao.equals("13000000000")) {

            holder.setText(R.id.tv_phone, "删除");
            holder.setBackgroundRes(R.id.tv_phone, R.drawable.shape_red_border);
            holder.setTextColor(R.id.tv_phone, Color.parseColor("#ff0000"));
        } else {
            holder.setText(R.id.tv_phone, "联系TA");
            holder.setBackgroundRes(R.id.tv_phone, R.drawable.shape_blue_border);
            holder.setTextColor(R.id.tv_phone, ContextCompat.getColor(context, R.color.main_color));
        }

        holder.setOnClickListener(R.id.tv_phone, view1 -> {
            if (accountId.equals(helpCorner.getAccountId()) || superDao.equals("13000000000")) {
                // The holder position is read at click time and passed on as the index to remove
                // from datas after a successful delete.
                showDeleteHelp(helpCorner.getHelpType(), holder.getmPosition(),
                        helpCorner.getHelpId());
            } else {
                callTel(helpCorner.getHelpPhone());
            }
        });
        holder.setText(R.id.tv_content, helpCorner.getHelpContent());
        // Tapping anywhere in the row opens the detail screen.
        holder.setOnClickListener(R.id.ll_parent, view -> {
            Intent intent = new Intent(context, HelpDetialActivity.class);
            intent.putExtra("helpCorner", helpCorner);
            intent.putExtra("position", holder.getmPosition());
            intent.putExtra("type", type);
            context.startActivity(intent);
        });
        IRecyclerView recyclerView = holder.getView(R.id.irc);
        List<String> pics = new ArrayList<>();
        // The picture grid is shown only when the post has pictures; a new nested adapter is built
        // each time the row is bound.
        if (helpCorner.getHelpCornerPics() != null &&
                helpCorner.getHelpCornerPics().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            pics.addAll(helpCorner.getPics());
            CommonRecycleViewAdapter adapter = new CommonRecycleViewAdapter<String>(context, R.layout.item_one_imageview, pics) {
                @Override
                public void convert(ViewHolderHelper holder, String url) {
                    ImageView imageView = holder.getView(R.id.image);
                    ImageLoaderUtils.display(context, imageView, url);
                    imageView.setOnClickListener(view -> BigImagePagerActivity
                            .startImagePagerActivity((Activity) mContext, pics, holder.getmPosition()));
                }
            };
            recyclerView.setAdapter(adapter);
            // Five columns, laid out vertically.
            StaggeredGridLayoutManager pictureGridLayout = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(pictureGridLayout);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // The comment count is shown as plain text.
        holder.setText(R.id.tv_pinglun, String.valueOf(helpCorner.getCommentCount()));
    }

    /**
     * 拨打电话
     *
     * @param tv_phone 电话号码
     */
    private void callTel(final String tv_phone) {
        // The dialog only confirms the number; the call starts from the right button.
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context)
                .setContentText("呼叫" + tv_phone + "?")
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
                        // ACTION_CALL dials straight away and needs the CALL_PHONE permission to
                        // be granted.
                        context.startActivity(new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + tv_phone)));
                    }
                });
        dialog = new NormalAlertDialog(builder);
        dialog.show();
    }

    /**
     * jpUserId receives the help id from showDeleteHelp and is the value sent to deleteHelp.
     */
    private void deleteData(int type, int position, String jpUserId) {
        rxManager.add(Api.getDefault(Api.HOST_MAIN)
                .deleteHelp(jpUserId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse>(context, "正在删除", true) {
                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        // The row is removed locally only when the server reports success;
                        // otherwise the server's message is shown.
                        if (ropResponse.isSuccessful()) {
                            datas.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, datas.size() - 1);
                            // When this adapter's type is 0 the event carries the deleted post's
                            // help type, otherwise it carries 0. For example, with adapter type 0
                            // and help type 5 it posts 5; with adapter type 2 it posts 0.
                            if (HelpHallAdapter.this.type == 0) {
                                RxBus.getInstance().post("bus_refresh_help", type);
                            } else {
                                RxBus.getInstance().post("bus_refresh_help", 0);
                            }
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Request failures only show a toast, and datas is left unchanged.
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    /**
     * 展示删除求助确认框
     */
    private void showDeleteHelp(final int type,
                                final int position, final String jpUserId) {
        // The delete request is sent only after the right button is pressed; the left button just
        // closes the dialog.
        final NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(context)
                .setRightButtonText("确定")
                .setContentTextSize(16)
                .setContentText("确定删除这条信息吗")
                .setCanceledOnTouchOutside(true)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        deleteHelpDialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        deleteHelpDialog.dismiss();
                        // The dialog is dismissed before the request starts, so only the request's
                        // own progress is shown while deleting.
                        deleteData(type, position, jpUserId);
                    }
                });
        deleteHelpDialog = new NormalAlertDialog(builder);
        deleteHelpDialog.show();
    }
}
