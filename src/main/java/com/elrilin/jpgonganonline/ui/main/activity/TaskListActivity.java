/*
 * Shows a pull-to-refresh list of tasks loaded from the main host. initView builds an empty list
 * and adapter, sets a refresh listener that reruns the same load, turns off load-more and then
 * loads once. initPublicityData sends a request with status type "1", runs it on an io thread and
 * delivers results on the main thread. On success the list is replaced and pushed to the adapter;
 * on failure any active refresh is ended and a toast shows the message.
 */
package com.elrilin.jpgonganonline.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.Task;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.TaskListAdapter;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TaskListActivity extends BaseActivity {
    @Bind(R.id.recycler_view)
    RecyclerView rc;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Current tasks; each successful load replaces the whole list instead of appending to it.
     */
    private List<Task> data;
    private TaskListAdapter mAdapter;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, TaskListActivity.class));
    }

    @Override
    public void initView() {
        initMainTilte("特别关注");
        data = new ArrayList<>();
        rc.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty list; later lists reach it only through refresh in
        // _onNext.
        mAdapter = new TaskListAdapter(data, R.layout.item_tasks, this);
        rc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initPublicityData();
            }
        });
        // Only pull-to-refresh triggers a reload; this screen sends no paging request.
        refreshLayout.setEnableLoadMore(false);
        initPublicityData();
    }

    private void initPublicityData() {
        // The subscription is kept in mRxManager with the activity's other requests; the body
        // always carries status type "1".
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getTaskList(new TaskRequest("1"))
                .compose(RxSchedulers.<RopResponse<List<Task>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<Task>>>(mContext, null, false) {
                    @Override
                    protected void _onNext(RopResponse<List<Task>> data) {
                        stopProgressDialog();
                        if (data.isSuccessful()) {
                            // The response list is stored and passed to the adapter as received,
                            // without merging with the old data.
                            TaskListActivity.this.data = data.data;
                            mAdapter.refresh(TaskListActivity.this.data);
                            // finishRefresh also runs after the first load, when no refresh is
                            // active; setNoMoreData(false) resets the footer's no-more state.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // The isRefreshing check means a failed first load leaves the layout
                            // as is and only shows the toast.
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.finishRefresh();
                            }
                            ToastUitl.showShort(data.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_refresh_list;
    }

    /**
     * Request body with a single status field; it is an inner class, so each instance holds a
     * reference to the activity.
     */
    public class TaskRequest{
        String taskStatusType;

        TaskRequest(String type) {
            this.taskStatusType = type;
        }
    }
}
