/*
 * Binds task cards, each with a description, title, points reward and optional photo, and routes
 * taps from them. The description, the photo and the detail button all open the task detail screen
 * and pass the whole Task along, while the clue button opens the clue screen. The caller supplies
 * the layout and the item collection through BaseRecyclerAdapter.
 */
package com.elrilin.jpgonganonline.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.bean.entity.Task;
import com.elrilin.jpgonganonline.refresh.BaseRecyclerAdapter;
import com.elrilin.jpgonganonline.refresh.SmartViewHolder;
import com.elrilin.jpgonganonline.ui.clue.activity.ClueActivity;
import com.elrilin.jpgonganonline.ui.main.activity.TaskDetailActivity;

import java.util.Collection;

public class TaskListAdapter extends BaseRecyclerAdapter<Task> {

    public TaskListAdapter(Collection<Task> collection, int layoutId, Context context) {
        super(collection, layoutId, context);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, Task model, int position) {

        holder.text(R.id.tvTaskDes, model.getContent());
        holder.text(R.id.tvTitleTask, model.getTitle());
        // The reward label wraps the score; for example, a score of 5 gives "积分奖励5分".
        holder.text(R.id.tvTaskPoint, "积分奖励" + model.getScore() + "分");
        // Only the first attachment is used, and only if its URL is not null. Otherwise the image
        // view's pending load is cancelled and it is reset to the layout's placeholder.
        if (model.getTaskAttas() != null && !model.getTaskAttas().isEmpty()
                && model.getTaskAttas().get(0).getUrl() != null) {
            holder.imageUrl(R.id.ivTaskPhoto, model.getTaskAttas().get(0).getUrl());
        } else {
            ImageView photo = holder.getView(R.id.ivTaskPhoto);
            Glide.clear(photo);
            photo.setImageResource(R.drawable.img_placeholder);
        }

        holder.setOnClickListener(R.id.tvDetail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the Task as an extra needs it to be Serializable or Parcelable. The
                // "taskDetail" key must match what the detail screen reads.
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("taskDetail", model);
                mContext.startActivity(intent);
            }
        });

        // Does the same as the detail button. Every handler is rebound on each bind, so a recycled
        // row opens its current task rather than an earlier one.
        holder.setOnClickListener(R.id.tvTaskDes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("taskDetail", model);
                mContext.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.ivTaskPhoto, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("taskDetail", model);
                mContext.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.tvXiansuo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the clue screen with a fixed argument of 4, no matter which task is shown.
                ClueActivity.startAction(mContext,4);
            }
        });



    }
}
