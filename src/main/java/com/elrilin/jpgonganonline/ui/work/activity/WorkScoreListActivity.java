/*
 * Lists work score records of one kind, taken from the "workType" extra, in pages of 20 with
 * pull-to-refresh and load-more. It also offers buttons to edit items of that kind and to open the
 * user's own records. initView reads the kind, requests the account's permissions, sets the title
 * and edit button, then builds the list and loads the first page. All page requests share
 * startPager: each successful response advances it and a refresh resets it to 1. For kind 1, the
 * permission answer can reveal the edit button later.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.PermissionManageBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkScoreListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class WorkScoreListActivity extends BaseActivity {
    /**
     * Holds only the most recent page. The adapter gets the initial empty list, and later pages
     * arrive through replaceAll and addAll.
     */
    private List<WorkScoreDetailBean> data;
    /**
     * Next page to request, counted from 1. It advances only on success, so a failed load-more
     * asks for the same page again.
     */
    private int startPager = 1;
    private int pageSize = 20;
    private WorkScoreListAdapter adapter;
    private int type; //type 0:管理 1：监督; 2:业务工作
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.btn_edit)
    Button btnEdit;

    @Override
    protected void initView() {
        // A missing extra means 0. Kinds 0 and 2 show the edit button straight away. Kind 1 and
        // any other value get the supervision title and leave the button as the layout has it
        // until the permission answer arrives.
        type = getIntent().getIntExtra("workType", 0);

        initTvRightHead("我的");
        getPermissionList();
        if (type == 0) {
            btnEdit.setVisibility(View.VISIBLE);
            btnEdit.setText("积分事项");
            initMainTilte("队伍管理");
        } else if (type == 2) {
            btnEdit.setVisibility(View.VISIBLE);
            btnEdit.setText("积分事项");
            initMainTilte("业务工作");
        } else {
            initMainTilte("监督管理");
        }

        initRecycleView();
    }

    private void getPermissionList() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPermissionList(accountId)
                .compose(RxSchedulers.<RopResponse<List<PermissionManageBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<PermissionManageBean>>>(mContext, "请稍后", true) {
                    @Override
                    protected void _onNext(RopResponse<List<PermissionManageBean>> ropResponse) {
                        stopProgressDialog();
                        if (ropResponse.isSuccessful()) {
                            for (int i = 0; i < ropResponse.data.size(); i++) {
                                // Any permission whose code equals "inspect_record" stores true in
                                // shared preferences and, for kind 1, reveals the edit button.
                                // Nothing here stores false, so a value saved earlier survives.
                                if (ropResponse.data.get(i).getCode().equals("inspect_record")) {//监督记录
                                    AppSharePreferenceMgr.put(mContext, "sp_user_has_permission_2_supervision", true);
                                    if (type == 1) {
                                        btnEdit.setVisibility(View.VISIBLE);
                                        btnEdit.setText("监督事项");
                                    }

                                }
                            }


                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @OnClick({R.id.btn_edit, R.id.tv_header_text})
    public void onClick(View view) {
        Intent intent;
        // For kinds 0 and 2, edit opens the shared team and business editor with the kind passed
        // on; every other kind opens the supervision editor. The header opens the user's own list
        // with the current kind.
        switch (view.getId()) {
            case R.id.btn_edit:
                if (type == 0) {
                    intent = new Intent(WorkScoreListActivity.this, WorkTeamManageOrBusinessEditActivity.class);
                    intent.putExtra("workType", 0);
                    startActivity(intent);
                } else if (type == 2) {
                    intent = new Intent(WorkScoreListActivity.this, WorkTeamManageOrBusinessEditActivity.class);
                    intent.putExtra("workType", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(WorkScoreListActivity.this, WorkSupervisionEditActivity.class));
                }
                break;
            case R.id.tv_header_text:
                intent = new Intent(WorkScoreListActivity.this, WorkScoreMyselfListActivity.class);
                intent.putExtra("workType", type);
                startActivity(intent);
                break;
        }
    }

    private void initRecycleView() {
        data = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkScoreListAdapter(this, data, false);
        rc.setAdapter(adapter);
        // Refresh restarts at page 1, and load-more asks for the page after the last successful
        // one. Example: the first load asks for 1, leaving startPager at 2; load-more asks for 2,
        // leaving 3; a pull refresh asks for 1 and leaves 2 again.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initPublicityData(startPager);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startPager = 1;
                initPublicityData(startPager);
            }
        });

        // The first page is requested while the layout is idle, so its response falls through to
        // the plain append branch.
        initPublicityData(startPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_work_score_list;
    }

    private void initPublicityData(int pageNo) {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getWorkScoreList(accountId, pageNo, pageSize, type)
                .compose(RxSchedulers.<RopResponse<List<WorkScoreDetailBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<WorkScoreDetailBean>>>(this, null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<WorkScoreDetailBean>> workDataResp) {
                        stopProgressDialog();
                        if (workDataResp.isSuccessful()) {
                            startPager++;
                            data = workDataResp.data;
                            //判断是下拉还是下啦加载
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                                adapter.replaceAll(data);
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                                adapter.addAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                        } else {
                            // The running gesture's animation is ended so the layout is not left
                            // spinning, and startPager is left unchanged for a retry.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                            ToastUitl.showShort(workDataResp.message);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // On a transport error, the running refresh or load-more animation is
                        // ended the same way before the message is shown.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
