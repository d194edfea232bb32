/*
 * Binds score tasks into rows that reuse the work record list layout: publisher name, avatar,
 * friendly creation time, a fixed task label and a grading-status marker. The marker comes from
 * comparing the task's status with two AppConstant values. Tapping a row opens the task detail
 * screen with the whole bean and a flag marking that it came from this grading list.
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
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.ui.work.activity.WorkTaskDetailActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/***
 * 积分任务打分列表Adapter
 */

public class WorkTaskCheckListAdapter extends MultiItemRecycleViewAdapter<TaskMsgBean> {


    /**
     * Held so the anonymous click listener can start the detail activity.
     */
    private Context context;

    public WorkTaskCheckListAdapter(Context context, List<TaskMsgBean> datas) {

        super(context, datas, new MultiItemTypeSupport<TaskMsgBean>() {

            @Override
            public int getItemViewType(int position, TaskMsgBean datas) {
                return 0;
            }

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_work_record_list;
            }
        });

        this.context = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, final TaskMsgBean rsp) {

        holder.setText(R.id.tv_name, rsp.getPublisher().getUserName());
        holder.setText(R.id.tv_time, TimeUtil.getfriendlyTime(rsp.getCreateTime()));
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        ImageLoader.getInstance().displayImage(rsp.getPublisher().getShowUserPic(), imageView, AppApplication.getOptions());
        holder.setText(R.id.tv_type, "发起积分任务申请");

        // The unaudited constant yields the not-yet-scored label in yellow, and the audited
        // constant yields the scored label in the main color. equals is called on the bean's
        // status, so values are compared rather than references.
        if (rsp.getStatus().equals(AppConstant.WORK_TASK_UNAUDITED)) {
            holder.setText(R.id.tv_point, "未打分");
            holder.setTextColorRes(R.id.tv_point, R.color.color_yellow);
        } else if (rsp.getStatus().equals(AppConstant.WORK_TASK_AUDITED)) {
            holder.setText(R.id.tv_point, "已打分");
            holder.setTextColorRes(R.id.tv_point, R.color.main_color);
        }

        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkTaskDetailActivity.class);
                // The bean itself goes into the intent, which requires TaskMsgBean to be
                // Serializable or Parcelable.
                intent.putExtra("taskMsgBean", rsp);
                intent.putExtra("isFromChecking", true);
                context.startActivity(intent);
            }
        });


    }

}
