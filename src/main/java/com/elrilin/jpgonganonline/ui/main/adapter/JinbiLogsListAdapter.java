/*
 * Lists JinbiDeatilRsp entries in item_point_log rows. Each row shows the signed amount, a
 * friendly time from TimeUtil.getfriendlyTime and the detail text. Every row uses view type 0, and
 * convert hands each row to setItemValues together with its adapter position.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.response.JinbiDeatilRsp;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

public class JinbiLogsListAdapter extends MultiItemRecycleViewAdapter<JinbiDeatilRsp> {

    public JinbiLogsListAdapter(Context context, List<JinbiDeatilRsp> datas) {
        super(context, datas, new MultiItemTypeSupport<JinbiDeatilRsp>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_point_log;
            }

            @Override
            public int getItemViewType(int position, JinbiDeatilRsp jinbiDeatilRsp) {
                return 0;
            }
        });
    }

    private void setItemValues(ViewHolderHelper holder, JinbiDeatilRsp task, int pos) {

        // Positive amounts get an explicit "+", so 5 shows as "+5". Zero and negative amounts use
        // plain string conversion, so 0 shows as "0" and -3 as "-3".
        if (task.getGbdNumber() > 0) {
            holder.setText(R.id.tvPoint, "+" + task.getGbdNumber());
        } else {
            holder.setText(R.id.tvPoint, task.getGbdNumber() + "");
        }
        // The creation time is shown in the friendly form from TimeUtil.getfriendlyTime rather
        // than as a raw timestamp.
        holder.setText(R.id.tvTime, TimeUtil.getfriendlyTime(task.getCreateTime()));
        holder.setText(R.id.tvMiaoshu, task.getDetail());

    }

    @Override
    public void convert(ViewHolderHelper holder, JinbiDeatilRsp task) {
        setItemValues(holder, task, getPosition(holder));
    }
}
