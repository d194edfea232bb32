/*
 * Shows a paged list of subordinate users, 20 per page, in a pull-to-refresh list with load-more.
 * Refresh and load-more both go through initData, which fetches a page for the stored user id. It
 * then checks the layout's current state to decide whether to replace or append the adapter's
 * rows. mStartPage carries the next page to request between calls. An "updateContract" event on
 * the RxManager bus triggers the same refresh as pulling down.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.SubordinateAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SubordinateActivity extends BaseActivity {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    private SubordinateAdapter adapter;
    /**
     * Next page to request. It starts at 1 and is set to the fetched page plus one after each
     * successful response.
     */
    private int mStartPage = 1;

    public int getLayoutId() {
        return R.layout.act_subordinate;
    }

    @Override
    public void initView() {
        initMainTilte("我的信息员");
        List<JpUserBean> data = new ArrayList<>();
        adapter = new SubordinateAdapter(this, data);
        rc.setLayoutManager(new LinearLayoutManager(this));
        rc.setAdapter(adapter);
        addRefreshListener();
        // autoRefresh fires onRefresh, so the listener must be registered first for the initial
        // page to load.
        refreshLayout.autoRefresh();
        mRxManager.on("updateContract", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshLayout.autoRefresh();
            }
        });
    }

    private void addRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more uses the stored counter: after a successful refresh of page 1 it is 2,
                // and a successful load of page 2 makes it 3.
                initData(mStartPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for the first page; the counter moves only on success.
                initData(1);
            }
        });
    }

    /**
     * pageNum is final because the subscriber uses it to set mStartPage after the response
     * arrives.
     */
    private void initData(final int pageNum) {
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getSubordinate(userId, 20, pageNum)
                .compose(RxSchedulers.<RopResponse<List<JpUserBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JpUserBean>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JpUserBean>> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            List<JpUserBean> mNewsList = ropResponse.data;
                            mStartPage = pageNum + 1;

                            // Rows are applied according to which gesture is still active: a
                            // refresh replaces all rows and a load-more appends. If neither is
                            // active when the response lands, the counter still advances but the
                            // rows are not shown.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                                adapter.replaceAll(mNewsList);
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                                adapter.addAll(mNewsList);
                            }
                        } else {
                            // A failure leaves mStartPage unchanged, so the next load-more asks
                            // for the same page again. The active indicator is stopped so the list
                            // does not keep spinning.
                            ToastUitl.showShort(ropResponse.message);
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.isLoading()) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                        //获取错误
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }));
    }
}
