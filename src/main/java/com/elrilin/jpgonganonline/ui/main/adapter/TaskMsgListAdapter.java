/*
 * Binds each task bean into a row of the task list: the deadline, the title and the creation time
 * as text, a status line built from the first comment when there is one, and the publisher's
 * picture loaded with the app's shared image loader options. Tapping the row opens the task detail
 * screen and passes the whole bean as the "taskMsgBean" extra. That call compiles only because
 * TaskMsgBean is Serializable or Parcelable, so the bean must stay that way.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.refresh.BaseRecyclerAdapter;
import com.elrilin.jpgonganonline.refresh.SmartViewHolder;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgTaskDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.Collection;

/**
 * 给用户的推送的任务列表adapter
 */

public class TaskMsgListAdapter extends BaseRecyclerAdapter<TaskMsgBean> {

    public TaskMsgListAdapter(Collection<TaskMsgBean> list, int layoutId, Context context) {
        super(list, layoutId, context);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, final TaskMsgBean task, int position) {
        holder.text(R.id.tv_limit_time, "截止时间：" + TimeUtil.getMDHMTimeForShow(task.getLimitTime()));
        holder.text(R.id.tv_task_title, task.getTitle());
        // The creation time is held as a string and parsed with Long.valueOf. It must be a numeric
        // string, or this line throws NumberFormatException.
        holder.text(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(task.getCreateTime())));

        // Only the comment at index 0 is read, so which reply is shown depends on the order the
        // list arrives in. A null or empty list falls back to the "no reply" text and uses the
        // task's own creation time as the last update time.
        if (task.getTaskComments() != null && task.getTaskComments().size() > 0) {
            TaskComment taskComment = task.getTaskComments().get(0);
            holder.text(R.id.tv_task_last_status, taskComment.getAccount().getUserName() + " 回复了这个任务");
            holder.text(R.id.tv_last_update_time, "最后更新：" + TimeUtil.getfriendlyTime(Long.valueOf(taskComment.getCreateTime())));
        } else {
            holder.text(R.id.tv_task_last_status, "暂无回复");
            holder.text(R.id.tv_last_update_time, "最后更新：" + TimeUtil.getfriendlyTime(Long.valueOf(task.getCreateTime())));
        }

        ImageView ivTask = holder.getView(R.id.ivTask);
        String headImg = task.getPublisher().getShowUserPic();
        ImageLoader.getInstance().displayImage(headImg, ivTask, AppApplication.getOptions());

        holder.setOnClickListener(R.id.llTaskItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the context held by BaseRecyclerAdapter, so the activity is started
                // from there.
                Intent intent = new Intent(mContext, MsgTaskDetailActivity.class);
                intent.putExtra("taskMsgBean", task);
                mContext.startActivity(intent);
            }
        });
    }
}
