/*
 * Shows a paged list of patch check records filtered by a status the user picks in a spinner.
 * Every load goes through initPublicityData, which sends the current status string and a page
 * number. It then replaces or appends rows, depending on whether the refresh layout is refreshing,
 * loading more or idle. onResume and a spinner change both reset startPager to 1, clear the rows
 * and load the first page. startPager moves forward only after a successful response, so it names
 * the next page to request.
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
import com.elrilin.jpgonganonline.bean.response.PatchListBeanRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkPatchCheckListAdapter;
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

public class WorkPatchCheckFragment extends BaseFragment {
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
    private WorkPatchCheckListAdapter adapter;
    private List<PatchListBeanRsp> data;
    private int startPager = 1;//列表显示开始加载的页码
    private int pageSize = 20;// 列表每页加载数量
    private boolean isFirstLoad = true;//是否第一次加载，初始化时加载

    //待审核
    private String parmStatuses = "[1]";
    private String strsChecking = "[1]";
    //已审核
    private String strsChecked = "[3,4]";
    //查询全部
    private String strsCheckAll = "[0,1,2,3,4]";

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_work_check_list;
    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        initSpinnerView();
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WorkPatchCheckListAdapter(getContext(), data);
        rc.setAdapter(adapter);
        // Refresh asks for page 1 and replaces the rows. Load-more requests startPager and
        // appends.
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

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1 and empties the list, so returning to this screen shows
        // fresh rows instead of adding to the old ones.
        startPager = 1;
        adapter.clear();
        data.clear();
        initPublicityData(startPager);
    }

    private void initSpinnerView() {
        List<String> spinnerList = new ArrayList();
        // The month label is for display only and is not sent with any request. It uses the
        // device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        tvMouth.setText(sdf.format(new Date(System.currentTimeMillis())));
        // Item order matters: positions 0, 1 and 2 map to strsChecking, strsChecked and
        // strsCheckAll in the selection listener.
        spinnerList.add("待审核");
        spinnerList.add("已审核");
        spinnerList.add("查看全部");
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, spinnerList);
        myAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spStatus.setAdapter(myAdapter);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial selection once after it is set up. That first
                // call is skipped because onResume already loads page 1 with the default pending
                // filter.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    return;
                }
                // Example: choosing 已审核 (position 1) sets the filter to "[3,4]", then the list is
                // cleared and page 1 is fetched with that filter. The list has three items, so the
                // final else handles only position 2.
                if (position == 0) {
                    parmStatuses = strsChecking;
                } else if (position == 1) {
                    parmStatuses = strsChecked;
                } else {
                    parmStatuses = strsCheckAll;
                }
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

    /**
     * 请求数据
     */
    private void initPublicityData(int startPage) {
        // accountId is inherited from BaseFragment, and the subscription is handed to mRxManager.
        // Note the argument order: page size comes before the page number.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPatchCheckList(accountId, parmStatuses, pageSize, startPage)
                .compose(RxSchedulers.<RopResponse<List<PatchListBeanRsp>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<PatchListBeanRsp>>>(getContext(), null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<PatchListBeanRsp>> listRopResponse) {
                        // The progress dialog is closed on both successful and unsuccessful
                        // responses.
                        stopProgressDialog();
                        // An unsuccessful response leaves startPager and the shown rows unchanged;
                        // it closes the running indicator and shows the server's message.
                        if (listRopResponse.isSuccessful()) {
                            // Example: load-more with startPager 3 requests page 3, and success
                            // sets startPager to 4. A refresh requests page 1 and leaves
                            // startPager at 2.
                            startPager = startPage + 1;
                            // From here on, data refers to this page's list, not the list the
                            // adapter was built with. The onResume and spinner resets therefore
                            // empty the shown rows through adapter.clear().
                            data = listRopResponse.data;
                            // The layout state tells which action started this request. Refreshing
                            // replaces every row with this page, and Loading appends it. Any other
                            // state comes from onResume or a spinner change, which cleared the
                            // rows first, so the page is appended to an empty list.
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
                        } else {
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            } else if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                            ToastUitl.showShort(listRopResponse.message);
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
                        // An error arrives with the message that RxSubscriber supplies. startPager
                        // and the shown rows stay as they were, so the next load-more asks for the
                        // same page again.
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
