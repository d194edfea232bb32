/*
 * Shows either the signed-in user's own posts or another user's posts as a paged, refreshable
 * list, chosen by the isMine intent extra. initView builds the list, wires refresh to page 1 and
 * load-more to mStartPage, subscribes to two bus events and requests page 1. initDynamicList then
 * uses refreshLayout's refreshing and loading flags to decide whether a response replaces, appends
 * or fills the list. A delete event opens a confirm dialog, and a successful delete triggers a
 * refresh so the removed post disappears.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.SquareAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.wevey.selector.dialog.DialogOnClickListener;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 个人动态
 *
 */

public class PersonalDynamicActivity extends BaseActivity {


    @Bind(R.id.recycler_view)
    RecyclerView rc;
    private List<CircleBean> data;
    private SquareAdapter adapter;
    /**
     * Set by deleteDialog just before showing; both button listeners dismiss through this field,
     * so it refers to the last dialog opened.
     */
    private NormalAlertDialog dialog;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Next page for load-more: after page 1 succeeds it is 2, after page 2 succeeds it is 3, and a
     * failed request leaves it unchanged.
     */
    private int mStartPage=1;

    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The signed-in user's id from shared preferences, or an empty string if none is stored; it is
     * sent as the requester on every list request.
     */
    private String id;
    private boolean isMine;


    @Override
    public int getLayoutId() {
        return R.layout.act_personal_dynamic;
    }

    @Override
    protected void initView() {

        id = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        Intent intent = getIntent();
        isMine = intent.getBooleanExtra("isMine", false);
        String title = isMine ? "我的动态" : "TA的动态";
        initMainTilte(title);

        data=new ArrayList<>();
        // The four-argument SquareAdapter with true is used only when isMine is set; other
        // profiles get the three-argument form.
        adapter = isMine ? new SquareAdapter(this, data, mRxManager, true) : new SquareAdapter(this, data, mRxManager);
        rc.setLayoutManager(new LinearLayoutManager(this));
        rc.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initDynamicList(mStartPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initDynamicList(1);
            }
        });

        // autoRefresh goes through onRefresh, so page 1 is asked for and the list is replaced
        // rather than appended.
        mRxManager.on("bus_dynamic_refresh", new Action1() {
            @Override
            public void call(Object o) {
                refreshLayout.autoRefresh();
            }
        });
        // The event carries the id of the post to delete; nothing is removed until the user
        // confirms in the dialog.
        mRxManager.on("bus_delete_mine_dynamic", new Action1<String>() {
            @Override
            public void call(String circleId) {
                deleteDialog(circleId);
            }
        });

        // Runs after the listeners and bus subscriptions are in place, with neither refresh flag
        // set, so it takes the first-load branches.
        initDynamicList(mStartPage);
    }

    private void initDynamicList(final int page) {
        // For another user's posts the target comes from the friendId extra and is read on each
        // request; if that extra is absent the target is null.
        String targetId = isMine ? id : getIntent().getStringExtra("friendId");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPerDynamicList(id, targetId, page, 20, 5)
                .compose(RxSchedulers.<RopResponse<List<CircleBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only a first load shows the full-screen loading tip, since refresh and
                        // load-more already show the layout's own indicator.
                        if(!refreshLayout.isRefreshing()&&!refreshLayout.isLoading()){
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleBean>> listRopResponse) {

                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        // Failure keeps the current list and mStartPage and only stops whichever
                        // indicator is running.
                        if(listRopResponse==null||!listRopResponse.isSuccessful()){
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.finishRefresh();
                            }else if(refreshLayout.isLoading()){
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }

                        mStartPage = page + 1;
                        data=listRopResponse.data;

                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                            // A refresh replaces the list and sets the no-data text from this page
                            // alone; an empty load-more page leaves both as they are.
                            tvNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

                            adapter.replaceAll(data);

                        } else if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                            adapter.addAll(data);
                        }else{
                            // On the first load only an empty page shows the no-data text; a
                            // non-empty page is appended to the initially empty list.
                            if (data.size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                adapter.addAll(data);

                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }else if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }
                        ToastUitl.showShort(message);
                    }
                }));

    }


    private void deleteDialog(final String circleId) {

        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(this);
        builder.setContentText("确定删除该条内容吗？")
                .setContentTextSize(16)
                .setLeftButtonText("取消")
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view) {
                        // Dismissing comes first in both handlers; only the right button goes on
                        // to send the delete request.
                        dialog.dismiss();
                        deleteDynamic(circleId);
                    }
                });
        dialog=new NormalAlertDialog(builder);
        dialog.show();
    }


    private void deleteDynamic(String circleId) {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .delGonggao(circleId)
                .compose(RxSchedulers.<RopResponse>io_main())
                .subscribe(new RxSubscriber<RopResponse>(PersonalDynamicActivity.this, "删除中", true) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse ropResponse) {
                        stopProgressDialog();
                        // Only a successful delete refreshes the list; the server's message is
                        // toasted for any non-null response, success or not.
                        if(ropResponse!=null&&ropResponse.isSuccessful()){
                            refreshLayout.autoRefresh();
                        }
                        if(ropResponse!=null){
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed delete leaves the list as shown and only reports the error
                        // message.
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));

    }

}
