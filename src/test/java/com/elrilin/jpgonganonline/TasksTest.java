/*
 * Drives the task features end to end against the shared BackendServer store. The covered flows
 * are a task created from a private chat, the message tab's task list and its filters, the task
 * detail with comments, participants and discussion group, system reminders, and a task created
 * from the plus menu with picked executors. taskTitled and task read and seed the "tasks" table
 * while holding the store's lock, and clickListRow taps a list row found by its text. The tests
 * sign in through FriendsTest and check results on screen, in the store and in the IM message
 * history.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.EditTaskActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgTaskDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.TaskLimitNotifyActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.yuyh.library.imgsel.ImgSelActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** A task sent from a chat, the task list, its detail, comments, discussion group and reminders. */
@RunWith(AppTestRunner.class)
public class TasksTest {

    /**
     * Returns the first "tasks" row with this exact title, or null if none matches.
     */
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

    /** A new task of this publisher for one participant, as the stand-in keeps tasks; returns its id. */
    static String task(String title, String status, long limitTime, String publisher, String participant) throws IOException {
        // The row is built and added while holding the store's lock, so the back-end threads
        // answering the app do not read the table mid-change.
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            String id = s.newId();
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            // "id" and "taskId" carry the same new id.
            t.addProperty("taskId", id);
            t.addProperty("publisherId", publisher);
            // Embeds the publisher's public record, taken from the account with that id.
            t.add("publisher", Store.pub(s.byId(publisher)));
            t.addProperty("title", title);
            t.addProperty("content", "按时完成");
            t.addProperty("createTime", System.currentTimeMillis());
            t.addProperty("limitTime", limitTime);
            // The tests pass "1" for a task the default list shows and "2" for one that appears
            // only after the status filter is widened.
            t.addProperty("taskStatusType", status);
            t.addProperty("taskShape", 3);
            t.addProperty("notificationType", 2); // an hour before the deadline
            // A single participant, stored twice: as an id in "taskParticipants" and as a public
            // record in "taskAttends".
            JsonArray ids = new JsonArray();
            ids.add(participant);
            t.add("taskParticipants", ids);
            JsonArray attends = new JsonArray();
            attends.add(Store.pub(s.byId(participant)));
            t.add("taskAttends", attends);
            // Attachments and comments start empty, so the comment check later can read index 0.
            t.add("taskAttas", new JsonArray());
            t.add("taskComments", new JsonArray());
            s.table("tasks").add(t);
            return id;
        }
    }

    /** Clicks the row of a ListView that shows this text, as a tap on the list does. */
    static void clickListRow(Activity a, String text) {
        // Climbs from the TextView showing the text to the child directly under the ListView. If
        // no TextView shows the text, find returns null and this fails.
        View row = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Passes the row's own position and an id of 0 to the list's item listener, then idles so
        // posted work runs.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Ui.idle();
    }

    @Test
    public void taskFromAPrivateChatIsStoredAndShowsAsACardThatOpensIt() throws IOException {
        // Makes the two accounts friends and returns their ids, the first account being the
        // publisher.
        String[] ids = GroupsTest.friendsOfFirst("13900001501", "13900001502");
        FriendsTest.signIn("13900001501");
        // Opens the private chat with the second account, sending a text first so the chat has a
        // history.
        Activity chat = ChatTest.sendInChat(ConversationType.PRIVATE, ids[1], "null", "有个任务");
        Ui.find(chat.getWindow().getDecorView(), Button.class, "任务").performClick();
        Activity edit = Ui.follow(chat);
        assertEquals(EditTaskActivity.class, edit.getClass());
        // This title has 31 characters, one over the 30 the edit screen accepts, so saving shows
        // the length toast.
        Ui.type(edit, R.id.et_title, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("标题不能超过30个字", Ui.lastToast());
        Ui.type(edit, R.id.et_title, "夜间巡逻");
        Ui.type(edit, R.id.et_content, "东门一带");
        File picture = File.createTempFile("task", ".png");
        picture.deleteOnExit();
        // Writes a 4x4 PNG to a temp file to serve as the picked image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        GridView pictures = (GridView) edit.findViewById(R.id.gridview);
        // Position 0 is the add tile, and clicking it starts the image picker.
        pictures.getAdapter().getView(0, null, pictures).performClick(); // the add tile
        Intent picker = shadowOf(edit).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // Feeds the picker's result back with the single path. The grid then holds the picture
        // plus the add tile: 2 cells.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, paths));
        assertEquals(2, pictures.getAdapter().getCount());
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("请设置截止时间", Ui.lastToast());
        Ui.click(edit, R.id.rl_deadline);
        // Confirms the deadline dialog with its preset value.
        Ui.answerDialog(null, "确定");
        Ui.click(edit, R.id.tv_right_text);
        Ui.waitForToast("上传成功");
        JsonObject task = taskTitled("夜间巡逻");
        assertEquals(ids[1], task.getAsJsonArray("taskParticipants").get(0).getAsString());
        // The attachment's URL contains "/files/", so the picture was uploaded before the task was
        // saved.
        assertTrue(task.getAsJsonArray("taskAttas").get(0).getAsJsonObject().get("url").getAsString().contains("/files/"));
        List<Message> sent = RongIM.getInstance().getMessages(ConversationType.PRIVATE, ids[1]);
        // The last message in the private conversation is a TaskMessage carrying the new task's
        // id.
        assertEquals(task.get("id").getAsString(), ((TaskMessage) sent.get(sent.size() - 1).getContent()).getTaskId());

        // Switches to the receiver, whose chat with the sender should show the task card.
        FriendsTest.signIn("13900001502");
        Activity received = ChatTest.sendInChat(ConversationType.PRIVATE, ids[0], "null", "收到");
        Ui.waitFor("the task card", () -> FriendsTest.shows(received, "夜间巡逻"));
        clickListRow(received, "夜间巡逻");
        Ui.waitFor("the task opened", () -> shadowOf(received).peekNextStartedActivity() != null);
        Intent detail = shadowOf(received).getNextStartedActivity();
        assertEquals(MsgTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the task through the "taskId" extra.
        assertEquals(task.get("id").getAsString(), detail.getStringExtra("taskId"));
        // the sender's chat, still open, takes the tap too: its answer may start the detail first
        Ui.waitFor("the task taken", () -> BackendServer.startShared().store.table("taskReceipts").stream()
                .anyMatch(r -> r.get("accountId").getAsString().equals(ids[1])));
    }

    @Test
    public void taskListDetailCommentsDiscussionAndReminders() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001511", "13900001512");
        // The deadline is 30 minutes (1,800,000 ms) ahead, within the hour that notificationType 2
        // marks, so the task is due for a reminder.
        long soon = System.currentTimeMillis() + 30 * 60000;
        // Seeds an open task and a done task, both from the first account to the second.
        String id = task("巡查任务", "1", soon, ids[0], ids[1]);
        task("已办任务", "2", soon, ids[0], ids[1]);
        FriendsTest.signIn("13900001512");
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        Ui.waitFor("the open task listed", () -> FriendsTest.shows(main, "巡查任务"));
        // The default list shows only the open task.
        assertFalse(FriendsTest.shows(main, "已办任务"));
        FriendsTest.clickRow(main, "巡查任务", R.id.llTaskItem);
        Activity detail = Ui.follow(main);
        assertEquals(MsgTaskDetailActivity.class, detail.getClass());
        // The content "按时完成" comes from task(), so its presence shows that the detail loaded from
        // the back end.
        Ui.waitFor("the task", () -> FriendsTest.shows(detail, "按时完成"));

        Ui.type(detail, R.id.et_content, "我已收到");
        Ui.click(detail, R.id.btn_commit);
        // The field clears once the comment is sent, and only then is the store's first comment
        // read.
        Ui.waitFor("the comment sent", () -> Ui.text(detail, R.id.et_content).isEmpty());
        assertEquals("我已收到", taskTitled("巡查任务").getAsJsonArray("taskComments").get(0).getAsJsonObject().get("comment").getAsString());

        Ui.click(detail, R.id.rl_participants);
        Activity people = Ui.follow(detail);
        // The participants screen lists the one participant's user name.
        assertTrue(FriendsTest.shows(people, "用户1512"));

        Ui.click(detail, R.id.fab_discuss);
        Ui.waitFor("the discussion group", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // The discussion chat is opened through a URI whose "targetId" query parameter is the
        // group id.
        String group = shadowOf(detail).getNextStartedActivity().getData().getQueryParameter("targetId");
        // The group named after the task links back to the task id and matches the opened chat.
        assertEquals(id, GroupsTest.groupNamed("巡查任务").get("taskId").getAsString());
        assertEquals(group, GroupsTest.groupNamed("巡查任务").get("groupId").getAsString());
        assertTrue(GroupsTest.member(group, ids[1]) != null);

        // Opens a system conversation through the IM. follow(null, ...) resolves that implicit
        // intent, and the next follow reaches the reminders screen.
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), ConversationType.SYSTEM, "4", "");
        Activity system = Ui.follow(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity reminders = Ui.follow(system);
        assertEquals(TaskLimitNotifyActivity.class, reminders.getClass());
        Ui.waitFor("the reminder", () -> FriendsTest.shows(reminders, "巡查任务"));
        // Reminders show the open task only.
        assertFalse(FriendsTest.shows(reminders, "已办任务"));

        ((Spinner) main.findViewById(R.id.spinner_status)).setSelection(0); // all, then the range popup's search
        // Idling lets the filter's popup appear before its search button is tapped.
        Ui.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search).performClick();
        // With the status filter at "all", the done task is listed too.
        Ui.waitFor("the finished task too", () -> FriendsTest.shows(main, "已办任务"));
        ((Spinner) main.findViewById(R.id.spinner_source)).setSelection(1); // only those I published
        // Both seeded tasks were published by the first account, so with the source filter set to
        // the signed-in user's own tasks, the open task drops out.
        Ui.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search).performClick();
        Ui.waitFor("none published by me", () -> !FriendsTest.shows(main, "巡查任务"));
    }

    @Test
    public void taskWithoutATargetMakesItsGroupWithThePickedExecutors() throws IOException {
        String[] ids = GroupsTest.friendsOfFirst("13900001531", "13900001532");
        // Signs in as the publisher, who picks the executor.
        FriendsTest.signIn("13900001531");
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        // plusMenu returns the intent for the edit screen started from the message tab, which has
        // no chat target.
        Activity edit = Ui.follow(main, ChatTest.plusMenu(main, R.id.re_task));
        // Validation runs in order: the title is checked first, then executors.
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("请输入标题", Ui.lastToast());
        Ui.type(edit, R.id.et_title, "社区走访");
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("请选择执行人", Ui.lastToast());

        GridView grid = (GridView) edit.findViewById(R.id.egv_execute_image);
        // The last grid cell is the add-executor tile, and its avatar opens the friend picker.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.iv_avatar).performClick();
        Intent pickIntent = shadowOf(edit).getNextStartedActivity();
        Activity pick = Ui.follow(edit, pickIntent);
        ListView list = (ListView) pick.findViewById(R.id.lv_listview);
        // Waits for the single friend, the second account, to load.
        Ui.waitFor("the friends", () -> list.getAdapter().getCount() == 1);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_checkbox)).setChecked(true);
        Ui.click(pick, R.id.tv_right_text);
        // Hands the picker's result code and intent back to the edit screen, as the system would
        // when the picker finishes.
        shadowOf(edit).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Ui.idle();
        // One executor plus the add tile makes 2 cells.
        assertEquals(2, grid.getAdapter().getCount());
        Ui.click(edit, R.id.rl_deadline);
        Ui.answerDialog(null, "确定");
        Ui.click(edit, R.id.tv_right_text);
        Ui.waitForToast("上传成功");

        JsonObject task = taskTitled("社区走访");
        // The task's only participant is the picked friend.
        assertEquals(ids[1], task.getAsJsonArray("taskParticipants").get(0).getAsString());
        // A group named after the title is linked to the task and includes the friend, and its
        // first message is the task card.
        JsonObject group = GroupsTest.groupNamed("社区走访");
        assertEquals(task.get("id").getAsString(), group.get("taskId").getAsString());
        assertTrue(GroupsTest.member(group.get("id").getAsString(), ids[1]) != null);
        List<Message> sent = RongIM.getInstance().getMessages(ConversationType.GROUP, group.get("id").getAsString());
        assertEquals(task.get("id").getAsString(), ((TaskMessage) sent.get(0).getContent()).getTaskId());
    }
}
