/*
 * Binds work-score application records into list rows. Each row shows the applicant's name, avatar
 * and a friendly creation time, a label chosen by the record's type, and either the signed score
 * or an unreviewed marker depending on status. Tapping a row opens the score detail screen with
 * the record id and the check-mode flag given to the constructor.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.response.WorkScoreDetailBean;
import com.elrilin.jpgonganonline.ui.work.activity.WorkScoreDetailActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/***
 * 工作积分申请列表Adapter
 */

public class WorkScoreListAdapter extends MultiItemRecycleViewAdapter<WorkScoreDetailBean> {


    /**
     * Kept because the click listener created in convert needs a Context to start the detail
     * activity.
     */
    private Context context;
    /**
     * Set once by the constructor and forwarded unchanged in every row's click intent as the
     * isCheckScore extra.
     */
    private boolean isCheckScore = false;

    public WorkScoreListAdapter(Context context, List<WorkScoreDetailBean> datas, boolean isCheckScore) {

        super(context, datas, new MultiItemTypeSupport<WorkScoreDetailBean>() {

            @Override
            public int getItemViewType(int position, WorkScoreDetailBean datas) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_work_record_list;
            }
        });

        this.context = context;
        this.isCheckScore = isCheckScore;
    }

    @Override
    public void convert(ViewHolderHelper holder, final WorkScoreDetailBean rsp) {

        holder.setText(R.id.tv_name, rsp.getAccount().getUserName());
        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(rsp.getCreateTime()));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        ImageLoader.getInstance().displayImage(rsp.getAccount().getShowUserPic(), imageView, AppApplication.getOptions());
        // Type 0 builds its label from the record's own type name, while types 1 and 2 use fixed
        // labels.
        if (rsp.getType() == 0) {
            holder.setText(R.id.tv_type, "发起" + rsp.getRecordTypeName() + "申请");
        } else if (rsp.getType() == 1) {
            holder.setText(R.id.tv_type, "发起监督管理申请");
        } else if (rsp.getType() == 2) {
            holder.setText(R.id.tv_type, "发起业务工作申请");
        }

        // Only status 1 shows the numeric score in the main color; any other status shows the
        // unreviewed text in red.
        if (rsp.getStatus() == 1) {
            // Negative numbers already carry their minus sign from String.valueOf, so only
            // non-negative ones get a plus: 5 becomes +5, 0 becomes +0, and -3 stays -3.
            if (rsp.getScore() < 0) {
                holder.setText(R.id.tv_point, String.valueOf(rsp.getScore()));
            } else {
                holder.setText(R.id.tv_point, "+" + String.valueOf(rsp.getScore()));
            }
            holder.setTextColorRes(R.id.tv_point, R.color.main_color);

        } else {
            holder.setText(R.id.tv_point, "未审核");
            holder.setTextColorRes(R.id.tv_point, R.color.red);
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkScoreDetailActivity.class);
                intent.putExtra("workScoreId", rsp.getId());
                intent.putExtra("isCheckScore", isCheckScore);
                context.startActivity(intent);
            }
        });


    }

}
