/*
 * Lists Checkin records in item_foot_mark rows. Each row shows the creation time formatted by
 * TimeUtil.getMDHMTimeForShow, the check-in address and the check-in content. The type support
 * returns view type 0 for every position, so all rows share one layout, and the base adapter calls
 * convert once per row.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Checkin;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

public class FootMarkAdapter extends MultiItemRecycleViewAdapter<Checkin> {
    public FootMarkAdapter(Context context, List<Checkin> datas) {
        super(context, datas, new MultiItemTypeSupport<Checkin>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_foot_mark;
            }

            @Override
            public int getItemViewType(int position, Checkin checkIn) {
                return 0;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, Checkin checkIn) {
        holder.setText(R.id.tv_sign_date, TimeUtil.getMDHMTimeForShow(checkIn.getCreateTime()));
        holder.setText(R.id.tv_sign_address, checkIn.getCheckinAddress());
        holder.setText(R.id.tv_affair, checkIn.getCheckinContent());
    }
}
