/*
 * Shows two kinds of ranking rows in one list: departments with done and to-do counts, and
 * referrers with their referral counts. getItemViewType maps a flag of 1 to TYPE_CLUE and anything
 * else to TYPE_REFERRER, and getLayoutId turns that type into a layout. convert then switches on
 * the holder's layout id to choose the matching filler. In both layouts the rank number is the
 * holder's position plus one.
 */
package com.elrilin.jpgonganonline.ui.clue.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.ClueRank;

import java.util.List;

/**
 * 线索排名，推荐人排名
 */
public class RankClueRefAdapter extends MultiItemRecycleViewAdapter<ClueRank> {
    /**
     * Type ids for the two layouts; any view type other than TYPE_CLUE gets the referrer layout.
     */
    private static final int TYPE_CLUE = 1;
    private static final int TYPE_REFERRER = 2;

    public RankClueRefAdapter(Context context, List<ClueRank> datas) {
        super(context, datas, new MultiItemTypeSupport<ClueRank>() {
            @Override
            public int getLayoutId(int viewType) {
                int layoutId;
                if (viewType == TYPE_CLUE) {
                    layoutId = R.layout.item_rank_clue;
                } else {
                    layoutId = R.layout.item_rank_referrer;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, ClueRank clueRank) {
                // Only a flag of exactly 1 counts as a clue-rank row.
                if (clueRank.getFlag() == 1) {
                    return TYPE_CLUE;
                }
                return TYPE_REFERRER;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, ClueRank clueRank) {
        // Dispatch goes by the layout the holder was inflated with, which keeps the filler in step
        // with the view ids that exist.
        int layoutId = viewHolderHelper.getLayoutId();
        switch (layoutId) {
            case R.layout.item_rank_clue:
                setClueRankValues(viewHolderHelper, clueRank);
                break;
            case R.layout.item_rank_referrer:
                setReferrerRankValues(viewHolderHelper, clueRank);
                break;
        }
    }

    private void setReferrerRankValues(ViewHolderHelper viewHolderHelper, ClueRank clueRank) {
        // Positions are zero-based, so the first row shows rank 1. If both kinds of row share the
        // list, the numbers count rows of either kind.
        viewHolderHelper.setText(R.id.tv_rank, String.valueOf(viewHolderHelper.getmPosition() + 1));
        viewHolderHelper.setText(R.id.tv_name, clueRank.getReferrerName());
        // Concatenating with an empty string turns the numeric count into text.
        viewHolderHelper.setText(R.id.tv_count, "" + clueRank.getReferrerTimes());
    }

    private void setClueRankValues(ViewHolderHelper viewHolderHelper, ClueRank clueRank) {
        viewHolderHelper.setText(R.id.tv_rank, String.valueOf(viewHolderHelper.getmPosition() + 1));
        viewHolderHelper.setText(R.id.tv_name, clueRank.getDeptName());
        viewHolderHelper.setText(R.id.tv_done, "" + clueRank.getDone());
        viewHolderHelper.setText(R.id.tv_todo, "" + clueRank.getTodo());
    }
}
