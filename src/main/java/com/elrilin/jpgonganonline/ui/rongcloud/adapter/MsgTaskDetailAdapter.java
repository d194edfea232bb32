/*
 * Shows the comments on a task, one row per TaskComment, each with the commenter's avatar, name,
 * comment text and a relative time. Tapping the avatar opens that commenter's friend detail page.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskComment;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MsgTaskDetailAdapter extends MultiItemRecycleViewAdapter<TaskComment> {
    List<JpUserBean> taskAttends=new ArrayList<>();

    public MsgTaskDetailAdapter(Context context, List<TaskComment> data, final List<JpUserBean> datas) {
        // One layout and a single view type 0 serve every comment.
        super(context, data, new MultiItemTypeSupport<TaskComment>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_pinglun_msg;
            }

            @Override
            public int getItemViewType(int position, TaskComment msg) {
                return 0;
            }
        });

        // Replaces the empty default list with the caller's list as given.
        this.taskAttends = datas;
    }

    @Override
    public void convert(ViewHolderHelper helper, final TaskComment taskComment) {
        // Every field below reads getAccount(), so each comment must carry a non-null account.
        helper.setText(R.id.tv_task_content,taskComment.getComment());
        helper.setText(R.id.tv_time, TimeUtil.getfriendlyTime(taskComment.getCreateTime()));
        ImageLoader.getInstance().displayImage(taskComment.getAccount().getShowUserPic(), (ImageView) helper.getView(R.id.ivTask), AppApplication.getOptions());

        helper.setText(R.id.tv_task_title,taskComment.getAccount().getUserName());
        helper.setOnClickListener(R.id.ivTask, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the commenter's profile by account id, using the adapter's inherited
                // context.
                FriendDetailActivity.startAction(mContext, taskComment.getAccount().getId());
            }
        });
    }


}
