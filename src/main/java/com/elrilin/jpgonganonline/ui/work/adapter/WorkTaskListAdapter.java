/*
 * Binds task beans into rows of a caller-supplied layout through the project's BaseRecyclerAdapter
 * and SmartViewHolder. Each row shows the deadline, title, creation time, a reply summary, a
 * finished icon and the publisher's avatar. Tapping a row opens the task detail screen with the
 * bean; no isFromChecking extra is sent.
 */
package com.elrilin.jpgonganonline.ui.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.refresh.BaseRecyclerAdapter;
import com.elrilin.jpgonganonline.refresh.SmartViewHolder;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;
import com.elrilin.jpgonganonline.ui.work.activity.WorkTaskDetailActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.Collection;

public class WorkTaskListAdapter extends BaseRecyclerAdapter<TaskMsgBean> {

    /**
     * The layout id must contain every view id looked up in onBindViewHolder, such as
     * tv_limit_time, ivTask and llTaskItem.
     */
    public WorkTaskListAdapter(Collection<TaskMsgBean> data, int layoutId, Context context) {
        super(data, layoutId, context);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final TaskMsgBean task, int position) {

        holder.text(R.id.tv_limit_time, "截止时间：" + TimeUtil.getMDHMTimeForShow(task.getLimitTime()));
        holder.text(R.id.tv_task_title, task.getTitle());
        holder.text(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(task.getCreateTime())));
        // 有回复时显示第一条回复，否则显示暂无回复
        if (task.getTaskComments() != null && task.getTaskComments().size() > 0) {
            // Only the comment at index 0 is read, so both the reply line and the last-update time
            // come from whichever comment the list puts first.
            TaskComment taskComment = task.getTaskComments().get(0);
            holder.text(R.id.tv_task_last_status, taskComment.getAccount().getUserName() + " 回复了这个任务");
            holder.text(R.id.tv_last_update_time, "最后更新：" + TimeUtil.getfriendlyTime(Long.valueOf(taskComment.getCreateTime())));
        } else {
            holder.text(R.id.tv_task_last_status, "暂无回复");
            holder.text(R.id.tv_last_update_time, "最后更新：" + TimeUtil.getfriendlyTime(Long.valueOf(task.getCreateTime())));
        }
        // Visibility is set in both branches, so a recycled row from a finished task does not keep
        // its icon when bound to an unfinished one.
        if (task.getTaskStatusType().equals(AppConstant.WORK_TASK_FINISHED)) {
            holder.setVisible(R.id.iv_finish, true);
        } else {
            holder.setVisible(R.id.iv_finish, false);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.ivTask);
        String showUserPic = task.getPublisher().getShowUserPic();
        ImageLoader.getInstance().displayImage(showUserPic, imageView, AppApplication.getOptions());
        holder.setOnClickListener(R.id.llTaskItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is inherited from BaseRecyclerAdapter.
                Intent intent = new Intent(mContext, WorkTaskDetailActivity.class);
                intent.putExtra("taskMsgBean", task);
                mContext.startActivity(intent);
            }
        });
    }

}
