/*
 * Extends RongIM's sub-conversation list so discussion conversations only remind and do not show
 * an unread count.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class SubConversationListAdapterEx extends SubConversationListAdapter {

	public SubConversationListAdapterEx(Context context) {
		super(context);
	}

	/**
	 * Adds nothing; row creation is left to the base adapter.
	 */
	@Override
	protected View newView(Context context, int position, ViewGroup group) {
		return super.newView(context, position, group);
	}

	@Override
	protected void bindView(View v, int position, UIConversation data) {
		// 讨论组会话只提醒，不显示未读数
		if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
			data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
		}
		// Called after the change so the base adapter draws the row with the adjusted unread type.
		super.bindView(v, position, data);
	}

}
