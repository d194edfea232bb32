/*
 * Lists group application notices for the current user in a vertical list backed by
 * GroupNotifyAdapter. initView requests one page from groupMangerList, 10 records per page,
 * showing a progress dialog until the answer arrives. It then appends the returned records to the
 * adapter. The adapter receives the activity's mRxManager. The same manager delivers the
 * "bus_change_group_apply_msg" event, and each such event issues the request again.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.GroupApply;
import com.elrilin.jpgonganonline.bean.entity.GroupApplyInfo;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.GroupNotifyAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 群通知
 */
public class GroupNotifyActivity extends BaseActivity {
    @Bind(R.id.irvGroupNotify)
    IRecyclerView iRecyclerView;

    /**
     * Handed to the adapter at construction; each successful response reassigns this field to that
     * response's records.
     */
    private List<GroupApplyInfo> groupApplyInfoList;
    private GroupNotifyAdapter adapter;
    /**
     * Page requested by every call; it starts at 1 and nothing in this class changes it.
     */
    private int pageNo = 1;
    private boolean refresh = false;
    private String accoutId;

    @Override
    public void initView() {
        initMainTilte("群通知");
        // Current user's id, read from shared preferences with an empty default, and sent as the
        // account of every request.
        accoutId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        groupApplyInfoList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new GroupNotifyAdapter(this, groupApplyInfoList, mRxManager);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setAdapter(adapter);
        getGroupApplyInfo(pageNo);

        // The event's string payload is ignored; any change notice simply repeats the request for
        // pageNo.
        mRxManager.on("bus_change_group_apply_msg", new Action1<String>() {
            @Override
            public void call(String data) {
                getGroupApplyInfo(pageNo);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_group_notify;
    }

    private void getGroupApplyInfo(int pageNo) {
        // Page size is fixed at 10 records per request.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).groupMangerList(10, pageNo, accoutId)
                .compose(RxSchedulers.<RopResponse<GroupApply>>io_main())
                .subscribe(new RxSubscriber<RopResponse<GroupApply>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog opened here is closed in both _onNext and _onError, so it
                        // ends on success, failure or error.
                        startProgressDialog("请稍后");
                    }

                    @Override
                    protected void _onNext(RopResponse<GroupApply> groupApplyRopResponse) {
                        stopProgressDialog();
                        // An unsuccessful response only closes the dialog, with no message and no
                        // change to the list.
                        if (groupApplyRopResponse.isSuccessful()) {
                            groupApplyInfoList = groupApplyRopResponse.data.getRecords();
                            // Records are appended to what the adapter already shows, not swapped
                            // in.
                            adapter.addAll(groupApplyInfoList);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.showShort(message);
                    }
                })
        );
    }
}
