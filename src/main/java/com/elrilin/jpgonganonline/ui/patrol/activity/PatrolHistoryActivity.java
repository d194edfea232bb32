/*
 * Lists the current user's patrols 20 per page, with pull-to-refresh and load-more from the
 * IRecyclerView. Both gestures go through getPatrolData. The adapter's page bean refresh flag, set
 * before each request, decides whether the answer replaces the list or is appended, and mStartPage
 * holds the next page number to ask for. The loading tip appears only while a refresh runs on an
 * empty list, and it shows an error only when such a refresh fails.
 */
package com.elrilin.jpgonganonline.ui.patrol.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Patrol;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.patrol.adapter.PatrolHistoryAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class PatrolHistoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.iRecyclerView)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    /**
     * List handed to the adapter at construction; later changes go through the adapter's
     * replaceAll and addAll calls.
     */
    private List<Patrol> patrols;
    private PatrolHistoryAdapter adapter;
    /**
     * Next page to request on load-more; pages are numbered from 1.
     */
    private int mStartPage = 1;
    @Override
    public int getLayoutId() {
        return R.layout.act_patrol_history;
    }

    @Override
    public void initView() {
        initMainTilte("巡逻记录");
        patrols = new ArrayList<>();
        adapter = new PatrolHistoryAdapter(this,patrols);
        adapter.openLoadAnimation(new ScaleInAnimation());
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Before any gesture, the page bean's initial refresh flag decides whether this first page
        // replaces or appends.
        getPatrolData(mStartPage);
    }

    /**
     * 巡逻记录查询
     * @param num
     */
    private void getPatrolData(final int num){
        // User id stored in shared preferences under sp_user_id; if none is stored, an empty
        // string is sent.
        String userId = (String) AppSharePreferenceMgr.get(this,"sp_user_id","");
        // Asks for page num with a page size of 20.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPatrolHistory(userId,20,num)
                .compose(RxSchedulers.<RopResponse<List<Patrol>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Patrol>>>(this,false){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The spinner shows only when refreshing an empty list; a refresh over
                        // existing rows shows just the pull indicator.
                        if (adapter.getPageBean().isRefresh()) {
                            if (adapter.getSize() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                            }
                        }

                    }

                    @Override
                    protected void _onNext(RopResponse<List<Patrol>> listRopResponse) {
                        if (listRopResponse != null && listRopResponse.isSuccessful()){
                            List<Patrol> patrols1 = listRopResponse.data;
                            // This is set past the answered page after every successful page,
                            // refreshes included, so a refresh leaves it at 2.
                            mStartPage = num + 1;
                            // A refresh replaces all rows with the answered page; load-more
                            // appends, and an empty page sets the footer to THE_END instead.
                            if (adapter.getPageBean().isRefresh()){
                                irc.setRefreshing(false);
                                adapter.replaceAll(patrols1);
                            }else{
                                if (patrols1.size() >0){
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    adapter.addAll(patrols1);
                                }else{
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        }else {
                            // A failed or null response stops the refresh indicator, marks the
                            // footer ERROR only during load-more, and toasts the server message
                            // when a response exists; mStartPage is not advanced, so the next
                            // load-more asks for the same page again.
                            irc.setRefreshing(false);
                            if (!adapter.getPageBean().isRefresh()) {
                                irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                            }
                            if (listRopResponse != null) {
                                ToastUitl.showShort(listRopResponse.message);
                            }
                        }
                        // Reached on every path through _onNext, hiding the initial spinner.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The tip is cleared first and switched to error with the message only
                        // when a refresh finds the list empty, so rows already shown stay visible
                        // after a failed pull.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (adapter.getPageBean().isRefresh()) {
                            if (adapter.getSize() <= 0) {
                                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                                loadedTip.setTips(message);
                            }
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);

                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so the callbacks treat the answer as a replacement; a
        // refresh always asks for page 1, whatever mStartPage holds.
        adapter.getPageBean().setRefresh(true);
        irc.setRefreshing(true);
        getPatrolData(1);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Requests mStartPage: after pages 1 and 2 have loaded it is 3.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getPatrolData(mStartPage);
    }
}
