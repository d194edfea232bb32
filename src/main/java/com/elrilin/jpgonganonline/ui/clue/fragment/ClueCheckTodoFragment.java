/*
 * Lists clues for the phone number stored under sp_user_phone, 20 per page, with pull-to-refresh
 * and load-more. The first page is requested from initView, and onRefresh and onLoadMore both go
 * through getClueByPhone. Each trigger sets the adapter's page-bean refresh flag before its
 * request. The response handler reads that flag to choose between replacing and appending rows, so
 * the flag must be set first.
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

public class ClueCheckTodoFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    private ClueCheckAdapter clueCheckAdapter;
    private List<ClueBean> datas = new ArrayList<>();
    /**
     * 1-based number of the next page to request. It becomes the requested page plus one only
     * after a successful response, so a failed refresh or load-more leaves it unchanged.
     */
    private int mStartPage = 1;//当前页数
    String phone;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_recycler_list;
    }

    @Override
    protected void initView() {
        phone = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_phone", "");

        datas = new ArrayList<>();

        clueCheckAdapter = new ClueCheckAdapter(getActivity(), datas, mRxManager);
        clueCheckAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.setAdapter(clueCheckAdapter);
        irc.setOnLoadMoreListener(this);
        irc.setOnRefreshListener(this);
        getClueByPhone(phone, mStartPage);
    }

    @Override
    public void onRefresh() {
        clueCheckAdapter.getPageBean().setRefresh(true);
        // A refresh always fetches page 1 again.
        irc.setRefreshing(true);
        getClueByPhone(phone, 1);
    }

    @Override
    public void onLoadMore(View view) {
        // Clearing the flag makes _onNext append rather than replace, and mStartPage holds the
        // page after the last one loaded.
        clueCheckAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        getClueByPhone(phone, mStartPage);
    }

    private void getClueByPhone(String phoneNum, int page) {
        // The status filter is sent as the JSON array [2], along with the phone number, the page
        // and the page size.
        List<Integer> listStatus = new ArrayList<>();
        listStatus.add(0, 2);
        String jsonStr = new Gson().toJson(listStatus);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getHostClueList(phoneNum, page, 20, jsonStr)
                .compose(RxSchedulers.<RopResponse<List<ClueBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ClueBean>>>(getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-screen tip appears only for a refresh on an empty adapter;
                        // otherwise the list's own spinner or footer shows progress.
                        if (clueCheckAdapter.getPageBean().isRefresh() && clueCheckAdapter.getSize() <= 0) {
                            //如果是第一次进入加载
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        }
                    }

                    @Override
                    protected void _onNext(RopResponse<List<ClueBean>> response) {
                        if (response != null && response.isSuccessful()) {
                            // Advances the page only on success; for example a refresh of page 1
                            // sets it to 2, so the next load-more asks for page 2.
                            mStartPage = page + 1;
                            datas = response.data;
                            // The flag decides the mode: a refresh stops the spinner and replaces
                            // all rows, while load-more appends a non-empty page or marks the
                            // footer as the end.
                            if (clueCheckAdapter.getPageBean().isRefresh()) {
                                irc.setRefreshing(false);
                                clueCheckAdapter.clear();
                                clueCheckAdapter.addAll(datas);
                            } else {
                                if (datas.size() > 0) {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    clueCheckAdapter.addAll(datas);
                                } else
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                            }
                            // mStartPage is 2 only right after page 1 loaded, so the no-data text
                            // shows only for an empty page 1; an empty page 3 gives 4 and hides
                            // it.
                            if (datas.size() == 0 && mStartPage == 2) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed response both indicators are reset and mStartPage is
                            // kept, so the same page is asked for next time; the toast is skipped
                            // when the response itself is null.
                            irc.setRefreshing(false);
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                            if (response != null)
                                ToastUitl.showShort(response.message);
                        }
                        // Runs after both success and failure, so the tip from onStart is closed
                        // on either outcome.
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors reset the same three indicators as a failed response and leave
                        // the list and mStartPage untouched.
                        irc.setRefreshing(false);
                        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
