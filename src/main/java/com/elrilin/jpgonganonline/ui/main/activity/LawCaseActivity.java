/*
 * Shows a paged list of law cases with pull-to-refresh and load-more. initView wires the adapter
 * and the refresh listener, then loads page 1. Every load goes through loadNewsDatas, whose
 * callback updates mStartPage. The callback also uses the refresh layout's current state to decide
 * whether to replace or append rows and which indicator to close.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.LawCase;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.LawPublicityAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class LawCaseActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next page to request; it advances only after a non-empty response. Example: it starts at 1,
     * the first load returns rows so it becomes 2, load-more requests 2 and sets 3, and a refresh
     * requests 1 and resets it to 2.
     */
    private int mStartPage = 1;
    private List<LawCase> data;
    private LawPublicityAdapter adapter;

    @Override
    protected void initView() {
        initMainTilte("法务案例");

        data = new ArrayList<>();
        adapter = new LawPublicityAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        setRefreshListener();
        loadNewsDatas(mStartPage);
    }

    private void setRefreshListener() {
        // Load-more asks for mStartPage, while refresh always restarts at page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNewsDatas(mStartPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNewsDatas(1);
            }
        });
    }

    private void loadNewsDatas(final int startPage) {
        // Only startPage changes between calls; the other arguments are the same on every request.
        mRxManager.add(Api.getDefault(Api.HOST_LAW)
                .getNewNew("ooghu8uj", "案苑", 1, 8, startPage, 10)
                .compose(RxSchedulers.<RopResponse<List<LawCase>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<LawCase>>>(mContext, false) {
                    @Override
                    protected void _onNext(RopResponse<List<LawCase>> listRopResponse) {
                        // A null or empty list counts as no more data: mStartPage stays as it is
                        // and only the active indicator is closed.
                        if (listRopResponse.data != null&&listRopResponse.data.size()>0) {
                            mStartPage = startPage + 1;

                            // The field now holds the page just received, so it no longer refers
                            // to the list that initView gave the adapter.
                            data = listRopResponse.data;
                            // Refresh replaces the shown rows and load-more appends them; the last
                            // branch covers the first load from initView, when neither indicator
                            // is active.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                                adapter.replaceAll(data);
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                                adapter.addAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                        } else if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The active indicator is closed and mStartPage is left unchanged, so the
                        // next load-more asks for the same page again.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        ToastUitl.showShort(message);
                    }
                })
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_law_case;
    }

}
