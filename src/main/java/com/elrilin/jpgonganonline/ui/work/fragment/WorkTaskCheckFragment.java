/*
 * Shows a paged, pull-to-refresh list of task check records, filtered by a status spinner.
 * initView builds the list, spinner and refresh listeners. onResume and spinner changes reset
 * paging and load page 1, while refresh and load-more gestures call initPublicityData with a page
 * number. Its response handler appends or replaces rows depending on the refresh layout's current
 * state, and it advances startPager only on success. startPager, parmStatuses and the adapter
 * contents are the state these paths share.
 */
package com.elrilin.jpgonganonline.ui.work.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkTaskCheckListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkTaskCheckFragment extends BaseFragment {

    @Bind(R.id.spinner_status)
    Spinner spStatus;
    @Bind(R.id.tv_month)
    TextView tvMouth;
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;

    private WorkTaskCheckListAdapter adapter;
    private List<TaskMsgBean> data;
    /**
     * Next 1-based page to ask for; set to the requested page plus one after each successful
     * response.
     */
    private int startPager = 1;
    private int pageSize = 20;
    /**
     * Lets the spinner's first selection callback pass without a load, since onResume already
     * loads page 1.
     */
    private boolean isFirstLoad = true;//第一次加载
    /**
     * Status filter sent with each request; it is null when the spinner's third entry is chosen,
     * and is passed as is.
     */
    private Integer parmStatuses = AppConstant.WORK_TASK_UNAUDITED;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_work_check_list;
    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        initSpinnerView();
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WorkTaskCheckListAdapter(getContext(), data);
        rc.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 is asked for; startPager moves only when the response succeeds.
                initPublicityData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for startPager, the page after the last one that loaded; e.g. after page 2
                // succeeds this requests page 3.
                initPublicityData(startPager);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts over: paging is reset, rows are emptied and page 1 is loaded. No
        // gesture is active, so the response takes the append branch into the cleared adapter.
        startPager = 1;
        adapter.clear();
        data.clear();
        initPublicityData(startPager);
    }

    private void initSpinnerView() {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        // The label shows the year and month at view creation and is not updated later.
        tvMouth.setText(format.format(new Date(System.currentTimeMillis())));
        list.add("待打分");
        list.add("已打分");
        list.add("查看全部");
        // Entry order matters: onItemSelected maps position 0, position 1 and any other position
        // to the three status filters.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner, list);
        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spStatus.setAdapter(spinnerAdapter);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFirstLoad) {// 第一次加载
                    isFirstLoad = false;
                    return;
                }
                if (position == 0) {//待审核的
                    parmStatuses = AppConstant.WORK_TASK_UNAUDITED;
                } else if (position == 1) {//审核通过
                    parmStatuses = AppConstant.WORK_TASK_AUDITED;
                } else {//查看全部
                    parmStatuses = null;
                }
                // Switching filters resets paging and drops old rows before page 1 loads with the
                // new parmStatuses.
                startPager = 1;
                adapter.clear();
                data.clear();
                initPublicityData(startPager);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initPublicityData(int start) {
        // Requests one page of pageSize (20) records for the current status filter and account;
        // the subscription is added to mRxManager.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getTaskCheckList(accountId, parmStatuses, pageSize, start)
                .compose(RxSchedulers.<RopResponse<List<TaskMsgBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<TaskMsgBean>>>(getContext(), null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<TaskMsgBean>> response) {
                        stopProgressDialog();
                        if (response.isSuccessful()) {
                            // Advancing from the requested page rather than the old startPager
                            // keeps refresh right: a refresh asks for page 1 and sets startPager
                            // to 2, even after several pages had loaded.
                            startPager = start + 1;
                            data = response.data;
                            // The refresh state decides the merge. A pull-to-refresh replaces all
                            // rows and re-enables load-more, and a load-more appends. A load with
                            // no gesture (onResume or a spinner change) appends to the cleared
                            // adapter.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                                adapter.replaceAll(data);
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                                adapter.addAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                        } else {
                            // On a failed response the indicator is closed and startPager is left
                            // unchanged, so the next load-more asks for the same page again.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                            ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The pull-to-refresh or load-more indicator is finished here.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
