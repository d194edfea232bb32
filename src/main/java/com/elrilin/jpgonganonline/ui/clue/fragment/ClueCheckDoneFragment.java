/*
 * Pages through the current user's clues that have already been judged (not adopted, adopted or
 * rewarded), 20 per request, keyed by the phone number stored in shared preferences. initView
 * loads the first page and listens on the "bus_change_clue_check" event to reload page 1. The
 * adapter's page bean carries the refresh flag that tells the response handler whether to replace
 * the rows or append to them. onRefresh sets the flag and requests page 1; onLoadMore clears it
 * and requests mStartPage, which each successful response advances. Every request's subscription
 * is handed to mRxManager.
 */
package com.elrilin.jpgonganonline.ui.clue.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.clue.adapter.ClueCheckAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ClueCheckDoneFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private ClueCheckAdapter clueCheckAdapter;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    /**
     * After a response this field holds only the latest page, not the adapter's full row list.
     */
    private List<ClueBean> datas =new ArrayList<>();
    /**
     * The next page to request, one-based. Each successful response sets it to the requested
     * page plus one, so it reads 2 after the first page arrives; a failed request leaves it.
     */
    private int mStartPage=1;
    /**
     * Read once in initView, with an empty string as the default when nothing is stored.
     */
    String phone;


    @Override
    protected void initView() {

        phone=(String)AppSharePreferenceMgr.get(getActivity(),"sp_user_phone","");

        datas=new ArrayList<>();
        clueCheckAdapter = new ClueCheckAdapter(getActivity(), datas, mRxManager);
        // Rows scale in as they are added.
        clueCheckAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(clueCheckAdapter);
        irc.setOnLoadMoreListener(this);
        irc.setOnRefreshListener(this);

        getClueByPhone(phone, mStartPage);

        // An external change to the user's clues triggers the same replace-from-page-1 path as
        // pull-to-refresh, but without showing the refresh spinner.
        mRxManager.on("bus_change_clue_check",s->{clueCheckAdapter.getPageBean().setRefresh(true);getClueByPhone(phone, 1);});//更新线索
    }


    @Override
    public void onRefresh() {
        //刷新
        clueCheckAdapter.getPageBean().setRefresh(true);
        // A refresh fetches page 1 again.
        irc.setRefreshing(true);
        getClueByPhone(phone, 1);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        //加载更多
        clueCheckAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getClueByPhone(phone, mStartPage);
    }

    private void getClueByPhone(String phone, int page) {
        // The three judged statuses are sent to the server as one JSON array string produced by
        // Gson.
        List<Integer> statusList = new ArrayList<>();
        statusList.add(AppConstant.CLUE_STUTAS_WU_XIAO);
        statusList.add(AppConstant.CLUE_STUTAS_CAI_NA);
        statusList.add(AppConstant.CLUE_STUTAS_YI_JIANG_LI);
        String status = new Gson().toJson(statusList);

        // Each request asks for 20 items of the given page; mStartPage itself changes only in the
        // success handler.
        Subscription subscribe = Api.getDefault(Api.HOST_MAIN).getHostClueList(phone,page, 20,status)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ClueBean>>>(getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen loading tip shows only for a refresh into an empty list,
                        // so reloading over existing rows does not cover them.
                        if (clueCheckAdapter.getPageBean().isRefresh()&& clueCheckAdapter.getSize()<=0){
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<ClueBean>> response) {
                        if (response != null && response.isSuccessful()) {
                            // The next page follows the page just answered, not the old counter.
                            // For example, a refresh of page 1 after three loaded pages resets
                            // mStartPage to 2.
                            mStartPage = page + 1;
                            datas = response.data;

                            // A refresh throws away all current rows and shows only this page.
                            if (clueCheckAdapter.getPageBean().isRefresh()) {//下拉刷新
                                irc.setRefreshing(false);
                                clueCheckAdapter.clear();
                                clueCheckAdapter.addAll(datas);
                            } else {//上拉加载
                                // An empty page on load-more shows the end footer instead of
                                // appending.
                                if (datas.size() > 0) {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    clueCheckAdapter.addAll(datas);
                                }else {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }

                            }


                            // The no-data text shows only when page 1 came back empty, since
                            // mStartPage is 2 exactly when page 1 was the one requested. An empty
                            // later page hides it.
                            if (datas.size()==0&&mStartPage==2){
                                tvNoData.setVisibility(View.VISIBLE);
                            }else {
                                tvNoData.setVisibility(View.GONE);
                            }

                        } else {
                            // An unsuccessful reply stops both indicators, and the server message
                            // is toasted only when a response object exists.
                            irc.setRefreshing(false);
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                            if (response != null)
                                ToastUitl.showShort(response.message );
                        }
                        // The loading tip is finished after both the success and the failure
                        // branch.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }

                    @Override
                    protected void _onError(String message) {
                        //加载失败
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        irc.setRefreshing(false);
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        ToastUitl.showShort(message );
                    }
                });
        mRxManager.add(subscribe);

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_recycler_list;
    }

}
