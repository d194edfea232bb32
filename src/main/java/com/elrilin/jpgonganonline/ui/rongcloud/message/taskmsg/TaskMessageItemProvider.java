/*
 * Renders a TaskMessage as a card showing its title and deadline, and picks the conversation-list
 * summary based on who published the task. newView inflates the card and stores a ViewHolder of
 * its child views as the view's tag, which bindView reads back. getContentSummary compares the
 * publisher id with the user id saved in shared preferences under "sp_user_id". A tap posts the
 * content on the RxBus under "bus_rc_lvbao_click".
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilin.jpgonganonline.R;
import com.elrilin.jpgonganonline.app.AppApplication;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.TimeUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 任务消息列表样式
 */

@ProviderTag(messageContent = TaskMessage.class, showReadState = true, showProgress = false)
public class TaskMessageItemProvider extends IContainerItemProvider.MessageProvider<TaskMessage> {

    /**
     * bindView sets only mName and mLimitTime; mImage and mLayout are looked up but left
     * untouched.
     */
    private static class ViewHolder {
        TextView mName;

        TextView mLimitTime;
        LinearLayout mLayout;
        AsyncImageView mImage;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The inflated layout must contain tv_limit_time as well as the other ids looked up below.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_message_contact_card, null);
        ViewHolder holder = new ViewHolder();
        holder.mImage = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.mName = (TextView) view.findViewById(R.id.rc_name);
        holder.mLimitTime = (TextView) view.findViewById(R.id.tv_limit_time);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        // bindView casts this tag back, so it only works on views created here.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TaskMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();


        if (content != null) {
            holder.mName.setText(content.getTitle());
            // The raw deadline goes through TimeUtil.getMDHMTimeForShow, and the result is shown
            // after the prefix "截止时间:".
            holder.mLimitTime.setText("截止时间:" + TimeUtil.getMDHMTimeForShow(content.getLimitAt()));
        }
    }

    @Override
    public Spannable getContentSummary(TaskMessage data) {
        // If no id is stored, the default "" never equals a non-empty publisher id, so every such
        // task reads as received.
        String selfUserId = (String) AppSharePreferenceMgr.get(AppApplication.getAppContext(), "sp_user_id", "");
        // Three outcomes are possible: the publisher is the local user gives "您发布了一条任务"; any other
        // non-empty publisher gives "您收到了一条任务"; null data or an empty publisher id gives "[任务]".
        if (data != null && !TextUtils.isEmpty(data.getPublisherId())) {
            if (data.getPublisherId().equals(selfUserId))
                return new SpannableString("您发布了一条任务");
            else
                return new SpannableString("您收到了一条任务");
        } else {
            return new SpannableString("[任务]");
        }
    }

    @Override
    public void onItemClick(View view, int position, TaskMessage content, UIMessage message) {
        // Subscribers receive the TaskMessage and must listen on this exact tag string.
        RxBus.getInstance().post("bus_rc_lvbao_click", content);
    }

    @Override
    public void onItemLongClick(View view, int position, TaskMessage content, UIMessage message) {
        // A long press keeps the base provider's default handling.
        super.onItemLongClick(view, position, content, message);
    }

}
