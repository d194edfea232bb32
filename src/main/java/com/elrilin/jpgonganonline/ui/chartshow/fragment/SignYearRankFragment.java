/*
 * Shows a sign ranking list for the "year" period. initView loads the stored user id, creates an
 * empty RankListAdapter, sets the tvType label, fires the request and hooks the adapter to irc. On
 * success the adapter's contents are swapped for the returned top entries and the no-data text is
 * shown or hidden. Errors and unsuccessful responses end in a toast, and the list stays unchanged.
 */
package com.elrilin.jpgonganonline.ui.chartshow.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RankListRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.main.adapter.RankListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class SignYearRankFragment extends BaseFragment {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.tv_type)
    TextView tvType;
    private RankListAdapter commonListAdapter;
    private String userId;

    @Override
    protected void initView() {
        // A missing stored id becomes an empty string, which is still passed as the user argument
        // of the rank request.
        userId = (String) AppSharePreferenceMgr.get(getContext(), "sp_user_id", "");
        List<RankListRsp.TopXBean> mList = new ArrayList<>();
        // The adapter exists before the request is made, so _onNext can always replace its
        // contents, even when the callback arrives quickly.
        commonListAdapter = new RankListAdapter(getContext(), mList);
        tvType.setText("签到数");
        fetchSignList();
        irc.setLayoutManager(new LinearLayoutManager(getActivity()));
        irc.setAdapter(commonListAdapter);
    }

    private void fetchSignList() {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getSignRank(userId, "year")
                .compose(RxSchedulers.<RopResponse<RankListRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<RankListRsp>>(getActivity(), false) {
                    @Override
                    protected void _onNext(RopResponse<RankListRsp> ropResponse) {
                        if (ropResponse.isSuccessful()) {
                            // Zero entries make tvNoData visible and any other count hides it, so
                            // each response sets the no-data text afresh.
                            if (ropResponse.data.getTopX().size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                            }
                            commonListAdapter.replaceAll(ropResponse.data.getTopX());
                        } else {
                            ToastUitl.showShort(ropResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_sign_rank;
    }
}
