/*
 * Shows the current month's punch records in a list, filtered by a status group chosen in a
 * spinner. initView reads the stored user id, then sets up the spinner, the list and a
 * "patchSuccess" subscription on mRxManager. Spinner selection, pull-to-refresh and the bus event
 * all call initPublicityNewData, which sends the current time and a list of status codes and, on
 * success, replaces the adapter contents. The spinner listener stores its choice in fetchStatus,
 * and later refreshes and bus events reuse that value, so the active filter survives reloads.
 */
package com.elrilin.jpgonganonline.ui.sign.fragment;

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
import com.elrilin.jpgonganonline.bean.entity.PunchInDetail;
import com.elrilin.jpgonganonline.bean.requset.PunchListStatesReq;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.sign.adapter.PunchListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class PunchRecordListFragment extends BaseFragment {
    @Bind(R.id.spinner_status)
    Spinner spStatus;
    @Bind(R.id.tv_month)
    TextView tvMouth;
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private PunchListAdapter mAdapter;

    /**
     * Numeric status codes sent in requests; the lists below group them into the filters that the
     * spinner can request.
     */
    private static final int PUNCH_SUCCESS = 0;
    private static final int PATCHING = 1;
    private static final int ABSENCE = 2;
    private static final int PATCH_PASS = 3;
    private static final int PATCH_REJECT = 4;

    private List<Integer> statusAll = Arrays.asList(PUNCH_SUCCESS, PATCHING, ABSENCE, PATCH_PASS, PATCH_REJECT);
    private List<Integer> statusPunched = Arrays.asList(PUNCH_SUCCESS, PATCH_PASS);
    private List<Integer> statusUnpunched = Arrays.asList(ABSENCE, PATCH_REJECT);
    private List<Integer> statusPatching = Arrays.asList(PATCHING);
    /**
     * Last filter chosen in the spinner. It is assigned only in onItemSelected, and the refresh
     * and bus handlers read it so they reload with the same filter.
     */
    private List<Integer> fetchStatus;

    private List<PunchInDetail> data;
    private String userId;

    @Override
    protected void initView() {
        // Falls back to an empty string when no id is stored. The id is passed with every list
        // request.
        userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        initSpinnerView();
        initRecycleView();
        initRxBus();
    }

    private void initRxBus() {
        // When a "patchSuccess" event arrives on the mRxManager bus, the list is reloaded with the
        // current filter, so it reflects the change without a manual pull.
        mRxManager.on("patchSuccess", new Action1<String>() {
            @Override
            public void call(String s) {
                initPublicityNewData(fetchStatus);
            }
        });
    }

    private void initRecycleView() {
        // The adapter starts with this empty list. Later results reach it through replaceAll
        // rather than through this reference.
        data = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PunchListAdapter(getContext(), data);
        rc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initPublicityNewData(fetchStatus);
            }
        });
        // Only pull-to-refresh is used, because each request returns the whole filtered list in
        // one response.
        refreshLayout.setEnableLoadMore(false);
        // The first load uses statusAll directly instead of fetchStatus, so the list fills without
        // waiting for a spinner selection.
        initPublicityNewData(statusAll);
    }

    private void initSpinnerView() {
        List<String> items = new ArrayList<>();
        // Formats the device clock as year and month for the label, in the default locale.
        // Requests take their own timestamp when they are sent.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        tvMouth.setText(format.format(new Date(System.currentTimeMillis())));
        items.add("查看全部");
        items.add("未签到");
        items.add("补卡中");
        ArrayAdapter<String> spStatusAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, items);
        spStatusAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spStatus.setAdapter(spStatusAdapter);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner positions to filters. Position 1 sends ABSENCE and PATCH_REJECT
                // (codes 2 and 4), position 2 sends PATCHING (code 1), and position 0 or any other
                // position sends all five codes.
                if (position == 1) {
                    fetchStatus = statusUnpunched;
                } else if (position == 2) {
                    fetchStatus = statusPatching;
                } else {
                    fetchStatus = statusAll;
                }
                initPublicityNewData(fetchStatus);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests records for the current time, limited to the given status codes. Only a successful
     * response replaces the adapter contents. On a failed response or an error, the indicator is
     * closed and a message is shown.
     */
    private void initPublicityNewData(List<Integer> status) {
        PunchListStatesReq request = new PunchListStatesReq();
        request.setDate(System.currentTimeMillis());
        request.setStatuses(status);
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPunchNewList(request, userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<PunchInDetail>>>(getContext(), null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<PunchInDetail>> response) {
                        // On success, the fetched list replaces the adapter contents, the refresh
                        // indicator is closed and the no-more-data state is reset. finishRefresh
                        // is called even for loads that were not started by a pull.
                        if (response.isSuccessful()) {
                            data = response.data;
                            mAdapter.replaceAll(data);
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // A response that is not successful goes through _onError with the
                            // server message, so it gets the same indicator handling and toast as
                            // a transport error.
                            _onError(response.message);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // The guard ends the indicator only while a pull is in progress.
                        // Spinner-triggered and bus-triggered loads never start it.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        ToastUitl.showShort(message);

                    }
                }));
    }

    /**
     * Queries by a single status code through getPunchList. Successful results are handled the same
     * way as in initPublicityNewData.
     */
    private void initPublicityData(int status) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getPunchList(userId, status)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<PunchInDetail>>>(getContext(), null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<PunchInDetail>> response) {
                        // Unlike initPublicityNewData, an unsuccessful response here shows no
                        // toast and leaves both the list and the refresh indicator unchanged.
                        if (response.isSuccessful()) {
                            data = response.data;
                            mAdapter.replaceAll(data);
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        ToastUitl.showShort(message);

                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A short "show" toast appears each time the host marks this fragment visible to the user.
        if (isVisibleToUser) {
            ToastUitl.showShort("show");
        }
    }


    @Override
    protected int getLayoutResource() {
        // This layout must provide the four ids bound above: spinner_status, tv_month,
        // recycler_view and refreshLayout.
        return R.layout.frg_punch_record_list;
    }


}
