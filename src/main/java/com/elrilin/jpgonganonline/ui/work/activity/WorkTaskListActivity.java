/*
 * Shows a paged task list filtered by two spinners, loading it from the main API twelve tasks at a
 * time. Every full reload goes through refreshList, which marks the adapter's page state as a
 * refresh and requests page 1. That happens on each onResume, on pull-to-refresh and on every
 * spinner change after the first callback. Load-more instead clears the refresh flag and requests
 * mStartPage, so the response handler reads that flag to choose between replacing and appending
 * rows and to pick the matching finish call. mStartPage and the two filter fields are shared state
 * read by every request.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkTaskListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class WorkTaskListActivity extends BaseActivity {

    @Bind(R.id.spinner_status)
    Spinner spStatus;

    @Bind(R.id.spinner_source)
    Spinner spSource;
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Holds the displayed rows; its page bean carries the refresh flag that the response handler
     * reads.
     */
    private WorkTaskListAdapter adapter;
    /**
     * 开始请求的角标
     */
    private int mStartPage = 1;

    /**
     * 任务状态筛选，取状态下拉框的位置，选第一项时为 null
     */
    private Integer taskStatusType = 1;

    /**
     * 任务来源筛选，取来源下拉框的位置，选第一项时为 null
     */
    private Integer onlyMyPublished;

    /**
     * One flag for each spinner, so each skips its own initial selection callback; onResume
     * already loads page 1.
     */
    private boolean isFirstLoad = true;
    private boolean isFirstSourceLoad = true;


    @Override
    protected void initView() {
        initSpinnerView();
        initMainTilte("任务看板");
        List<TaskMsgBean> lists = new ArrayList<>();

        rc.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive through adapter.refresh or loadMore once a response comes
        // back.
        adapter = new WorkTaskListAdapter(lists, R.layout.item_task_work, this);
        rc.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mStartPage only passes 1 once a response has succeeded, so before that load-more
                // just closes the footer without sending a request.
                if (mStartPage > 1) {
                    // Clearing the flag makes the answer be appended and routes its finish call to
                    // load-more.
                    adapter.getPageBean().setRefresh(false);
                    initTaskList(mStartPage);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when coming back from the edit screen opened by onClick, so page 1 is reloaded
        // with the current filters.
        refreshList();
    }

    private void initSpinnerView() {
        String[] taskStatus = getResources().getStringArray(R.array.task_msg_status);
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_spinner, taskStatus);
        adapter.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
        spStatus.setAdapter(adapter);
        // Preselects the second status entry, matching the initial taskStatusType of 1, so the
        // first request already filters by that status without any spinner callback.
        spStatus.setSelection(1);
        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFirstLoad) {
                    isFirstLoad = false;
                    return;
                }
                // The position itself is sent as the status value, and position 0 sends no status
                // filter. Example: choosing the third entry sets taskStatusType to 2 and reloads
                // page 1.
                if (position > 0) {
                    taskStatusType = position;
                } else {
                    taskStatusType = null;
                }
                refreshList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The source spinner gets no setSelection, so it starts on position 0 and onlyMyPublished
        // starts null.
        String[] taskSource = getResources().getStringArray(R.array.task_msg_source);
        ArrayAdapter sourceAdapter = new ArrayAdapter(this, R.layout.item_spinner, taskSource);
        sourceAdapter.setDropDownViewResource(android.support.v7.appcompat.R.layout.support_simple_spinner_dropdown_item);
        spSource.setAdapter(sourceAdapter);
        spSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFirstSourceLoad) {
                    isFirstSourceLoad = false;
                    return;
                }
                // Uses the same mapping as the status spinner: the position becomes
                // onlyMyPublished, and position 0 removes the filter.
                if (position > 0) {
                    onlyMyPublished = position;
                } else {
                    onlyMyPublished = null;
                }
                refreshList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asking for page 1 with the refresh flag set makes the next response replace the list
     * instead of being appended. mStartPage is left to the response, so a failed refresh keeps it.
     */
    private void refreshList() {
        adapter.getPageBean().setRefresh(true);
        initTaskList(1);
    }

    private void initTaskList(final int startPage) {

        // Requests twelve tasks per page for accountId with the current filters, null ones
        // included. The subscription is registered with mRxManager and composed with
        // RxSchedulers.io_main before subscribing.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
                .getWorkTaskList(accountId, startPage, 12, taskStatusType, onlyMyPublished)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<TaskMsgBean>>>(this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }


                    @Override
                    protected void _onNext(RopResponse<List<TaskMsgBean>> response) {

                        if (response != null && response.isSuccessful()) {
                            List<TaskMsgBean> data = response.data;
                            // Set past the answered page on every successful response,
                            // including an empty one.
                            // Example: after the first load it is 2, so the next load-more asks
                            // for page 2 and then moves to 3.
                            mStartPage = startPage + 1;
                            // The flag set by whichever path started this request decides the
                            // outcome: a refresh replaces the whole list, while a load-more
                            // appends to it.
                            if (adapter.getPageBean().isRefresh()) {
                                refreshLayout.finishRefresh();
                                adapter.refresh(data);
                            } else {

                                // An empty page during load-more tells the footer there is nothing
                                // further, although mStartPage has still advanced.
                                if (data.size() > 0) {
                                    refreshLayout.finishLoadMore();
                                    adapter.loadMore(data);
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            }
                        } else {
                            // An unsuccessful response still closes whichever indicator is running
                            // and leaves mStartPage unchanged. Its message is shown only when a
                            // response object exists.
                            if (adapter.getPageBean().isRefresh()) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            if (response != null)
                                ToastUitl.showShort(response.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On a failure, a load-more ends in the no-more-data state rather than a
                        // plain finish, and mStartPage is not changed.
                        if (adapter.getPageBean().isRefresh()) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }));
    }

    // 打开任务编辑页
    @OnClick(R.id.btn_edit)
    public void onClick(View view) {
        // Only the edit button is handled; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_edit:
                startActivity(new Intent(this, EditWorkTaskActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_work_task_list;
    }
}
