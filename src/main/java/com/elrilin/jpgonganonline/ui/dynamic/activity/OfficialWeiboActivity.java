/*
 * Shows one account's posts as a paged list below a header built from the launching intent's image
 * URL and name. initView sets up the list, adds the header, requests page 1, and wires
 * pull-to-refresh to page 1 and load-more to mStartPage. Every request goes through
 * initDynamicList. Its callbacks read refreshLayout's refreshing and loading flags to tell a first
 * load, a refresh and a load-more apart, so those flags must still be set when the response
 * arrives.
 */
package com.elrilin.jpgonganonline.ui.dynamic.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.CircleBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.dynamic.adapter.OfficalWeiboAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方微博页面
 *
 */

public class OfficialWeiboActivity extends BaseActivity{

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the list handed to the adapter at creation; each successful response then points this
     * field at the response's list.
     */
    private List<CircleBean> data;
    private OfficalWeiboAdapter adapter;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    /**
     * Page number for the next request. It starts at 1 and only becomes the requested page plus
     * one after a successful response, so a failed pull-to-refresh keeps it.
     */
    private int mStartPage=1;

    @Bind(R.id.tv_no_data)
    TextView tvNoData;
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.act_official_weibo;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        initMainTilte(name);
        // targetId must be read before the first initDynamicList call, which sends it as the
        // account whose posts are fetched.
        targetId = intent.getStringExtra("id");

        data=new ArrayList<>();
        adapter=new OfficalWeiboAdapter(this,data, mRxManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Inflated with the RecyclerView as parent but not attached (false), so the header gets
        // the list's layout params while the adapter decides where it goes.
        View header = LayoutInflater.from(this).inflate(R.layout.item_offical_weibo_header, recyclerView, false);

        initHeadView(header);

        adapter.setHeaderView(header);

        // The first request runs while neither flag on refreshLayout is set, so its callbacks take
        // the first-load branches and show the full-screen loading tip.
        initDynamicList(mStartPage);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                initDynamicList(mStartPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always asks for page 1 and does not reset mStartPage itself; the
                // success callback sets it to 2.
                initDynamicList(1);
            }
        });
    }

    private void initHeadView(View header) {
        ImageView ivImage = (ImageView) header.findViewById(R.id.iv_image);
        TextView tvName = (TextView) header.findViewById(R.id.tv_name);
        Intent intent = getIntent();
        String url = intent.getStringExtra("imageUrl");
        String name = intent.getStringExtra("name");
        ImageLoader.getInstance().displayImage(url,ivImage, AppApplication.getOptions());
        tvName.setText(name);
    }


    private void initDynamicList(final int page) {
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");

        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPerDynamicList(userId,targetId, page, 20, 5)
                .compose(RxSchedulers.<RopResponse<List<CircleBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<CircleBean>>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading tip is shown only on a first load; during a refresh or
                        // load-more the refresh layout's own indicator is already showing.
                        if(!refreshLayout.isRefreshing()&&!refreshLayout.isLoading()){
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<CircleBean>> listRopResponse) {

                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                        // A null or unsuccessful response stops whichever indicator is running and
                        // leaves the list, mStartPage and the no-data text unchanged.
                        if(listRopResponse==null||!listRopResponse.isSuccessful()){
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.finishRefresh();
                            }else if(refreshLayout.isLoading()){
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }

                        // Example: page 1 succeeds, so mStartPage becomes 2 and the next load-more
                        // asks for 2; that success makes it 3, and a later refresh sets it back to
                        // 2.
                        mStartPage = page + 1;
                        data=listRopResponse.data;

                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                            // Refresh replaces the whole list, so the no-data text is shown for an
                            // empty first page and hidden otherwise.
                            tvNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

                            adapter.updateDatas(data);

                        } else if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                            adapter.addDatas(data);
                        }else{
                            // The first load and a refresh set the empty-state text. An empty page
                            // during load-more changes nothing visible.
                            if (data.size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                adapter.addDatas(data);

                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors mirror the failure path of _onNext, ending the tip and any
                        // running indicator, then showing the message as a short toast.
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


}
