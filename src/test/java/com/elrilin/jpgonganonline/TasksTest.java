package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.rongcloud.activity.EditTaskActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgTaskDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessage;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.List;

/** J76, J77: a task sent from a chat, the task list, its detail, comments, discussion group and reminders. */
@RunWith(AppTestRunner.class)
public class TasksTest {

    static JsonObject taskTitled(String title) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            for (JsonObject t : s.table("tasks")) {
                if (t.get("title").getAsString().equals(title)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the row of a ListView that shows this text, as a tap on the list does. */
    static void clickListRow(Activity a, String text) {
        View row = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Ui.idle();
    }

    @Test
    public void taskFromAPrivateChatIsStoredAndShowsAsACardThatOpensIt() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001501", "13900001502");
        FriendsTest.signIn("13900001501");
        Activity chat = ChatTest.sendInChat(ConversationType.PRIVATE, ids[1], "null", "有个任务");
        Ui.find(chat.getWindow().getDecorView(), Button.class, "任务").performClick();
        Activity edit = Ui.follow(chat);
        assertEquals(EditTaskActivity.class, edit.getClass());
        Ui.type(edit, R.id.et_title, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("标题不能超过30个字", Ui.lastToast());
        Ui.type(edit, R.id.et_title, "夜间巡逻");
        Ui.type(edit, R.id.et_content, "东门一带");
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("请设置截止时间", Ui.lastToast());
        Ui.click(edit, R.id.rl_deadline);
        Ui.answerDialog(null, "确定");
        Ui.click(edit, R.id.tv_right_text);
        Ui.waitForToast("上传成功");
        JsonObject task = taskTitled("夜间巡逻");
        assertEquals(ids[1], task.getAsJsonArray("taskParticipants").get(0).getAsString());
        List<Message> sent = RongIM.getInstance().getMessages(ConversationType.PRIVATE, ids[1]);
        assertEquals(task.get("id").getAsString(), ((TaskMessage) sent.get(sent.size() - 1).getContent()).getTaskId());

        FriendsTest.signIn("13900001502");
        Activity received = ChatTest.sendInChat(ConversationType.PRIVATE, ids[0], "null", "收到");
        Ui.waitFor("the task card", () -> FriendsTest.shows(received, "夜间巡逻"));
        clickListRow(received, "夜间巡逻");
        Ui.waitFor("the task opened", () -> shadowOf(received).peekNextStartedActivity() != null);
        Intent detail = shadowOf(received).getNextStartedActivity();
        assertEquals(MsgTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(task.get("id").getAsString(), detail.getStringExtra("taskId"));
        assertTrue(BackendServer.startShared().store.table("taskReceipts").stream()
                .anyMatch(r -> r.get("accountId").getAsString().equals(ids[1])));
    }
}
