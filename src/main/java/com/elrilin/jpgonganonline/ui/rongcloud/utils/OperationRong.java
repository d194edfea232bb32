/*
 * Wraps two RongIM conversation settings as static calls: pinning a conversation to the top of the
 * list, and switching it between normal notifications and do-not-disturb. Each call returns at
 * once, and RongIM reports the result later through a ResultCallback. Success has no visible
 * effect, and failure shows a short toast reading 设置失败.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaydenxiao.common.commonutils.ToastUitl;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class OperationRong {

    /**
     * 设置会话到置顶
     *
     * @param context         当前上下文
     * @param conversationType 会话类型
     * @param targetId        会话 Id
     * @param isTop           是否置顶
     */
    public static void setConversationTop(Context context, Conversation.ConversationType conversationType, final String targetId, final boolean isTop) {
        // An empty or null targetId, or a missing RongIM instance, returns before any request is
        // made, so the user sees neither a change nor an error toast.
        if (TextUtils.isEmpty(targetId) || RongIM.getInstance() == null)
            return;
        RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error code is not inspected and nothing is retried, so every failure looks
                // the same to the user.
                ToastUitl.showShort("设置失败");
            }
        });
    }

    /**
     * 设置消息提醒状态
     *
     * @param context         context
     * @param conversationType conversationType
     * @param targetId        targetId
     * @param isDoNotDisturb  isDoNotDisturb
     */
    public static void setConverstionNotif(Context context, Conversation.ConversationType conversationType, String targetId, boolean isDoNotDisturb) {
        // conversationType - 会话类型
        // targetId,String - 会话id
        // Conversation.ConversationNotificationStatus.NOTIFY - 保存的消息提醒状态
        // Conversation.ConversationNotificationStatus.DO_NOT_DISTURB 会话消息提醒状态:免打扰
        Conversation.ConversationNotificationStatus status = isDoNotDisturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
        // isDoNotDisturb true sends DO_NOT_DISTURB and false sends NOTIFY. This method makes no
        // empty-id or instance check before calling RongIM, so callers must pass a usable
        // targetId.
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The callback receives the status that is now saved. Both branches are empty, so
                // a successful change is silent either way.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    //原先是消息提醒状态，设置免打扰成功后应该做的事情。

                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    //原先是免打扰状态，设置消息提醒成功后应该做的事情。

                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // 设置免打扰失败。
                ToastUitl.showShort("设置失败");
            }
        });
    }

}
