/*
 * Lists the score summary for one month. initView reads the "month" argument, in epoch
 * milliseconds as set by WorkScoreSumActivity, and attaches an empty adapter. initData then
 * requests the summary for the stored user id and that month, appending the returned items or
 * showing the server's message.
 */
package com.elrilin.jpgonganonline.ui.work.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ScoreSumVo;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.work.adapter.WorkScoreSumAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class WorkScoreSumFragment extends BaseFragment {


    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private WorkScoreSumAdapter adapter;

    @Override
    protected void initView() {
        // The cast needs the "month" key to hold a Long; WorkScoreSumActivity sets it with putLong
        // for every fragment it creates.
        Long mDate = (Long) getArguments().get("month");
        ArrayList<ScoreSumVo> data = new ArrayList<>();
        adapter = new WorkScoreSumAdapter(getActivity(), data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        initData(mDate);
    }

    private void initData(Long month) {
        // The user id comes from shared preferences under "sp_user_id" and defaults to an empty
        // string when nothing is stored.
        String userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        Subscription rxSub = Api.getDefault(Api.HOST_MAIN).getScoreSum(userId, month)
                .compose(RxSchedulers.<RopResponse<List<ScoreSumVo>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ScoreSumVo>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<ScoreSumVo>> listRopResponse) {
                        if (listRopResponse.isSuccessful()) {
                            // Appends rather than replaces; the fragment loads once per initView
                            // and has no refresh handling.
                            adapter.addAll(listRopResponse.data);
                        } else {
                            ToastUitl.showShort(listRopResponse.message);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
        // Tracked by the fragment's mRxManager, inherited from BaseFragment.
        mRxManager.add(rxSub);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_work_score_sum;
    }
}
