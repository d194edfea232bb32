/*
 * Shows the point or gold ranking as one unpaged list, chosen by rankType, for the user id stored
 * under sp_user_id. initView reads that id, adds a hidden footer view, builds an empty adapter and
 * loads. The HEAD_CHANGE_POST event later swaps rankType and loads again. Each response replaces
 * all rows, shows tvNoData when the list is empty, and shows the footer only for exactly 20
 * entries. A response is dropped when rankType no longer matches the ranking it was requested for,
 * so a late answer cannot overwrite the list the user switched to.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.response.RankListRsp;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.main.activity.RankListActivity;
import com.elrilin.jpgonganonline.ui.main.adapter.RankListAdapter;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;
import com.jaydenxiao.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RankMonthFragment extends BaseFragment {

    /**
     * Cleared after the first initView, so a recreated view keeps the rankType set by
     * HEAD_CHANGE_POST rather than the argument.
     */
    private boolean isFrist;


    /**
     * RankListActivity.JIFEN_TYPE selects the point ranking and any other value selects gold.
     * Defaults to 0 when the argument is missing.
     */
    private int rankType;

    private RankListAdapter adapter;
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Inflated without a parent on every initView and added below the rows. It stays hidden until
     * a response with exactly 20 entries.
     */
    private View footer;

    /**
     * Sent with both rank requests and read again from shared preferences at each initView.
     */
    private String userId;

    public static RankMonthFragment newInstance(int rankType) {
        RankMonthFragment fragment = new RankMonthFragment();
        Bundle args = new Bundle();
        args.putInt("rankType", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_rank_recycler_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFrist = true;
    }

    @Override
    protected void initView() {
        userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_footer, null);
        footer.setVisibility(View.GONE);
        if (isFrist) {
            rankType = getArguments().getInt("rankType", 0);
            isFrist = false;
        }
        List<RankListRsp.TopXBean> strings = new ArrayList<>();
        adapter = new RankListAdapter(getContext(), strings);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.addFooterView(footer);
        irc.setAdapter(adapter);
        initData();
        // No refresh flag is needed because both loads replace every row.
        mRxManager.on("HEAD_CHANGE_POST", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                rankType = integer;
                initData();
            }
        });

    }

    private void initData() {
        if (rankType == RankListActivity.JIFEN_TYPE) {
            initRankJifenList();
        } else {
            initRankJinbiList();
        }

    }

    private void initRankJifenList() {
        // Passes 2 and userId; the result's getTopX() list becomes the rows.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPointRank(2, userId).compose(RxSchedulers.<RopResponse<RankListRsp>>io_main()).subscribe(new RxSubscriber<RopResponse<RankListRsp>>(getContext(), false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(RopResponse<RankListRsp> listRopResponse) {
                // A response for a header that is no longer selected is ignored.
                if (rankType != RankListActivity.JIFEN_TYPE) {
                    return;
                }
                // Failure or null data leaves rows, tvNoData and footer unchanged.
                if (listRopResponse.data != null && listRopResponse.isSuccessful()) {
                    if (listRopResponse.data.getTopX().size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        footer.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        // The footer shows only for exactly 20 entries, for example 20 shows it
                        // and 19 hides it. An empty list hides it too.
                        if (listRopResponse.data.getTopX().size() == 20) {
                            footer.setVisibility(View.VISIBLE);
                        } else {
                            footer.setVisibility(View.GONE);
                        }
                    }
                    List<RankListRsp.TopXBean> topXBeans = listRopResponse.data.getTopX();
                    adapter.replaceAll(topXBeans);
                }

            }

            @Override
            protected void _onError(String message) {
                // The error message is shown as a toast; rows already shown stay.
                ToastUitl.showShort(message);
            }
        }));
    }

    private void initRankJinbiList() {
        // Gold counterpart of the point request. A response that arrives after the point ranking
        // was selected is dropped.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getGoldRank(2, userId).compose(RxSchedulers.<RopResponse<RankListRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<RankListRsp>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<RankListRsp> listRopResponse) {
                        if (rankType == RankListActivity.JIFEN_TYPE) {
                            return;
                        }
                        if (listRopResponse.data != null && listRopResponse.isSuccessful()) {
                            if (listRopResponse.data != null && listRopResponse.isSuccessful()) {
                                if (listRopResponse.data.getTopX().size() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    footer.setVisibility(View.GONE);
                                } else {
                                    tvNoData.setVisibility(View.GONE);
                                    // Same 20-entry rule as the point ranking: 20 rows show the
                                    // footer, while 19 or 21 hide it.
                                    if (listRopResponse.data.getTopX().size() == 20) {
                                        footer.setVisibility(View.VISIBLE);
                                    } else {
                                        footer.setVisibility(View.GONE);
                                    }
                                }
                                List<RankListRsp.TopXBean> topXBeans = listRopResponse.data.getTopX();
                                adapter.replaceAll(topXBeans);
                            }
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onStart() {

                    }
                }));
    }


}
