/*
 * Shows task notifications with a single layout. Each item gets its title, its content and a
 * countdown string shown in red, plus a fixed task icon. A click opens the task detail screen and
 * sends only the task id with a flag, not the whole bean.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgTaskDetailActivity;

import java.util.List;

/**
 * 给用户的推送的任务通知列表adapter
 */

public class TaskMsgNtfListAdapter extends MultiItemRecycleViewAdapter<TaskMsgBean> {

    private Context context;

    public TaskMsgNtfListAdapter(Context context, List<TaskMsgBean> list) {
        // The view type is 0 for every position, and the same layout is returned for any type, so
        // every row inflates item_task_ntf.
        super(context, list, new MultiItemTypeSupport<TaskMsgBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_task_ntf;
            }

            @Override
            public int getItemViewType(int position, TaskMsgBean taskMsgBean) {
                return 0;
            }
        });
        // The context is kept for resource lookups and for starting the activity from the click
        // listener.
        this.context = context;
    }


    @Override
    public void convert(ViewHolderHelper viewHolderHelper, TaskMsgBean taskMsgBean) {
        int position = getPosition(viewHolderHelper);
        setItemValues(viewHolderHelper, taskMsgBean, position);
    }

    private void setItemValues(ViewHolderHelper viewHolder, final TaskMsgBean task, int position) {
        viewHolder.setText(R.id.tv_task_title, task.getTitle());
        viewHolder.setText(R.id.tv_task_content, task.getContent());
        viewHolder.setText(R.id.tv_time, task.getCountDownStr());
        viewHolder.setTextColor(R.id.tv_time, context.getResources().getColor(R.color.red));

        viewHolder.setOnClickListener(R.id.llTaskItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MsgTaskDetailActivity.class);
                // This sets the "isTransTaskId" flag next to the "taskId" extra, in place of the
                // "taskMsgBean" extra that the task list adapter sends.
                intent.putExtra("isTransTaskId", true);
                intent.putExtra("taskId", task.getTaskId());
                context.startActivity(intent);
            }
        });
        viewHolder.setImageResource(R.id.ivTask, R.drawable.icon_get_task);
    }
}
