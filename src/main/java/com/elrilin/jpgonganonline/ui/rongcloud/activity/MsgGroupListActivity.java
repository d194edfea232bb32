/*
 * Lists the groups returned for the stored user id, or shows a tip text when there are none.
 * Tapping the tip opens friend selection and closes this screen. initView creates the empty
 * adapter before the first request, and each bus_update_group event repeats the request. Each
 * successful response either shows the tip and hides the list, or hands the new list to the
 * adapter.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.adapter.GroupListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MsgGroupListActivity extends BaseActivity {


    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.lv_qunzu)
    IRecyclerView irc;
    @Bind(R.id.tv_tip)
    TextView tvTip;


    /**
     * Replaced by the server list on each successful response; the adapter sees new data only
     * through updateData.
     */
    private List<JPGroup> data;
    private GroupListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_group;
    }

    @Override
    public void initView() {
        initMainTilte("我的群组");
        initListView();
        getGroupData();
        // The event payload is ignored; every post reloads the groups.
        mRxManager.on("bus_update_group", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getGroupData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tip:
                // Passes fromWhich with the value addGroup; finish then removes this screen, so
                // going back skips it.
                Intent intent = new Intent(this, SelectFriendActivity.class);
                intent.putExtra("fromWhich", "addGroup");
                startActivity(intent);
                finish();
                break;
        }
    }

    private void initListView() {
        data = new ArrayList<>();
        adapter = new GroupListAdapter(this, data);
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(adapter);
    }

    private void getGroupData() {
        // Read on every call, defaulting to an empty string, so each reload uses the id stored at
        // that moment.
        final String id = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");

        mRxManager.add(Api.getDefault(Api.HOST_MAIN).queryGroup(id)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<List<JPGroup>>>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<List<JPGroup>> response) {
                        if (response.isSuccessful()) {
                            data = response.data;
                            // Both null and empty lists show the tip and hide the list without
                            // clearing the adapter; a failed response changes nothing on screen.
                            if (data == null || data.size() == 0) {
                                tvTip.setVisibility(View.VISIBLE);
                                irc.setVisibility(View.GONE);
                            } else {
                                tvTip.setVisibility(View.GONE);
                                irc.setVisibility(View.VISIBLE);
                                adapter.updateData(data);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
