/*
 * Shows the circle square as a single-column list, loaded page by page with pull-to-refresh and
 * load-more. initView publishes this instance in a static field, builds the list with an adapter
 * that shares mRxManager, wires refresh to page 1 and load-more to mStartPage, listens for the
 * refresh bus event and starts the first load. It reuses the layout from the beauty feed, which
 * differs mainly in list layout, empty-state handling and one request argument.
 */
package com.elrilin.jpgonganonline.ui.dynamic.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.SquareAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 圈子广场界面
 */

public class SquareFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Next page to request. It becomes the requested page plus one only after a successful
     * response, so a failed refresh keeps it.
     */
    private int mStartPage = 1;
    private SquareAdapter adapter;
    private List<CircleBean> data;
    /**
     * Assigned on each initView. The field is static and is not cleared here, so it keeps the last
     * fragment that built its view.
     */
    public static SquareFragment instance = null; // 当前fragment实例

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_dynamic_square_beauty;
    }

    @Override
    protected void initView() {
        instance = SquareFragment.this;
        data = new ArrayList<>();
        // The adapter receives the fragment's mRxManager, so whatever it registers there is tied
        // to this fragment.
        adapter = new SquareAdapter(getActivity(), data,mRxManager);
        rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        rc.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDynamicList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initDynamicList(mStartPage);
            }
        });

        // A "bus_dynamic_refresh" event causes an automatic pull-down, which reloads page 1 and
        // replaces the list.
        mRxManager.on("bus_dynamic_refresh", o -> {
            refreshLayout.autoRefresh();
        });
        initDynamicList(mStartPage);
    }

    /**
     * Same flow as the beauty feed, but passes 5 as the last argument to getDynamicList, and there
     * is no empty-state text.
     */
    private void initDynamicList(int startPage) {
        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getDynamicList(userId, startPage,20,5)
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(getContext(),false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!refreshLayout.isRefreshing() && !refreshLayout.isLoading()){//不是下拉和上拉 显示loading
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleBean>> response) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (response != null){
                            if (response.isSuccessful()){
                                mStartPage = startPage + 1;
                                data = response.data;
                                if (refreshLayout.isRefreshing()){
                                    refreshLayout.finishRefresh();
                                    adapter.replaceAll(data);
                                }else if (refreshLayout.isLoading()){
                                    refreshLayout.finishLoadMore();
                                    adapter.addAll(data);
                                }else {
                                    // Unlike the beauty feed, a load with no active indicator
                                    // appends. The initial load therefore adds to the empty list.
                                    adapter.addAll(data);
                                }
                            }
                        }
                        // A null or unsuccessful response keeps the list and mStartPage unchanged
                        // and stops only the active indicator; the loading tip was already
                        // finished above.
                        if (response == null || !response.isSuccessful()){
                            if (refreshLayout.isRefreshing()){
                                refreshLayout.finishRefresh();
                            }else if (refreshLayout.isLoading()){
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Clears the loading tip and stops whichever indicator is active, then
                        // shows the error text as a short toast.
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }else if (refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }
                        ToastUitl.showShort(message);
                    }
                }));
    }

}
