package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelMsgSendTargetActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.List;

/** J66, J67, J78, J79: the messages tab, a chat, forwarding a message, the push badge. */
@RunWith(AppTestRunner.class)
public class ChatTest {

    /** Clicks the list item (a RecyclerView's child) that shows this text. */
    static void clickItem(Activity a, String text) {
        View v = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idle();
    }

    static String lastText(ConversationType type, String targetId) {
        List<Message> list = RongIM.getInstance().getMessages(type, targetId);
        return list.isEmpty() ? null : ((TextMessage) list.get(list.size() - 1).getContent()).getContent();
    }

    @Test
    public void forwardedMessageLandsInTheChosenConversation() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001461", "13900001462");
        String group = GroupsTest.group("转发群", ids[0], ids[0], ids[1]);
        FriendsTest.signIn("13900001461");
        Intent forward = new Intent().putExtra("messageContent", TextMessage.obtain("今晚加班"));
        Activity pick = Ui.start(SelMsgSendTargetActivity.class, forward);
        Ui.waitFor("the friend", () -> FriendsTest.shows(pick, "用户1462"));
        FriendsTest.clickRow(pick, "用户1462", R.id.ll_con_item);
        Ui.waitForToast("转发成功");
        assertEquals("今晚加班", lastText(ConversationType.PRIVATE, ids[1]));

        Activity again = Ui.start(SelMsgSendTargetActivity.class, forward);
        Ui.waitFor("the group", () -> FriendsTest.shows(again, "转发群"));
        clickItem(again, "转发群");
        Ui.waitFor("sent to the group", again::isFinishing);
        assertEquals("今晚加班", lastText(ConversationType.GROUP, group));

        FriendsTest.signIn("13900001462");
        assertEquals("今晚加班", lastText(ConversationType.PRIVATE, ids[0]));
    }
}
