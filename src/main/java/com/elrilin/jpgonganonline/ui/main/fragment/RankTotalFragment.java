/*
 * Shows the all-time points or gold ranking in an IRecyclerView, with a no-data text and a footer
 * that appears only for a full page of 20 entries. initView reads the user id, builds a fresh
 * footer and adapter, and loads the list for rankType. It then listens for "HEAD_CHANGE_POST"
 * events, each of which sets rankType and reloads. initData picks the points or gold request by
 * comparing rankType with RankListActivity.JIFEN_TYPE, and each response updates the views only if
 * it still matches the current rankType. Both requests and the event listener are registered
 * through mRxManager.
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

import rx.functions.Action1;

public class RankTotalFragment extends BaseFragment {


    @Bind(R.id.irc)
    IRecyclerView irc;

    @Bind(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Recreated over an empty list on every initView; responses fill it only through replaceAll.
     */
    private RankListAdapter adapter;
    /**
     * Set in onCreate and cleared by the first initView, so the arguments seed rankType once per
     * instance and a rebuilt view keeps the type last chosen through header events.
     */
    private boolean isFrist;
    //头部点击事件，0代表积分，1代表金币
    int rankType;

    /**
     * Read from the "sp_user_id" preference in initView, or the empty string if unset, and sent
     * with both rank requests.
     */
    private String userId;
    /**满20条时显示的底部布局**/
    View footer;

    /**
     * Stores rankType under "rankType". initView reads it with default 0, so a fragment built
     * without arguments shows the points list.
     */
    public static RankTotalFragment newInstance(int rankType) {
        RankTotalFragment fragment = new RankTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFrist= true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_rank_recycler_list;
    }

    @Override
    protected void initView() {

        userId = (String) AppSharePreferenceMgr.get(getActivity(), "sp_user_id", "");


        // Inflated without a parent and hidden until a response carries exactly 20 entries; each
        // initView makes and adds a new one.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_footer, null);
        footer.setVisibility(View.GONE);

        if (isFrist) {
            rankType = getArguments().getInt("rankType", 0);
            isFrist = false;
        }
        ArrayList<RankListRsp.TopXBean> list = new ArrayList<>();
        adapter = new RankListAdapter(getContext(), list);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        irc.addFooterView(footer);
        // The adapter, footer and layout manager must be set up before initData, since a response
        // writes to adapter, tvNoData and footer.
        irc.setAdapter(adapter);
        initData();

        // Each posted Integer overwrites rankType before reloading, so a late response for the
        // previously selected type fails its _onNext guard and is dropped.
        mRxManager.on("HEAD_CHANGE_POST",new Action1<Integer>(){

            @Override
            public void call(Integer i) {
                rankType=i;
                initData();
            }
        });
    }

    private void initData() {
        // Any value other than JIFEN_TYPE, not just the gold value, selects the gold list.
        if (rankType == RankListActivity.JIFEN_TYPE) {
            //积分排行榜
            initRankJifenList();

        } else {
            //金币排行榜
            initRankJinbiList();
        }
    }

    /**
     * 总积分排行榜接口
     *
     */
    private void initRankJifenList() {
        // Points ranking with period argument 0. Both lists replace the whole adapter; a response
        // for a header that is no longer selected is ignored.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getPointRank(0,userId).compose(RxSchedulers.<RopResponse<RankListRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<RankListRsp>>(getContext(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void _onNext(RopResponse<RankListRsp> response) {
                        if (rankType != RankListActivity.JIFEN_TYPE) {
                            return;
                        }
                        // A failed or data-less response leaves the current rows, no-data text and
                        // footer unchanged.
                        if (response.data != null && response.isSuccessful()) {
                            // With an empty list the footer is hidden.
                            if (response.data.getTopX().size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                footer.setVisibility(View.GONE);
                            } else {
                                // A non-empty list hides the no-data text; the footer needs an
                                // exact count, e.g. 20 entries show it while 19 or 21 hide it.
                                tvNoData.setVisibility(View.GONE);
                                //满20条时显示底部布局
                                if (response.data.getTopX().size() == 20) {
                                    footer.setVisibility(View.VISIBLE);
                                } else {
                                    footer.setVisibility(View.GONE);
                                }
                            }

                            // Also runs for an empty list, so it clears rows left over from the
                            // other type.
                            adapter.replaceAll(response.data.getTopX());


                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors only show a short toast; the list stays as it was.
                        ToastUitl.showShort(message);
                    }

                }));
    }

    /**
     * 总金币排行榜接口
     *
     */
    private void initRankJinbiList() {
        // Gold ranking with period argument 0; its guard is the inverse of the points one and
        // drops the response once rankType equals JIFEN_TYPE.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getGoldRank(0,userId).compose(RxSchedulers.<RopResponse<RankListRsp>>io_main())
                .subscribe(new RxSubscriber<RopResponse<RankListRsp>>(getContext(), false) {
                    // Empty body with no super call, unlike the points subscriber's onStart.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    protected void _onNext(RopResponse<RankListRsp> response) {
                        if (rankType == RankListActivity.JIFEN_TYPE) {
                            return;
                        }
                        if (response.data != null && response.isSuccessful()) {
                            if (response.data != null && response.isSuccessful()) {
                                // Same visibility rules as the points list: empty shows tvNoData
                                // and hides the footer, and exactly 20 entries show the footer.
                                if (response.data.getTopX().size() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    footer.setVisibility(View.GONE);
                                } else {
                                    tvNoData.setVisibility(View.GONE);
                                    //满20条时显示底部布局
                                    if (response.data.getTopX().size() == 20) {
                                        footer.setVisibility(View.VISIBLE);
                                    } else {
                                        footer.setVisibility(View.GONE);
                                    }

                                }

                                // Also runs for an empty list, clearing the previous rows.
                                adapter.replaceAll(response.data.getTopX());

                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors show only a short toast and leave the list untouched.
                        ToastUitl.showShort(message);
                    }

                }));
    }
}
