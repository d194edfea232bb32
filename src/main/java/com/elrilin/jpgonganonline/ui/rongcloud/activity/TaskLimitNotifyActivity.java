/*
 * Shows the current user's task-deadline reminders in a recycler list that loads once. initView
 * sets up the adapter with refresh and load-more turned off, then calls fetchTaskLimitNtf. That
 * method queries the server with the stored user id and appends the returned items to the adapter.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.TaskMsgNtfListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class TaskLimitNotifyActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.act_recycler_list;
    }

    @Bind(R.id.irc) IRecyclerView irc;
    @Bind(R.id.loadedTip) LoadingTip loadedTip;
    /**
     * The list the adapter is created with. A successful response later replaces this reference.
     */
    List<TaskMsgBean> data;
    TaskMsgNtfListAdapter taskMsgNtfListAdapter;

    @Override
    public void initView() {
        initMainTilte("任务提醒");

        data = new ArrayList<>();
        taskMsgNtfListAdapter = new TaskMsgNtfListAdapter(this, data);
        taskMsgNtfListAdapter.openLoadAnimation(new ScaleInAnimation());
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(taskMsgNtfListAdapter);
        // Pull-to-refresh and load-more are off, so the list is filled only by the single fetch in
        // initView.
        irc.setRefreshEnabled(false);
        irc.setLoadMoreEnabled(false);
        fetchTaskLimitNtf();
    }

    /**
     * 获取任务截止时间提醒列表
     */
    private void fetchTaskLimitNtf() {
        // Falls back to an empty id when no user id is stored.
        String userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        mRxManager.add(Api.getDefault(Api.HOST_MAIN)
            .getTaskNotifyList(userId)
            .compose(RxSchedulers.io_main())
            .subscribe(new RxSubscriber<RopResponse<List<TaskMsgBean>>>(mContext, false) {
                @Override
                public void onStart() {
                    super.onStart();
                    startProgressDialog("正在加载...");
                }

                @Override
                protected void _onNext(RopResponse<List<TaskMsgBean>> message) {
                    stopProgressDialog();
                    if (message.isSuccessful()) {
                        // A null or empty result adds nothing, and the list stays empty. A
                        // response that is not successful shows the server's message as a toast.
                        data = message.data;
                        if (data!=null&&data.size()!=0){
                            taskMsgNtfListAdapter.addAll(data);
                        }
                    } else {
                        ToastUitl.showShort(message.message);
                    }
                }

                @Override
                protected void _onError(String message) {
                    stopProgressDialog();
                    ToastUitl.showShort(message);
                }

            }));
    }
}
