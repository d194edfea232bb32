/*
 * Shows a fixed list of clues handed in through the fragment arguments under "clueBoardList", with
 * no network loading or paging. initView reads the list, attaches a ClueBoardAdapter and turns off
 * pull-to-refresh and load-more. It then shows the no-data text when there is nothing to display.
 * The listener methods exist only to satisfy the interfaces and do nothing.
 */
package com.elrilin.jpgonganonline.ui.clue.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.clue.adapter.ClueBoardAdapter;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.List;

/**
 * 线索采纳版列表
 */
public class ClueBoardFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    private List<ClueBean> datas;


    @Override
    protected void initView() {

        // Without arguments, or without that key, datas stays null and the adapter is built with
        // null.
        if (getArguments() != null) {
            datas = getArguments().getParcelableArrayList("clueBoardList");
        }
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        ClueBoardAdapter clueBoardAdapter = new ClueBoardAdapter(getActivity(), datas, mRxManager);
        irc.setAdapter(clueBoardAdapter);
        // Both gestures are disabled and this fragment is never registered as a listener, so
        // onRefresh and onLoadMore are never reached from here.
        irc.setRefreshEnabled(false);
        irc.setLoadMoreEnabled(false);

        // A null list and an empty list both count as "no data".
        if (datas == null || datas.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(View loadMoreView) {
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_recycler_lclue_board;
    }

}
