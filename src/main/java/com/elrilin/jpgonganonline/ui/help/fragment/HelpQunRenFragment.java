/*
 * Shows the 群仁交流 help list (type 3) as a paged RecyclerView with pull-to-refresh and load-more.
 * initView builds the adapter on an empty list, hooks the gesture listener, loads the first page
 * and listens for the bus_refresh_help event. Every load, whether first, refresh or load-more,
 * runs through initData. initData reads refreshLayout's refreshing and loading state to decide
 * whether a page replaces the adapter's items or is appended. It also moves mStartPager forward.
 */
package com.elrilin.jpgonganonline.ui.help.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.HelpCorner;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.help.adapter.HelpHallAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.functions.Action1;

/**
 * 互助－－群仁交流
 */

public class HelpQunRenFragment extends BaseFragment {


    @Bind(R.id.rcv_recycle)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to ask for. It starts at 1, and each successful response sets it to that request's
     * page plus one. A failed request leaves it unchanged, so the next load-more asks for the same
     * page again.
     */
    private int mStartPager = 1;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    private HelpHallAdapter adapter;
    private List<HelpCorner> data;
    //互助栏目类型 type	2 实务在线，3 群仁交流
    private Integer type;

    @Override
    protected void initView() {
        // Must be set before the adapter is built and before the first request, since both read
        // it; the bus filter below compares against it too.
        type = 3;
        data = new ArrayList<>();
        adapter = new HelpHallAdapter(getActivity(), data, mRxManager,type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // 下拉刷新、上拉加载更多
        initSmartRefreshListener();
        // mStartPager is still 1 here. With no gesture active, onStart shows the loading tip and
        // the success path appends page 1 to the empty list.
        initData(mStartPager);

        //注册刷新事件
        mRxManager.on("bus_refresh_help", new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                // Objects.equals compares the boxed values, so posting 3 refreshes this list,
                // posting 2 does not, and a null payload is ignored.
                if (Objects.equals(o,type)){
                    // autoRefresh goes through the onRefresh callback below, so page 1 is asked
                    // for.
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initSmartRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for mStartPager, for example 2 once page 1 has loaded, or 1 again if the
                // first load failed.
                initData(mStartPager);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging restarts at 1. The success path then replaces the list instead of
                // appending.
                initData(1);

            }
        });
    }

    private void initData(final int startPage) {
        final String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getHelpInfo(userId, 12, startPage, 2, type)
                .compose(RxSchedulers.<RopResponse<List<HelpCorner>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<HelpCorner>>>(getActivity(),false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen tip appears only for a load no gesture started, so
                        // pull-to-refresh and load-more keep their own indicators.
                        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<HelpCorner>> response) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (response != null && response.isSuccessful()) {
                            // Worked through: initData(1) on start sets 2, a load-more initData(2)
                            // sets 3, and a refresh initData(1) resets it to 2.
                            mStartPager = startPage + 1;
                            data = response.data;
                            // The layout's state, not startPage, picks the merge. A refresh
                            // replaces the adapter's items and a load-more appends. The first
                            // load, with neither active, also appends.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                                adapter.updateHelpData(data);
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
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                        // Unlike an unsuccessful response, a failed request tells the user why
                        // with a short toast.
                        ToastUitl.showShort(message);
                    }
                }));
    }

    public static HelpQunRenFragment newInstance(int type) {
        HelpQunRenFragment fragment = new HelpQunRenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_help;
    }
}
