/*
 * Shows a group's photo album as a two-column staggered grid filled page by page from the server.
 * initView reads the group id, builds the adapter and asks for the first page. Pulling down calls
 * onRefresh, which flags the adapter's page bean as a refresh and asks for page 1. Scrolling to
 * the end calls onLoadMore, which clears that flag and asks for mStartPage. Both go through
 * initAlbumList, whose callbacks read the flag to decide whether to replace or append rows, so the
 * flag must be set before each request.
 */
package com.elrilin.jpgonganonline.ui.circle.activity;

import android.app.Activity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.CircleAttr;
import com.elrilin.jpgonganonline.bean.response.CircleAlbumResponse;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class CircleAlbumActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private String groupId;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Next page to request. It starts at 1 and is moved on only in a successful _onNext, to the
     * page after the one loaded (a refresh asks page 1).
     */
    private int mStartPage = 1;
    private CommonRecycleViewAdapter<CircleAttr> adapter;
    @Override
    public void initView() {
        initMainTilte("群相册");
        // groupId is read once here and sent with every page request, and it is null when the
        // extra is missing.
        groupId = getIntent().getStringExtra("groupId");
        // Each cell loads its picture URL with Glide into a centre-cropped image at a fixed
        // override size. It shows a placeholder while loading and an empty-picture icon on
        // failure.
        adapter = new CommonRecycleViewAdapter<CircleAttr>(CircleAlbumActivity.this, R.layout.item_photo) {
            @Override
            public void convert(ViewHolderHelper helper, CircleAttr circleMemberBean) {
                ImageView iv = helper.getView(R.id.iv_photo);
                //加载网络图片
                Glide.with(mContext)
                        .load(circleMemberBean.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.ic_image_loading)
                        .error(R.drawable.ic_empty_picture)
                        .centerCrop()
                        .override(1090, 817)
                        .crossFade()
                        .into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // The URL list is rebuilt from every loaded item at click time, so the
                            // pager can swipe through all pictures loaded so far and opens at the
                            // clicked cell's position.
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < mDatas.size(); i++) {
                                list.add(mDatas.get(i).getUrl());
                            }
                            BigImagePagerActivity.startImagePagerActivity((Activity) mContext, list, helper.getmPosition());
                    }
                });

            }
        };
        irc.setAdapter(adapter);
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        irc.setOnLoadMoreListener(this);
        irc.setOnRefreshListener(this);
        // The first request asks for page 1, because mStartPage has not moved yet.
        initAlbumList(mStartPage);

    }

    @Override
    public void onRefresh() {
        // The flag must be set before the request, because onStart, _onNext and _onError all read
        // it to choose between refresh and load-more handling.
        adapter.getPageBean().setRefresh(true);
        initAlbumList(1);

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        adapter.getPageBean().setRefresh(false);
        // The footer shows LOADING until the response sets it to GONE, THE_END or ERROR.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initAlbumList(mStartPage);
    }

    private void initAlbumList(int page) {
        // page is the only argument that changes between calls, and the subscription is registered
        // with mRxManager.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getAlbumList(groupId, 1, page,20)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<CircleAlbumResponse>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loading tip appears only for a refresh while the list is
                        // empty, so later refreshes and load-mores show only the list's own
                        // indicators.
                        if (adapter.getPageBean().isRefresh() && adapter.getSize() <= 0)
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                    }

                    @Override
                    protected void _onNext(RopResponse<CircleAlbumResponse> t) {
                        // A null response, null records or an unsuccessful status leaves the list
                        // as it is, ends refreshing (or sets the load-more footer to ERROR) and
                        // shows the server message.
                        if (t != null && t.data != null && t.data.records != null && t.isSuccessful()) {
                            List<CircleAttr> datas =  t.data.records;
                            // Becomes the page after the one just loaded on any successful
                            // response, refreshes included, so a load-more after refreshing page 1
                            // asks for page 2. It also advances when a page comes back empty. A
                            // failed refresh leaves it unchanged.
                            mStartPage = page + 1;
                            // On refresh the new page replaces all rows. On load-more a non-empty
                            // page is appended and hides the footer, while an empty page sets
                            // THE_END and leaves the rows already shown.
                            if (adapter.getPageBean().isRefresh()) {
                                irc.setRefreshing(false);
                                adapter.replaceAll(datas);
                            } else {
                                if (datas.size() > 0) {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    adapter.addAll(datas);
                                } else irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                        } else {
                            irc.setRefreshing(false);
                            if (!adapter.getPageBean().isRefresh()) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                            }
                            if (t != null)
                                ToastUitl.showShort(t.message);
                        }
                        // This runs after every response, successful or not, to close the tip
                        // opened in onStart.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                    @Override
                    protected void _onError(String message) {
                        // The tip is closed first and reopened as an error with the message only
                        // when a refresh fails on an empty list. A failed refresh with rows keeps
                        // them and just stops the spinner, and a failed load-more sets the footer
                        // to ERROR.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (adapter.getPageBean().isRefresh()) {
                            if (adapter.getSize() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(message);
                            }
                            irc.setRefreshing(false);
                        } else irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                    }

                }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_circle_album;
    }
}
