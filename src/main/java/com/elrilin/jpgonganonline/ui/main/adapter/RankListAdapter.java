/*
 * Binds leaderboard entries to a list where the first three rows use a medal layout and every
 * later row uses a plain layout with a numbered rank. getItemViewType picks a type for each
 * position, the type picks the layout, and convert branches on that layout to fill the row. These
 * three rules must be changed together.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.response.RankListRsp;

import java.util.List;

public class RankListAdapter extends MultiItemRecycleViewAdapter<RankListRsp.TopXBean> {

    /**
     * Type for rows 0 to 2. getLayoutId maps this value 1 to the medal layout, so changing one
     * means changing the other.
     */
    private static final int TYPE_TOP_THREE_ITEM = 1;
    private static final int TYPE_ITEM = 2;

    public RankListAdapter(Context context, List<RankListRsp.TopXBean> datas) {
        super(context, datas, new MultiItemTypeSupport<RankListRsp.TopXBean>() {

            @Override
            public int getLayoutId(int positon) {
                // The value 1 tested here equals TYPE_TOP_THREE_ITEM, so it selects the medal
                // layout. TYPE_ITEM (2) and any other value fall through to the plain layout.
                if (positon == 1) {
                    return R.layout.frg_rank_top_three_item;
                }
                return R.layout.frg_rank_item;
            }

            @Override
            public int getItemViewType(int position, RankListRsp.TopXBean t) {
                if (position < 3) {
                    return TYPE_TOP_THREE_ITEM;
                }
                return TYPE_ITEM;
            }


        });
    }

    private void setTop3ItemValues(ViewHolderHelper viewHolderHelper, RankListRsp.TopXBean s) {
        // The medal image depends on the row index: 0, 1 and 2 get the first, second and third
        // drawables. Any other index leaves the image unchanged.
        int position = viewHolderHelper.getmPosition();
        if (position == 0) {
            viewHolderHelper.setImageResource(R.id.iv_top_3, R.drawable.first_rank);
        } else if (position == 1) {
            viewHolderHelper.setImageResource(R.id.iv_top_3, R.drawable.top2_rank);
        } else if (position == 2) {
            viewHolderHelper.setImageResource(R.id.iv_top_3, R.drawable.top3_rank);
        }
        // The name is cleared when no account is present.
        if (s.getAccount() != null) {
            viewHolderHelper.setText(R.id.tvPhone, s.getAccount().getUserName());
        } else {
            viewHolderHelper.setText(R.id.tvPhone, "");
        }
        viewHolderHelper.setText(R.id.tvPoint, s.getData() + "");
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, RankListRsp.TopXBean s) {
        switch (viewHolderHelper.getLayoutId()) {
            case R.layout.frg_rank_item:
                setItemValue(viewHolderHelper, s);
                break;
            case R.layout.frg_rank_top_three_item:
                setTop3ItemValues(viewHolderHelper, s);
                break;
        }
    }

    /**
     * 简单(非高亮显示条目)
     *
     * @param viewHolderHelper
     * @param s
     */
    private void setItemValue(ViewHolderHelper viewHolderHelper, RankListRsp.TopXBean s) {

        // Clearing the name when there is no account keeps a recycled row from still showing the
        // previous user's name.
        if (s.getAccount() != null) {
            viewHolderHelper.setText(R.id.tv_name, s.getAccount().getUserName());
        } else {
            viewHolderHelper.setText(R.id.tv_name, "");
        }
        viewHolderHelper.setText(R.id.tvPoint, s.getData() + "");
        // The rank shown is the zero-based row index plus one, so the first plain row, at index 3,
        // shows 4.
        viewHolderHelper.setText(R.id.tvRank, String.valueOf(viewHolderHelper.getmPosition() + 1));
    }


}
