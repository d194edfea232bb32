/*
 * Shows a paged list of score check records filtered by an integer state that the user picks in a
 * spinner. initRecycleView builds the list and wires refresh and load-more to initPublicityData.
 * initSpinnerView shows the current month and turns each selection into state. onResume and a
 * spinner change reset startPager to 1, clear the rows and reload. A response with null data only
 * closes the running indicator; otherwise the page replaces the rows after a refresh and is
 * appended in every other case.
 */
package com.elrilin.jpgonganonline.ui.work.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkScoreListAdapter;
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

public class WorkScoreCheckFragment extends BaseFragment {
    @Bind(R.id.spinner_status)
    Spinner spStatus;
    @Bind(R.id.tv_month)
    TextView tvMouth;
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private WorkScoreListAdapter adapter;
    private List<WorkScoreDetailBean> data;
    private int startPager = 1;//列表显示开始加载的页码
    private int pageSize = 20;// 列表每页加载数量
    private Integer state = 0;//待审核
    private boolean isFirstLoad = true;//是否第一次加载，初始化时加载

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_work_check_list;
    }

    @Override
    protected void initView() {
        // initRecycleView runs first, so adapter and data exist before the spinner listener is
        // attached.
        initRecycleView();
        initSpinnerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1 with an empty list, so returning to the screen shows
        // fresh rows.
        startPager = 1;
        adapter.clear();
        data.clear();
        initPublicityData(startPager);
    }

    private void initSpinnerView() {
        List<String> spinnerList = new ArrayList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        // The month label is for display only and is not part of the request. It uses the device's
        // default locale and time zone.
        tvMouth.setText(sdf.format(new Date(System.currentTimeMillis())));
        spinnerList.add("待审核");
        spinnerList.add("已审核");
        spinnerList.add("查看全部");
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, spinnerList);
        myAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spStatus.setAdapter(myAdapter);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's initial selection report is ignored, because onResume already
                // loads page 1 with state 0.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    return;
                }
                // The position is used directly as state. 待审核 sends 0, 已审核 sends 1, and 查看全部
                // (position 2) sends null.
                state = position;
                if(state == 2) state = null;
                //选择状态后清空原数据
                startPager = 1;
                adapter.clear();
                data.clear();
                //加载数据
                initPublicityData(startPager);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initRecycleView() {
        data = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorkScoreListAdapter(getActivity(), data, true);
        rc.setAdapter(adapter);
        // Pull-to-refresh always asks for page 1 and replaces the rows; load-more asks for
        // startPager and appends.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initPublicityData(startPager);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initPublicityData(1);
            }
        });
    }

    /**
     * 请求数据
     */
    private void initPublicityData(int startPage) {
        // accountId is inherited from BaseFragment. Unlike the patch list call, the page number
        // comes before the page size here.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getCheckList(accountId, state, startPage, pageSize)
                .compose(RxSchedulers.<RopResponse<List<WorkScoreDetailBean>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<WorkScoreDetailBean>>>(getActivity(), null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<WorkScoreDetailBean>> listRopResponse) {
                        stopProgressDialog();
                        // A null data field is the only failure check in this method. The
                        // response's success flag and message are not read, and no toast is shown.
                        if (listRopResponse.data == null) {
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // The next page follows the one that came back; a failed refresh keeps it.
                        startPager = startPage + 1;
                        // data now refers to this page's list rather than the adapter's original
                        // list, so later resets empty the rows through adapter.clear().
                        data = listRopResponse.data;
                        // Refreshing replaces every row with this page, and Loading appends it.
                        // The idle case follows onResume or a spinner change, which already
                        // emptied the list.
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                            adapter.replaceAll(data);
                            refreshLayout.finishRefresh();
                            // Clearing the no-more-data flag lets load-more run again after a
                            // refresh.
                            refreshLayout.setNoMoreData(false);
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                            adapter.addAll(data);
                        } else {
                            adapter.addAll(data);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The refresh or load-more indicator is closed on error.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        } else if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                        // startPager and the rows are left as they were, so a later load-more
                        // retries the same page.
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
