/*
 * Shows a paged list of the user's own work-score records for one of three categories, chosen by
 * the "workType" extra, with pull-to-refresh and load-more. initView reads the type and sets the
 * title, then initRecycleView wires up the adapter and listener and requests the first page.
 * initPublicityData fetches one page for accountId, the page number and the type. Its subscriber
 * replaces or appends the adapter's items depending on whether the refresh layout is refreshing or
 * loading, and it advances startPager only on success.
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
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkScoreListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 我的队伍管理 / 我的业务工作 / 我的监督管理
 */
public class WorkScoreMyselfListActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.btn_edit)
    Button btnEdit;

    private WorkScoreListAdapter adapter;
    private List<WorkScoreDetailBean> data;
    /**
     * Next page to request; it starts at 1 and is set to the answered page plus one after each
     * successful response.
     */
    private int startPager = 1;
    private int pageSize = 20;
    /**
     * Passed unchanged to the request and to the edit screen; values other than 0, 1 and 2 leave
     * the title unset.
     */
    private int type = 0; //0队伍管理 1监督管理 2业务工作

    @Override
    protected void initView() {
        // A missing extra falls back to 0, the team-management category.
        type = getIntent().getIntExtra("workType", 0);
        // Hidden here, and nothing in this class shows it again.
        btnEdit.setVisibility(View.GONE);
        if (type == 0) {
            initMainTilte("我的队伍管理");
        } else if (type == 2) {
            initMainTilte("我的业务工作");
        } else if (type == 1) {
            initMainTilte("我的监督管理");
        }
        initRecycleView();
    }

    private void initRecycleView() {
        data = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkScoreListAdapter(this, data, false);
        rc.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh asks for page 1. Load-more reuses startPager, which _onNext has
                // already moved past the last page received.
                initPublicityData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initPublicityData(startPager);
            }
        });

        // The initial load uses startPager, which is 1 at this point, while the layout is neither
        // refreshing nor loading, so the result is appended to the empty list.
        initPublicityData(startPager);
    }

    @OnClick({R.id.tv_header_text, R.id.btn_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_text:
                break;
            case R.id.btn_edit:
                Intent intent = new Intent();
                // Types 0 and 2 share one edit screen and pass the type on; any other type,
                // including 1, opens the supervision edit screen with no extra.
                if (type == 0) {
                    intent.setClass(this, WorkTeamManageOrBusinessEditActivity.class);
                    intent.putExtra("workType", 0);
                    startActivity(intent);
                } else if (type == 2) {
                    intent.setClass(this, WorkTeamManageOrBusinessEditActivity.class);
                    intent.putExtra("workType", 2);
                    startActivity(intent);
                } else {
                    intent.setClass(this, WorkSupervisionEditActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initPublicityData(final int pager) {
        // Example: after pages 1 and 2 load, startPager is 3, so load-more requests page 3, while
        // a pull-to-refresh requests page 1 and on success resets startPager to 2.
        Subscription rxSub = Api.getDefault(Api.HOST_MAIN).getWorkScoreMySelfList(accountId, pager, pageSize, type)
                .compose(RxSchedulers.<RopResponse<List<WorkScoreDetailBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<WorkScoreDetailBean>>>(this, null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<WorkScoreDetailBean>> listRopResponse) {
                        stopProgressDialog();
                        if (listRopResponse.isSuccessful()) {
                            // Moves past the answered page only on a successful response.
                            startPager = pager + 1;
                            data = listRopResponse.data;
                            // The layout state decides how results merge: a refresh replaces the
                            // list and re-enables load-more, while a load-more or the initial load
                            // appends.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                                adapter.replaceAll(data);
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                                adapter.addAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                        } else {
                            // On a failed response startPager stays put, so the next load-more
                            // retries the same page; the active indicator is still stopped before
                            // the message is shown.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                            ToastUitl.showShort(listRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Same cleanup as a failed response: stop whichever indicator is active so
                        // the layout is not left spinning.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                });
        // Adds the subscription to mRxManager, the holder inherited from BaseActivity.
        mRxManager.add(rxSub);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_work_score_list;
    }
}
