/*
 * Lists help-corner posts for category 4 with paging, pull-to-refresh and load-more. initView
 * wires the adapter and refresh listener, starts the first request, then subscribes to
 * "bus_refresh_help". All requests run through initData. Its subscriber reads whether the refresh
 * layout is refreshing or loading to choose between replacing and appending rows. mStartPager
 * links the two handlers: load-more reads it and a successful response moves it forward.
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
 * 功能说明 ：二手
 */
public class HelpErShouFragment extends BaseFragment {
    @Bind(R.id.rcv_recycle)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;

    /**
     * Holds the adapter's initial empty list until the first success, and after that only the most
     * recent page received.
     */
    private List<HelpCorner> data;
    private HelpHallAdapter adapter;
    /**
     * Next page to request. It becomes the requested page plus one only after a successful
     * response, so a failed load-more or pull-to-refresh leaves it unchanged.
     */
    private int mStartPager = 1;
    /**
     * Category 4, sent in each request and used to filter bus events.
     */
    private Integer type;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_help;
    }

    @Override
    protected void initView() {
        // Must come before the adapter construction and initData below, both of which use it.
        type = 4;
        data = new ArrayList<>();
        adapter = new HelpHallAdapter(getActivity(), data, mRxManager, type);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        initSmartRefreshListener();
        // No indicator is active on this call, so the loading tip shows and the result is
        // appended.
        initData(mStartPager);
        mRxManager.on("bus_refresh_help", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only an event carrying 4 triggers an automatic refresh; a null payload compares
                // unequal without throwing.
                if (Objects.equals(integer, type)) {
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initSmartRefreshListener(){
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After pages 1 and 2 succeed, mStartPager is 3, so this requests page 3.
                initData(mStartPager);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A successful reply to page 1 sets mStartPager to 2, restarting paging from the
                // top.
                initData(1);
            }
        });
    }

    private void initData(final int start) {
        // The id comes from preferences under "sp_user_id", with "" given as the default.
        String clientId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        // Apart from start, the arguments are identical on every request.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getHelpInfo(clientId, 12, start, 2, type)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<HelpCorner>>>(getActivity(), false) {
            @Override
            public void onStart() {
                super.onStart();
                // Avoids a second progress display while the pull or load-more header is already
                // animating.
                if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading())
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }

            @Override
            protected void _onNext(RopResponse<List<HelpCorner>> response) {
                // Cleared on every reply, successful or not.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                if (response != null && response.isSuccessful()) {
                    mStartPager = start + 1;
                    data = response.data;
                    // The layout state tells the two triggers apart: refreshing replaces the
                    // adapter's rows, loading or the initial call appends.
                    if(refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                        adapter.updateHelpData(data);
                    } else if(refreshLayout.isLoading()){
                        refreshLayout.finishLoadMore();
                        adapter.addAll(data);
                    }else
                        adapter.addAll(data);
                } else if(refreshLayout.isRefreshing()) {
                    // A reply that is not successful just stops the active animation, with no
                    // message shown and no change to rows or page counter.
                    refreshLayout.finishRefresh();
                } else if(refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
            }
            @Override
            protected void _onError(String message) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                if(refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                else if(refreshLayout.isLoading())
                    refreshLayout.finishLoadMore();
                // Transport or parsing failures reach here and, unlike unsuccessful replies, are
                // shown to the user.
                ToastUitl.showShort(message);
            }
        }));
    }

    /**
     * Wraps the given type in an arguments Bundle under the key "type".
     */
    public static HelpErShouFragment newInstance(int type){
        HelpErShouFragment fragment = new HelpErShouFragment();
        Bundle b = new Bundle();
        b.putInt("type",type);
        fragment.setArguments(b);
        return fragment;
    }
}
