/*
 * Lists one user's score details page by page, with pull-to-refresh and load-more. initView reads
 * the user id and display name from the intent, sets up the list and fetches page 1. Every
 * successful response advances startPager. A refresh resets it to 1 and replaces the list, while
 * load-more and the first load append. The refresh layout's current state decides whether a
 * response replaces or appends, and which finish call stops the spinner.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ScoreDetailVo;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.adapter.PersonalScoreDetailAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作考评 个人积分明细
 */
public class WorkPersonalScoreDetailActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * One-based number of the next page to fetch. It only advances after a successful response, so
     * a failed load-more asks for the same page again.
     */
    private int startPager=1;
    private int pageSize=20;
    private PersonalScoreDetailAdapter adapter;
    private String userId;


    @Override
    public int getLayoutId() {
        return R.layout.act_refresh_list;
    }

    @Override
    protected void initView() {

        String auditName = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("accountId");

        initMainTilte(auditName);
        initRecycleView();
        getScoreDetailList(startPager);

    }

    private void initRecycleView() {
        adapter = new PersonalScoreDetailAdapter(this,new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getScoreDetailList(startPager);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                startPager=1;
                getScoreDetailList(startPager);
            }
        });

    }

    // 任务被打分列表
    private void getScoreDetailList(int pager) {


        // Page numbers become an inclusive index range. With pageSize 20, page 1 asks for 0..19
        // and page 3 asks for 40..59.
        int start = (pager - 1) * pageSize;
        int end = start + pageSize - 1;

        // System.currentTimeMillis() is read on every call, so each page request carries its own
        // timestamp.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPersonalScoreDetailList(userId, System.currentTimeMillis(), start, end)
                .compose(RxSchedulers.<RopResponse<List<ScoreDetailVo>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ScoreDetailVo>>>(mContext, true) {
                    @Override
                    protected void _onNext(RopResponse<List<ScoreDetailVo>> rsp) {
                        stopProgressDialog();
                        if (rsp.isSuccessful()) {
                            // Advanced before the list is touched. After a refresh of page 1 it
                            // becomes 2, ready for the next load-more.
                            startPager++;
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                                adapter.replaceAll(rsp.data);
                                refreshLayout.finishRefresh();
                                // Clears any no-more-data flag on the layout, so load-more works
                                // again after a refresh.
                                refreshLayout.setNoMoreData(false);//恢复没有更多数据的原始状态
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                                adapter.addAll(rsp.data);
                            } else {
                                adapter.addAll(rsp.data);
                            }
                        } else {
                            // On a failed response only the spinner is stopped; the list and
                            // startPager stay unchanged.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                            ToastUitl.showShort(rsp.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Ends whichever gesture is running, so the layout does not stay stuck in
                        // its refreshing or loading state.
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
