/*
 * Lists point-change log entries in a single-type recycler list. Each entry shows a signed score,
 * a friendly creation time and a description; convert hands each binding to setItemValues.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.response.JifenDetailRsp;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

public class PointLogsListAdapter extends MultiItemRecycleViewAdapter<JifenDetailRsp> {

    public PointLogsListAdapter(Context mContext, List<JifenDetailRsp> datas) {
        super(mContext, datas, new MultiItemTypeSupport<JifenDetailRsp>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_point_log;
            }

            @Override
            public int getItemViewType(int position, JifenDetailRsp jifenDetailRsp) {
                return 0;
            }
        });
    }

    private void setItemValues(ViewHolderHelper helper,final JifenDetailRsp item, int position) {
        // Only positive scores get an explicit plus: 5 shows "+5", 0 shows "0", and -3 shows "-3"
        // from String.valueOf's own sign.
        if (item.getScore() > 0) {
            helper.setText(R.id.tvPoint, "+" + item.getScore());
        } else {
            helper.setText(R.id.tvPoint, String.valueOf(item.getScore()));
        }
        // The raw createTime is turned into relative display text by TimeUtil.getfriendlyTime.
        helper.setText(R.id.tvTime, TimeUtil.getfriendlyTime(item.getCreateTime()));
        helper.setText(R.id.tvMiaoshu, item.getDetail());

    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, JifenDetailRsp jifenDetailRsp) {
        // The row's adapter position is looked up from the holder and passed along with the item.
        setItemValues(viewHolderHelper,jifenDetailRsp,getPosition(viewHolderHelper));
    }

}
