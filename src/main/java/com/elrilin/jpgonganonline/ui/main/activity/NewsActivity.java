/*
 * Shows a paged news list loaded from the server: pull-to-refresh restarts at offset 0 and
 * load-more fetches from the current offset. fetchData takes the list stored under one key of the
 * response map, reformats each publish time, drops duplicates and sorts the newest first. It then
 * replaces or appends rows depending on the adapter's page-bean refresh flag. onRefresh and
 * onLoadMore set that flag before calling fetchData, and the callbacks read it to pick the branch.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.NewsSummary;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.NewListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class NewsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private NewListAdapter newListAdapter;
    private List<NewsSummary> datas = new ArrayList<>();
    /**
     * Offset sent as the page argument; starts at 0 and grows by 20 after each non-null response.
     * Example: the first load sends "0", the next load-more "20", then "40"; a refresh resets it
     * to "0".
     */
    private int mStartPage = 0;
    private String mNewsType;
    private String mNewsId;

    @Override
    public int getLayoutId() {
        return R.layout.act_recycler_list;
    }

    @Override
    public void initView() {
        initMainTilte("看一看");

        // Key into the response map whose list holds the items shown.
        mNewsId = "NewsResult";
        mNewsType = "list";

        irc.setLayoutManager(new LinearLayoutManager(this));
        this.datas.clear();
        newListAdapter = new NewListAdapter(this, datas);
        newListAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(newListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Fetches the first page from offset 0 only when the adapter holds no rows.
        if (newListAdapter.getSize() <= 0) {
            mStartPage = 0;
            fetchData();
        }
    }

    private void fetchData() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getNewsList(
                Api.getCacheControl(),
                mStartPage + "")
                .flatMap(new Func1<Map<String, List<NewsSummary>>, Observable<NewsSummary>>() {
                    @Override
                    public Observable<NewsSummary> call(Map<String, List<NewsSummary>> map) {
                        return Observable.from(map.get(mNewsId));
                    }
                })

                .map(new Func1<NewsSummary, NewsSummary>() {
                    @Override
                    public NewsSummary call(NewsSummary newsSummary) {
                        // Publish times are reformatted before sorting, so the sort compares the
                        // formatted strings.
                        newsSummary.setPtime(TimeUtil.formatDate(newsSummary.getPtime()));
                        return newsSummary;
                    }
                })
                .distinct()
                .toSortedList(new Func2<NewsSummary, NewsSummary, Integer>() {
                    @Override
                    public Integer call(NewsSummary newsSummary, NewsSummary newsSummary2) {
                        // Comparing the second item to the first sorts in descending order, so the
                        // greatest ptime string comes first.
                        return newsSummary2.getPtime().compareTo(newsSummary.getPtime());
                    }
                })
                .compose(RxSchedulers.<List<NewsSummary>>io_main())
                .subscribe(new RxSubscriber<List<NewsSummary>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loading tip appears only for a refresh into an empty
                        // list; load-more relies on the footer instead.
                        if (newListAdapter.getPageBean().isRefresh()) {
                            if (newListAdapter.getSize() <= 0)
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(List<NewsSummary> newsSummaries) {
                        // The tip is set to finish on every delivered list, even an empty one.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (newsSummaries != null) {
                            //请求成功
                            mStartPage += 20;
                            if (newListAdapter.getPageBean().isRefresh()) {
                                irc.setRefreshing(false);
                                // Refresh replaces all rows with the fetched page; the load-more
                                // branch below appends them.
                                newListAdapter.replaceAll(newsSummaries);
                            } else {
                                if (newsSummaries.size() > 0) {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    newListAdapter.addAll(newsSummaries);
                                } else {
                                    // An empty load-more page marks the footer as the end and adds
                                    // nothing.
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (newListAdapter.getPageBean().isRefresh()) {
                            // A refresh error shows the error tip only when no rows are on screen;
                            // existing rows stay visible and the spinner stops.
                            if (newListAdapter.getSize() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(message);
                            }
                            irc.setRefreshing(false);
                        } else {
                            // A load-more error leaves the offset unchanged, so a retry asks for
                            // the same page.
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                }));
    }

    @OnClick(R.id.btn_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before fetchData, because its callbacks read it to choose between
        // replacing and appending.
        newListAdapter.getPageBean().setRefresh(true);
        mStartPage = 0;
        irc.setRefreshing(true);
        fetchData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clearing the flag makes the result append; the offset is kept from the last successful
        // fetch.
        newListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        fetchData();

    }

}
