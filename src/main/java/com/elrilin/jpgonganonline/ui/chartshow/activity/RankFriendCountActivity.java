/*
 * Shows the friend-count ranking list for the user whose id is stored in shared preferences.
 * initView creates an adapter over an empty list, sets the type label, starts the request and
 * attaches the adapter. The response then replaces the adapter's contents and toggles the no-data
 * text.
 */
package com.elrilin.jpgonganonline.ui.chartshow.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RankListRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.RankListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;

public class RankFriendCountActivity extends BaseActivity {

    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.tv_type)
    TextView tvType;
    private RankListAdapter commonListAdapter;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.act_tigers_rank;
    }

    @Override
    protected void initView() {
        initMainTilte("排行榜");
        userId = (String) AppSharePreferenceMgr.get(this, "sp_user_id", "");
        ArrayList<RankListRsp.TopXBean> beanList = new ArrayList<>();
        commonListAdapter = new RankListAdapter(RankFriendCountActivity.this, beanList);
        tvType.setText("好友数");

        // The request starts before the adapter is attached, but the adapter object already
        // exists, so the response handler always has it to fill.
        fetchSignList();
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setAdapter(commonListAdapter);
    }

    private void fetchSignList() {

        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getFriendCountRank(userId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RopResponse<RankListRsp>>(this, false) {
                    @Override
                    protected void _onNext(RopResponse<RankListRsp> rankListRspRopResponse) {
                        if (rankListRspRopResponse.isSuccessful()) {
                            // On success, data and its topX list must be non-null. An empty list
                            // shows the no-data text, and replaceAll still runs so any earlier
                            // rows are cleared; a non-empty list hides that text.
                            if (rankListRspRopResponse.data.getTopX().size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                            }
                            commonListAdapter.replaceAll(rankListRspRopResponse.data.getTopX());
                        } else {
                            // An unsuccessful response or a request error only shows a toast and
                            // leaves the list as it was.
                            ToastUitl.showShort(rankListRspRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);

                    }
                }));
    }
}
