/*
 * Builds the detail header for a task message from a TaskMsgBean. It shows a finished badge, the
 * create and deadline times, title, content, participant count, the publisher's name and avatar,
 * up to three participant avatars and the attachment thumbnails. Tapping the thumbnail strip opens
 * a full-screen pager of all attachment URLs, and tapping the participants row opens
 * TaskMsgParticipantActivity with the bean. The badge view is kept in a field so setFinishedShow
 * can reveal it after the header is built.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.app.AppConstant;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.item.ClueImageItem;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.TaskMsgParticipantActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailHeader extends LinearLayout {

    /**
     * Kept as a field, unlike the other views, because setFinishedShow changes it after
     * construction.
     */
    ImageView ivFinished;

    public MsgDetailHeader(final Context context, final TaskMsgBean taskMsgBean) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this header, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.item_msg_task_detail_content, this, true);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvCreateTime = findViewById(R.id.tv_create_time);
        TextView tvDeadline = findViewById(R.id.tv_deadline);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvPeopleCount = findViewById(R.id.tv_people_count);
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        ivFinished = findViewById(R.id.iv_finished);
        LinearLayout llPhotos = findViewById(R.id.ll_photos);
        LinearLayout llTaskImgs = findViewById(R.id.ll_task_imgs);
        RelativeLayout rlParticipants = findViewById(R.id.rl_participants);
        // The status must be non-null, since equals is called on it.
        if (taskMsgBean.getTaskStatusType().equals(AppConstant.WORK_TASK_FINISHED)) {
            ivFinished.setVisibility(VISIBLE);
        } else {
            ivFinished.setVisibility(GONE);
        }
        tvCreateTime.setText(TimeUtil.getMDHMTimeForShow(taskMsgBean.getCreateTime()));
        tvDeadline.setText(TimeUtil.getMDHMTimeForShow(taskMsgBean.getLimitTime()));
        tvTitle.setText(taskMsgBean.getTitle());
        tvContent.setText(taskMsgBean.getContent());
        // A null attendee list counts as zero, so five attendees show "5人" and none shows "0人".
        tvPeopleCount.setText((taskMsgBean.getTaskAttends() == null ? 0 : taskMsgBean.getTaskAttends().size()) + "人");

        // The publisher must be non-null for both this line and the avatar load below.
        tvName.setText(taskMsgBean.getPublisher().getUserName());

        ImageLoader.getInstance().displayImage(taskMsgBean.getPublisher().getShowUserPic(),
                ivPhoto, AppApplication.getOptions());

        List<JpUserBean> taskAttends = taskMsgBean.getTaskAttends();
        if (taskAttends != null && taskAttends.size() > 0) {
            for (int i = 0; i < taskAttends.size(); i++) {
                // Only indices 0 to 2 get an avatar, so with five attendees three avatars appear
                // while the count text still says five.
                if (i < 3) {
                    TaskParImageItem taskParImageItem = new TaskParImageItem(context);
                    ImageLoaderUtils.display(context, taskParImageItem.getImageView(), taskAttends.get(i).getShowUserPic());
                    llPhotos.addView(taskParImageItem);
                }
            }
        }
        List<TaskMsgBean.TaskAttasBean> taskAttas = taskMsgBean.getTaskAttas();
        if (taskAttas != null && taskAttas.size() > 0) {
            // The URLs are collected in the same order as the thumbnails, and the list is final so
            // the click listener can capture it.
            final List<String> imgUrls = new ArrayList<>();
            for (int i = 0; i < taskAttas.size(); i++) {
                TaskMsgBean.TaskAttasBean taskAttasBean = taskAttas.get(i);
                imgUrls.add(taskAttasBean.getUrl());
                ClueImageItem clueImageItem = new ClueImageItem(context);
                ImageLoaderUtils.display(context, clueImageItem.getImageView(), taskAttasBean.getUrl());
                llTaskImgs.addView(clueImageItem);
            }

            // The listener is on the whole strip, so a tap on any thumbnail opens the pager at
            // index 0. The context must be an Activity for the cast to work.
            llTaskImgs.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BigImagePagerActivity.startImagePagerActivity((Activity) context, imgUrls, 0);
                }
            });
        }

        rlParticipants.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TaskMsgParticipantActivity.class);
                // The whole bean is passed as the "taskMsgBean" extra, so the participant screen
                // gets the attendee list without refetching.
                intent.putExtra("taskMsgBean", taskMsgBean);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only shows the badge; nothing in this class hides it again.
     */
    public void setFinishedShow() {
        ivFinished.setVisibility(VISIBLE);
    }
}
