/*
 * Shows a fixed list of clues handed in through the fragment arguments, with pull-to-refresh and
 * load-more switched off, and a no-data message when the list is empty.
 */
package com.elrilin.jpgonganonline.ui.clue.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ClueBean;
import com.elrilin.jpgonganonline.ui.base.BaseFragment;
import com.elrilin.jpgonganonline.ui.clue.adapter.ClueListAdapter;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.List;

public class ClueListFragment extends BaseFragment {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    private List<ClueBean> datas;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_recycler_list;
    }

    @Override
    protected void initView() {
        if (getArguments() != null){
            // The list is read from the "clueList" parcelable entry; with no arguments datas stays
            // null.
            datas = getArguments().getParcelableArrayList("clueList");
        }
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        ClueListAdapter clueCheckAdapter = new ClueListAdapter(getActivity(), datas, mRxManager);
        irc.setAdapter(clueCheckAdapter);
        irc.setRefreshEnabled(false);
        irc.setLoadMoreEnabled(false);
        // The null check covers the case where no arguments were given, so an absent list and an
        // empty one both show the no-data text.
        if (datas == null || datas.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }
}
