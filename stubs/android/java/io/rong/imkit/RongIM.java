// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
// The IM service cannot be had: everything is kept in memory on the device. Each user id has its own
// conversations and message copies; a message sent to a private chat is also stored, as received
// (unread, decoded from its encode() bytes), for the other user, and a group message for every other
// member the app's group members provider names (without one, for every other user who already holds
// that group's conversation); each such message is also pushed (the broadcast
// PushMessageReceiver.ACTION_ARRIVED to this app). Callbacks run at once, on the caller's thread,
// except connect, which answers later on the main thread.
package io.rong.imkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
    }

    /** user id -> ("TYPE|targetId" -> conversation); "user|TYPE|targetId" -> that user's messages. */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private int lastMessageId;
    private IGroupMembersProvider groupMembersProvider;
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context.getApplicationContext());
        RongIMClient.getInstance().setCurrentUserId(null); // the app (re)starts with no connection
    }

    /** Tokens issued by the app's back end have the form "rc-<userId>-<anything>". */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        // Unlike the SDK, which has its server check the token, this stub reads the user id from
        // the token text alone. For example, "rc-42-x" gives end 5 and id "42", while "rc--x"
        // gives end 3, which is not above 3, so the callback gets onTokenIncorrect. The callback's
        // onError is never called here.
        String id = null;
        if (token != null && token.startsWith("rc-")) {
            int end = token.indexOf('-', 3);
            if (end > 3) id = token.substring(3, end);
        }
        final String userId = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onTokenIncorrect();
                } else {
                    RongIMClient.getInstance().setCurrentUserId(userId);
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The registered item provider for a content class, or null (the chat then shows its summary as text). */
    @SuppressWarnings("unchecked")
    public static IContainerItemProvider.MessageProvider<MessageContent> getMessageTemplate(Class<?> contentClass) {
        return (IContainerItemProvider.MessageProvider<MessageContent>) templates.get(contentClass);
    }

    /** What a conversation list shows for a message: the text, the provider's summary, or "[type]". */
    public static CharSequence getContentSummary(MessageContent content) {
        if (content == null) return "";
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        IContainerItemProvider.MessageProvider<MessageContent> provider = getMessageTemplate(content.getClass());
        if (provider != null) return provider.getContentSummary(content);
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        // In the SDK, logout also stops push notifications while disconnect keeps them coming; in
        // this stub both only clear the current user id.
        disconnect();
    }

    public void disconnect() {
        RongIMClient.getInstance().setCurrentUserId(null);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    /** The members feed the @ picker of a group chat; they are not needed to deliver group messages here. */
    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** The chat's @ picker (for the stand-in's ConversationFragment): the group's members from the app's provider; the one picked is written after the "@". */
    public void pickMention(final Context context, String groupId, final EditText text) {
        if (groupMembersProvider == null) return;
        groupMembersProvider.getGroupMembers(groupId, new IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(List<UserInfo> members) {
                final String[] names = new String[members.size()];
                for (int i = 0; i < names.length; i++) names[i] = members.get(i).getName();
                new AlertDialog.Builder(context).setItems(names, (dialog, which) -> text.append(names[which] + " ")).show();
            }
        });
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, ConversationType.GROUP, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        // This stub ignores the CSCustomServiceInfo and just opens a chat of type
        // CUSTOMER_SERVICE, whereas the SDK hands the info on to the customer-service session.
        startConversation(context, ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.. with ACTION_VIEW in this app. */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This stub ignores pushContent and pushData, which the SDK uses for the push notification an
     * offline receiver gets.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) return;
        }
        String me = getCurrentUserId();
        if (me == null) {
            callback.onError(message, RongIMClient.ErrorCode.IPC_DISCONNECT);
            if (sendMessageListener != null) sendMessageListener.onSent(message, SentMessageErrorCode.UNKNOWN);
            return;
        }
        message.setSenderUserId(me);
        message.setSentTime(System.currentTimeMillis());
        message.setMessageId(++lastMessageId);
        store(me, message.getConversationType(), message.getTargetId(), message, false);
        callback.onAttached(message);
        deliver(message);
        callback.onSuccess(message);
        if (sendMessageListener != null) sendMessageListener.onSent(message, null);
    }

    /** The connected user's messages in one conversation, oldest first (empty when not connected). */
    public List<Message> getMessages(ConversationType type, String targetId) {
        List<Message> list = messages.get(getCurrentUserId() + "|" + key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, ConversationType... types) {
        Map<String, Conversation> mine = mine(callback);
        if (mine == null) return;
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : mine.values()) {
            if (Arrays.asList(types).contains(c.getConversationType())) list.add(c);
        }
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Integer.compare(lastId(b), lastId(a)));
        callback.onSuccess(list);
    }

    /** Answers null when the user has no such conversation. */
    public void getConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
        Map<String, Conversation> mine = mine(callback);
        if (mine != null) callback.onSuccess(mine.get(key(type, targetId)));
    }

    public void clearMessages(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        Map<String, Conversation> mine = mine(callback);
        if (mine == null) return;
        messages.remove(getCurrentUserId() + "|" + key(type, targetId));
        Conversation c = mine.get(key(type, targetId));
        if (c != null) {
            c.setLatestMessage(null);
            c.setUnreadMessageCount(0);
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Drops the conversation from the list; its messages stay, as on a real device. */
    public void removeConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        Map<String, Conversation> mine = mine(callback);
        if (mine == null) return;
        mine.remove(key(type, targetId));
        if (callback != null) callback.onSuccess(true);
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        Map<String, Conversation> mine = mine(callback);
        if (mine == null) return;
        Conversation c = mine.get(key(type, targetId));
        if (c != null) c.setUnreadMessageCount(0);
        if (callback != null) callback.onSuccess(true);
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        Map<String, Conversation> mine = mine(callback);
        if (mine == null) return;
        conversation(mine, type, targetId).setTop(isTop);
        callback.onSuccess(true);
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Map<String, Conversation> mine = mine(callback);
        if (mine == null) return;
        conversation(mine, type, targetId).setNotificationStatus(status);
        callback.onSuccess(status);
    }

    /** Discussions cannot be created in this app, so the user is in none. */
    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        callback.onError(RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
    }

    /** No public service accounts exist on this device. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String id, RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        callback.onError(RongIMClient.ErrorCode.UNKNOWN);
    }

    private Map<String, Conversation> mine(RongIMClient.ResultCallback<?> callback) {
        String me = getCurrentUserId();
        if (me == null) {
            if (callback != null) callback.onError(RongIMClient.ErrorCode.IPC_DISCONNECT);
            return null;
        }
        Map<String, Conversation> map = conversations.get(me);
        if (map == null) conversations.put(me, map = new LinkedHashMap<>());
        return map;
    }

    private static String key(ConversationType type, String targetId) {
        return type + "|" + targetId;
    }

    private static int lastId(Conversation c) {
        return c.getLatestMessage() == null ? 0 : c.getLatestMessage().getMessageId();
    }

    private static Conversation conversation(Map<String, Conversation> map, ConversationType type, String targetId) {
        Conversation c = map.get(key(type, targetId));
        if (c == null) map.put(key(type, targetId), c = new Conversation(type, targetId));
        return c;
    }

    private void store(String user, ConversationType type, String targetId, Message message, boolean incoming) {
        Map<String, Conversation> map = conversations.get(user);
        if (map == null) conversations.put(user, map = new LinkedHashMap<>());
        Conversation c = conversation(map, type, targetId);
        List<Message> list = messages.get(user + "|" + key(type, targetId));
        if (list == null) messages.put(user + "|" + key(type, targetId), list = new ArrayList<>());
        list.add(message);
        c.setLatestMessage(message);
        if (incoming) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            Context app = RongContext.getInstance();
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app.getPackageName())
                    .putExtra("message", new PushNotificationMessage(targetId)));
        }
    }

    private void deliver(final Message sent) {
        final String sender = sent.getSenderUserId();
        if (sent.getConversationType() == ConversationType.PRIVATE) {
            if (!sent.getTargetId().equals(sender)) {
                store(sent.getTargetId(), ConversationType.PRIVATE, sender, received(sent, sender), true);
            }
        } else if (sent.getConversationType() == ConversationType.GROUP && groupMembersProvider != null) {
            groupMembersProvider.getGroupMembers(sent.getTargetId(), new IGroupMemberCallback() {
                @Override
                public void onGetGroupMembersResult(List<UserInfo> members) {
                    for (UserInfo member : members) {
                        if (!member.getUserId().equals(sender)) {
                            store(member.getUserId(), ConversationType.GROUP, sent.getTargetId(), received(sent, sent.getTargetId()), true);
                        }
                    }
                }
            });
        } else if (sent.getConversationType() == ConversationType.GROUP) {
            String k = key(ConversationType.GROUP, sent.getTargetId());
            for (Map.Entry<String, Map<String, Conversation>> e : new ArrayList<>(conversations.entrySet())) {
                if (!e.getKey().equals(sender) && e.getValue().containsKey(k)) {
                    store(e.getKey(), ConversationType.GROUP, sent.getTargetId(), received(sent, sent.getTargetId()), true);
                }
            }
        }
    }

    /** The receiver's copy: its content rebuilt from encode() through the registered type's byte[] constructor. */
    private Message received(Message sent, String targetId) {
        MessageContent content = sent.getContent();
        Class<? extends MessageContent> type = messageTypes.get(sent.getObjectName());
        if (type != null) {
            try {
                content = type.getConstructor(byte[].class).newInstance(content.encode());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("message type needs a public (byte[]) constructor: " + type, e);
            }
        }
        Message m = Message.obtain(targetId, sent.getConversationType(), content);
        m.setSenderUserId(sent.getSenderUserId());
        m.setSentTime(sent.getSentTime());
        m.setMessageId(++lastMessageId);
        return m;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface OnSendMessageListener {
        /** May change the message; returning null cancels the send. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode { UNKNOWN }
}
