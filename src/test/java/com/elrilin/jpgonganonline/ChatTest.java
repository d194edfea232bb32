/*
 * Drives the messaging screens end to end under AppTestRunner. Every test first sets up two users
 * with the GroupsTest helper, and three of them also a group of both. It then signs in, acts
 * through the real activities and widgets, and checks RongIM's stored messages and conversations,
 * the intents started and the broadcasts sent. The static helpers here open a chat and send
 * through its input box, read a conversation's last text, locate the conversation list and click
 * rows of the "+" menu. Signing in as the other user between steps is how a test checks what the
 * other side received.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SplashActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.QunKongjianActivity;
import com.elrilin.jpgonganonline.ui.contacts.activity.ContactsActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.AddFriendActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ChatDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.EditTaskActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelMsgSendTargetActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.QRJoinGroupActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;

/** The messages tab, a chat, forwarding a message, the push badge. */
@RunWith(AppTestRunner.class)
public class ChatTest {

    /** Clicks the list item (a RecyclerView's child) that shows this text. */
    static void clickItem(Activity a, String text) {
        // Climbs from the matched text view until its parent is the RecyclerView, so the click
        // lands on the whole row. If no RecyclerView encloses the text, the climb runs past the
        // root and throws.
        View v = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idle();
    }

    /** Opens the chat as the IM opens it and sends this text from its input box. */
    static Activity sendInChat(ConversationType type, String targetId, String title, String text) {
        // The chat is the activity RongIM asks the application to start. The application shadow's
        // next started intent is that request, which is then followed into an activity.
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startConversation(app, type, targetId, title);
        Activity chat = Ui.follow(null, shadowOf(app).getNextStartedActivity());
        Ui.find(chat.getWindow().getDecorView(), EditText.class, null).setText(text);
        Ui.find(chat.getWindow().getDecorView(), Button.class, "发送").performClick();
        Ui.idle();
        return chat;
    }

    static String lastText(ConversationType type, String targetId) {
        List<Message> list = RongIM.getInstance().getMessages(type, targetId);
        // Returns null when the conversation has no messages; otherwise the text of the list's
        // last element. A non-text last message makes the cast throw ClassCastException.
        return list.isEmpty() ? null : ((TextMessage) list.get(list.size() - 1).getContent()).getContent();
    }

    @Test
    public void forwardedMessageLandsInTheChosenConversation() throws IOException {
        // The second user's id (ids[1]) is the private target used below, and the group holds both
        // users.
        String[] ids = GroupsTest.friendsOfFirst("13900001461", "13900001462");
        String group = GroupsTest.group("转发群", ids[0], ids[0], ids[1]);
        FriendsTest.signIn("13900001461");
        // The same intent, carrying the text message under messageContent, opens the target picker
        // twice: once for a friend, once for the group.
        Intent forward = new Intent().putExtra("messageContent", TextMessage.obtain("今晚加班"));
        Activity pick = Ui.start(SelMsgSendTargetActivity.class, forward);
        Ui.waitFor("the friend", () -> FriendsTest.shows(pick, "用户1462"));
        // Picking a friend reports success with a toast. Picking the group instead finishes the
        // picker, which is what the second half waits for.
        FriendsTest.clickRow(pick, "用户1462", R.id.ll_con_item);
        Ui.waitForToast("转发成功");
        assertEquals("今晚加班", lastText(ConversationType.PRIVATE, ids[1]));

        Activity again = Ui.start(SelMsgSendTargetActivity.class, forward);
        Ui.waitFor("the group", () -> FriendsTest.shows(again, "转发群"));
        clickItem(again, "转发群");
        Ui.waitFor("sent to the group", again::isFinishing);
        assertEquals("今晚加班", lastText(ConversationType.GROUP, group));

        // Reading as the receiver checks that the message reached the other side, not only the
        // sender's store.
        FriendsTest.signIn("13900001462");
        assertEquals("今晚加班", lastText(ConversationType.PRIVATE, ids[0]));
    }

    @Test
    public void chatShowsWhatIsSentAndOpensItsScreens() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001481", "13900001482");
        String group = GroupsTest.group("聊天群", ids[0], ids[0], ids[1]);
        FriendsTest.signIn("13900001481");
        Activity chat = sendInChat(ConversationType.GROUP, group, "聊天群", "集合");
        assertEquals("聊天群", Ui.text(chat, R.id.tv_main_title));
        Ui.waitFor("the message in the chat", () -> FriendsTest.shows(chat, "集合"));
        EditText input = Ui.find(chat.getWindow().getDecorView(), EditText.class, null);
        input.setText("@");
        // Typing "@" in a group chat opens a dialog of members to mention. Picking the item at
        // index 1 must put the other member's mention, plus a trailing space, into the box.
        Ui.waitFor("the group's members to mention", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("@用户1482 ", input.getText().toString());
        Ui.click(chat, R.id.btn_qunkongjian);
        // getNextStartedActivity consumes each intent, so every check reads the one started by the
        // click just before it.
        assertEquals(QunKongjianActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        Ui.find(chat.getWindow().getDecorView(), Button.class, "任务").performClick();
        Intent task = shadowOf(chat).getNextStartedActivity();
        assertEquals(EditTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(group, task.getStringExtra("targetId"));
        assertTrue(FriendsTest.shows(chat, "收藏"));

        // The private chat's right title-bar button must open the friend's profile, which shows
        // the friend's number masked.
        Activity talk = sendInChat(ConversationType.PRIVATE, ids[1], "null", "你好");
        Ui.click(talk, R.id.btn_right);
        Activity profile = Ui.follow(talk);
        assertEquals(FriendDetailActivity.class, profile.getClass());
        Ui.waitFor("the profile", () -> FriendsTest.shows(profile, "139****1482"));
        // Switching on both toggles of the chat settings screen must pin the conversation and mute
        // it, as the stored conversation then reports.
        Activity settings = Ui.start(ChatDetailActivity.class, new Intent().putExtra("TargetId", ids[1]));
        ((CompoundButton) settings.findViewById(R.id.sw_freind_top)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.sw_friend_notfaction)).setChecked(true);
        // The one-slot array lets the anonymous callback hand the conversation out. The asserts
        // read it right after the call, so they rely on the callback having run by then; otherwise
        // c[0] is null and the test fails there.
        Conversation[] c = new Conversation[1];
        RongIM.getInstance().getConversation(ConversationType.PRIVATE, ids[1], new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                c[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertTrue(c[0].isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, c[0].getNotificationStatus());
        FriendsTest.signIn("13900001482"); // the other member got the group's message
        assertEquals("集合", lastText(ConversationType.GROUP, group));
    }

    /**
     * Searches depth first for the ListView backed by RongIM's conversation list adapter and
     * returns null if the tree has none. The loop condition tests instanceof before casting, so
     * leaf views are skipped.
     */
    static ListView conversations(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof ConversationListAdapter) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = conversations(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a row of the messages tab's "+" menu; returns what it started. */
    static Intent plusMenu(Activity main, int row) {
        // Each call reopens the popup, takes the latest popup window the application shadow
        // recorded and clicks the row with that id. It returns, and so consumes, the intent the
        // click started.
        Ui.click(main, R.id.iv_more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void messagesTabListsConversationsNewestFirstAndOpensTheMenu() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001491", "13900001492");
        String group = GroupsTest.group("消息群", ids[0], ids[0], ids[1]);
        FriendsTest.signIn("13900001492");
        // One private message from the second user, then one group message sent later: the group
        // must be first in the list, the private chat second.
        sendInChat(ConversationType.PRIVATE, ids[0], "", "找你有事");
        FriendsTest.signIn("13900001491");
        sendInChat(ConversationType.GROUP, group, "消息群", "群里见");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        Ui.waitFor("the conversations", () -> FriendsTest.shows(main, "找你有事") && FriendsTest.shows(main, "群里见"));
        ListView list = conversations(main.getWindow().getDecorView());
        assertEquals("群里见", ((UIConversation) list.getAdapter().getItem(0)).getConversationContent().toString());
        assertEquals(ids[1], ((UIConversation) list.getAdapter().getItem(1)).getConversationTargetId());

        // Two messages arrive while the first user is signed out. Pausing and resuming the main
        // screen must then refresh the list, with the private chat back on top and its unread
        // count at 2.
        FriendsTest.signIn("13900001492"); // two more while the user is away from the tab
        sendInChat(ConversationType.PRIVATE, ids[0], "", "一");
        sendInChat(ConversationType.PRIVATE, ids[0], "", "二");
        FriendsTest.signIn("13900001491");
        controller.pause().resume();
        Ui.waitFor("the unread count", () -> FriendsTest.shows(main, "二"));
        UIConversation newest = (UIConversation) list.getAdapter().getItem(0);
        assertEquals(ids[1], newest.getConversationTargetId());
        assertEquals(2, newest.getUnReadMessageCount());

        assertEquals(AddFriendActivity.class.getName(), plusMenu(main, R.id.re_addfriends).getComponent().getClassName());
        assertEquals("addGroup", plusMenu(main, R.id.re_chatroom).getStringExtra("fromWhich"));
        assertEquals(2, plusMenu(main, R.id.re_task).getIntExtra("state", 0));
        Intent scan = plusMenu(main, R.id.re_scanner);
        // The scanner's answer comes back as an activity result. A group id followed by
        // "requestGroups" must open the join screen for that group.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", group + "requestGroups"));
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(QRJoinGroupActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(group, join.getStringExtra("groupId"));
        Ui.click(main, R.id.iv_tongxunlu);
        assertEquals(ContactsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The launcher badge broadcast; its badge_count extra carries the number to show.
     */
    static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void pushedMessageSetsTheBadgeAndItsTapOpensTheMessagesTab() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001471", "13900001472");
        FriendsTest.signIn("13900001472");
        Application app = RuntimeEnvironment.getApplication();
        // Registering a home activity that also handles the badge action gives the badge code a
        // launcher to address.
        ResolveInfo home = new ResolveInfo(); // the device's launcher, which shows the badge
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher";
        home.activityInfo.name = "Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), home);
        sendInChat(ConversationType.PRIVATE, ids[0], "", "在吗");
        Intent arrived = null;
        int badge = 0;
        // Goes through every broadcast the application sent; for each kind, the last one seen is
        // what is kept.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (PushMessageReceiver.ACTION_ARRIVED.equals(i.getAction())) {
                arrived = i;
            } else if (BADGE.equals(i.getAction())) {
                badge = i.getIntExtra("badge_count", 0);
            }
        }
        assertEquals(2, badge);
        assertEquals(ids[1], ((PushNotificationMessage) arrived.getParcelableExtra("message")).getTargetId());

        FriendsTest.signIn("13900001471");
        // The tap is replayed as the clicked-push broadcast for this package. It must start the
        // splash screen, whose next start is the main screen, which opens on the messages tab.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra("message", (PushNotificationMessage) arrived.getParcelableExtra("message")));
        Ui.idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Intent main = shadowOf(Ui.start(SplashActivity.class, splash)).getNextStartedActivity();
        TabLayout tabs = (TabLayout) Ui.start(MainActivity.class, main).findViewById(R.id.main_tabs);
        assertEquals(MainActivity.TAB_MESSAGE, tabs.getSelectedTabPosition());
    }
}
