/*
 * Shows the yearly ranking as one list, of clues or of referrers according to rankType. initView
 * creates an empty adapter, loads the list, and subscribes to bus_clue_referrer_rank, whose
 * Integer replaces rankType and triggers a refresh from page 1. Clue data comes in a single
 * response that replaces every row. Referrer data is paged: onLoadMore requests the page in
 * mStartPage and appends it. That field moves forward after each successful referrer response and
 * returns to 1 after each clue load. The adapter's page bean carries a refresh flag, set by the
 * event and by onLoadMore, that decides between replacing and appending referrer rows.
 */
package com.elrilin.jpgonganonline.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.api.Api;
import com.elrilin.jpgonganonline.bean.entity.ClueRank;
import com.elrilin.jpgonganonline.bean.response.RopResponse;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.clue.adapter.RankClueRefAdapter;
import com.elrilin.jpgonganonline.ui.main.activity.RankClueReferrerActivity;
import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class RankClueYearFragment extends BaseFragment  implements OnLoadMoreListener {

    /**
     * Ranking period passed to both rank requests.
     */
    private String mType = "year";
    /**
     * True from onCreate until the first initView reads the argument. A later initView for a
     * recreated view keeps the rankType the event may have changed.
     */
    private boolean isFrist;
    /**
     * Referrer page to ask for next. It begins at 1, becomes the answered page plus 1 after a
     * successful referrer response, and goes back to 1 after a successful clue load.
     */
    private int mStartPage = 1;


    /**
     * Matches RankClueReferrerActivity.CLUE_TYPE for clues; every other value means referrers.
     */
    private int rankType;

    private RankClueRefAdapter adapter;
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Stores rankType in the arguments bundle under the key initView reads.
     */
    public static RankClueYearFragment newInstance(int rankType) {
        RankClueYearFragment fragment = new RankClueYearFragment();
        Bundle args = new Bundle();
        args.putInt("rankType", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_rank_recycler_list_paging;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFrist = true;
    }

    @Override
    protected void initView() {
        if (isFrist) {
            // Missing argument gives 1.
            rankType = getArguments().getInt("rankType", 1);
            isFrist = false;
        }
        List<ClueRank> clueRanksList = new ArrayList<>();
        adapter = new RankClueRefAdapter(getContext(), clueRanksList);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.openLoadAnimation(new ScaleInAnimation());
        irc.setAdapter(adapter);
        irc.setOnLoadMoreListener(this);
        // Uses whatever mStartPage holds, which is 1 for a new instance.
        initData(mStartPage);
        // Marking refresh makes a referrer answer replace rows rather than append them, and the
        // reload starts at page 1.
        mRxManager.on("bus_clue_referrer_rank", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                rankType = integer;
                adapter.getPageBean().setRefresh(true);
                initData(1);
            }
        });

    }

    /**
     * Only the referrer request takes page.
     */
    private void initData(int page) {
        if (rankType == RankClueReferrerActivity.CLUE_TYPE) {
            initRankClueList();
        } else {
            initRankReferrerList(page);
        }

    }

    private void initRankClueList() {
        // The empty _onError means a failed clue request leaves the current rows untouched.
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getClueRank(mType).compose(RxSchedulers.<RopResponse<List<ClueRank>>>io_main()).subscribe(new RxSubscriber<RopResponse<List<ClueRank>>>(getContext(), false) {
            @Override
            protected void _onNext(RopResponse<List<ClueRank>> listRopResponse) {

                // A failed answer or null data changes nothing. Zero entries empty the list and
                // show tvNoData.
                if (listRopResponse.isSuccessful() && listRopResponse.data != null) {
                    if (listRopResponse.data.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                    List<ClueRank> clueRanks = listRopResponse.data;
                    adapter.replaceAll(clueRanks);
                    // No referrer page is shown any more, so a later referrer load-more starts
                    // at 1.
                    mStartPage = 1;
                }

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * Because this parameter hides the field, the field is updated through
     * RankClueYearFragment.this.
     */
    private void initRankReferrerList(int mStartPage) {
        mRxManager.add(Api.getDefault(Api.HOST_MAIN).getReferrerRank(mType, 200, mStartPage).compose(RxSchedulers.<RopResponse<List<ClueRank>>>io_main())
                .subscribe(new RxSubscriber<RopResponse<List<ClueRank>>>(getContext(), false) {
                    @Override
                    protected void _onNext(RopResponse<List<ClueRank>> listRopResponse) {

                        if (listRopResponse.data != null && listRopResponse.isSuccessful()) {
                            tvNoData.setVisibility(View.GONE);
                            List<ClueRank> clueRanks = listRopResponse.data;
                            // This moves past the answered page on every successful response,
                            // including an empty one.
                            RankClueYearFragment.this.mStartPage = mStartPage + 1;
                            // Refresh swaps in the new rows. Load-more appends when rows came back
                            // and shows THE_END otherwise: requesting page 2 and getting none
                            // shows THE_END with mStartPage now 3.
                            if (adapter.getPageBean().isRefresh()) {
                                irc.setRefreshing(false);
                                adapter.replaceAll(clueRanks);
                            } else {
                                if (clueRanks.size() > 0) {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                                    adapter.addAll(clueRanks);
                                } else {
                                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                                }
                            }
                        } else {
                            // Old rows stay visible under tvNoData. The refresh spinner and the
                            // load-more footer are stopped so they do not keep running.
                            tvNoData.setVisibility(View.VISIBLE);
                            irc.setRefreshing(false);
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        // The page counter stays put on error, so a retry requests the same page.
                        if (adapter.getPageBean().isRefresh()) {
                            irc.setRefreshing(false);
                        } else {
                            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
                        }
                    }
                }));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clue data has no further pages, so the footer is hidden and nothing is requested.
        if (rankType == RankClueReferrerActivity.CLUE_TYPE) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            return;
        }
        // With refresh cleared the answer is appended. LOADING stays until the response switches
        // the footer to GONE, THE_END or ERROR.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        initRankReferrerList(mStartPage);
    }
}
