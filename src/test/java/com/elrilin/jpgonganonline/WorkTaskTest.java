/*
 * Holds the view-tree and Robolectric helpers that the other work tests import, plus the
 * task-board tests. find, shows, editText, clickItem, clickRow and clickInDialog search a window
 * or dialog tree by text or type, and the click helpers click the enclosing row or button.
 * waitForText polls through Ui.waitFor. startedForResult drains the recorded result starts, so
 * choosePerson and pickPicture can hand a result back with receiveResult. rows copies the shared
 * backend's table into Gson objects under the store's lock, and the tests create tasks through
 * newTask, then switch accounts to reply, finish, filter and score them.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;

import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelEnterpriceMembersActivity;
import com.elrilin.jpgonganonline.ui.work.activity.EditWorkTaskActivity;
import com.elrilin.jpgonganonline.ui.work.activity.WorkCheckActivity;
import com.elrilin.jpgonganonline.ui.work.activity.WorkTaskListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The task board, a task's detail, and creating a work task. */
@RunWith(AppTestRunner.class)
public class WorkTaskTest {

    /** The first TextView under this view that shows the text, or null. */
    static TextView find(View v, String text) {
        // Matches with contains, not equality, so a longer text holding the words also matches.
        // The search is depth first, checking a parent before its children.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** Clicks the RecyclerView item that shows the text. */
    static void clickItem(Activity a, String text) {
        waitForText(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs to the RecyclerView's direct child, so the text must sit inside a RecyclerView
        // item.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idle();
    }

    /**
     * Chooses a person of a department in the member picker (SelEnterpriceMembersActivity) that the
     * caller started: one tap in single choice, else a tick and "确定"; the caller gets its result.
     */
    static void choosePerson(Activity caller, String dept, String name, boolean single) {
        // The picker's intent is taken before follow, so the same intent can be matched when the
        // result is delivered below.
        Intent intent = startedForResult(caller, SelEnterpriceMembersActivity.class);
        Activity sel = Ui.follow(caller, intent);
        clickItem(sel, dept);
        if (single) {
            clickItem(sel, name);
        } else {
            waitForText(sel, name);
            View row = find(sel.getWindow().getDecorView(), name);
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // In multi-choice mode the row's checkbox ticks the person and the right title text
            // confirms, which ends the picker.
            row.findViewById(R.id.cb_select_tree).performClick();
            Ui.click(sel, R.id.tv_right_text);
        }
        // The picker must have finished itself before its result code and intent are read.
        assertTrue(sel.isFinishing());
        // Robolectric does not pass results between activities on its own. receiveResult hands the
        // picker's result to the caller as a reply to the recorded intent.
        shadowOf(caller).receiveResult(intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        Ui.idle();
    }

    /** Clicks the list row (the view of this id) that shows the text. */
    static void clickRow(Activity a, String text, int rowId) {
        waitForText(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs until it reaches the view carrying rowId, so that id must be on an ancestor of
        // the matched text.
        while (v.getId() != rowId) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idle();
    }

    static EditText editText(View v) {
        // Children are searched before the view itself, so the first EditText found in tree order
        // is returned; a dialog with a single field yields that field.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** Clicks the button that shows exactly this text in the dialog shown last. */
    static void clickInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, text).performClick();
        Ui.idle();
    }

    static void waitForText(final Activity a, final String text) {
        Ui.waitFor(text, () -> shows(a.getWindow().getDecorView(), text));
    }

    /** The last screen started for a result of this class (the list also holds plain starts). */
    static Intent startedForResult(Activity a, Class<?> screen) {
        Intent found = null;
        // Each getNextStartedActivityForResult call removes the entry it returns. The loop
        // therefore empties the queue and keeps the last match, and a second call for the same
        // screen finds nothing.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (i.intent.getComponent().getClassName().equals(screen.getName())) {
                found = i.intent;
            }
        }
        assertTrue("no " + screen.getSimpleName() + " was started", found != null);
        return found;
    }

    /** Picks a small real picture in the image picker that a click on the grid's add tile opens. */
    static void pickPicture(Activity a, int gridId) throws IOException {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(gridId);
        // The grid's last cell is treated as the add tile. Its view is built from the adapter and
        // clicked, which starts the image picker for a result.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        Intent picker = startedForResult(a, ImgSelActivity.class);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4×4 PNG, so code that opens the path gets an image it can decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // Sends the file path back as RESULT_OK under the picker's own result key.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, paths));
        Ui.idle();
    }

    /** The stand-in's records of a table, copied across as text (its Gson classes are not the sandbox's). */
    static List<JsonObject> rows(String table) throws IOException {
        BackendServer server = BackendServer.startShared();
        List<JsonObject> out = new ArrayList<>();
        // Holding the store's lock while copying keeps server threads from changing the table in
        // the middle. Each row is parsed from its String.valueOf text as JSON.
        synchronized (server.store) {
            for (Object row : (List<?>) server.store.table(table)) {
                out.add(new JsonParser().parse(String.valueOf(row)).getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject storedTask(String title) throws IOException {
        for (JsonObject t : rows("tasks")) {
            // Returns the first task with exactly this title, or null. Callers poll on null until
            // the save lands.
            if (t.get("title").getAsString().equals(title)) {
                return t;
            }
        }
        return null;
    }

    /** Opens the new-task screen from the board, with a title and an executor chosen. */
    private static EditWorkTaskActivity newTask(String title, String dept, String executor) {
        WorkTaskListActivity board = Ui.start(WorkTaskListActivity.class);
        Ui.click(board, R.id.btn_edit);
        EditWorkTaskActivity edit = (EditWorkTaskActivity) Ui.follow(board);
        Ui.type(edit, R.id.et_title, title);
        AdapterView<?> executors = (AdapterView<?>) edit.findViewById(R.id.egv_execute_image);
        // The executor grid's last cell is the add tile; clicking its avatar opens the member
        // picker, which is then used in multi-choice mode.
        executors.getAdapter().getView(executors.getAdapter().getCount() - 1, null, executors)
                .findViewById(R.id.iv_avatar).performClick();
        choosePerson(edit, dept, executor, false);
        return edit;
    }

    @Test
    public void createdTaskShowsOnTheBoardOfPublisherAndExecutor() throws IOException {
        Ui.signIn("13800000002");
        String title = "布置巡逻" + System.nanoTime() % 100000;
        EditWorkTaskActivity edit = newTask(title, "东宝派出所", "张晓");
        Ui.type(edit, R.id.et_content, "夜间巡逻，注意安全");
        pickPicture(edit, R.id.gridview);
        Ui.click(edit, R.id.rl_deadline);
        // Accepts the date dialog as it opens, which gives the limitTime above zero that is
        // checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Ui.click(edit, R.id.tv_right_text);
        // The screen finishing is the sign that the save went through.
        Ui.waitFor("the screen to close", edit::isFinishing);

        JsonObject task = storedTask(title);
        assertEquals("101", task.get("publisherId").getAsString());
        // Executors are stored as a JSON array of account-id strings.
        assertEquals("[\"102\"]", task.get("taskParticipants").toString());
        assertEquals(1, task.getAsJsonArray("taskAttas").size());
        assertTrue(task.get("limitTime").getAsLong() > 0);
        waitForText(Ui.start(WorkTaskListActivity.class), title);

        // The executor's own board must list the task too.
        Ui.signIn("13800000003");
        waitForText(Ui.start(WorkTaskListActivity.class), title);
    }

    /** Waits until the detail's comment list, below the task, shows the comment. */
    static void commentShows(final Activity detail, final String comment) {
        Ui.waitFor(comment, () -> {
            ((RecyclerView) detail.findViewById(R.id.irc)).scrollToPosition(2);
            return shows(detail.getWindow().getDecorView(), comment);
        });
    }

    @Test
    public void taskDetailTakesQuickRepliesIsFinishedAndScored() throws IOException {
        Ui.signIn("13800000003");
        String title = "清查出租屋" + System.nanoTime() % 100000;
        EditWorkTaskActivity edit = newTask(title, "城关派出所", "王大伟");
        Ui.click(edit, R.id.rl_deadline);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Ui.click(edit, R.id.tv_right_text);
        Ui.waitFor("the task", () -> storedTask(title) != null);

        Ui.signIn("13800000002"); // the executor answers with a common phrase
        WorkTaskListActivity board = Ui.start(WorkTaskListActivity.class);
        // Board rows carry the id llTaskItem, unlike the ll_root rows in the review centre.
        clickRow(board, title, R.id.llTaskItem);
        Activity detail = Ui.follow(board);
        assertEquals("快捷回复", Ui.text(detail, R.id.btn_commit));
        Ui.click(detail, R.id.btn_commit);
        PopupWindow phrases = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // ll_receive in the phrase popup posts "我已收到" ("received") as a comment.
        phrases.getContentView().findViewById(R.id.ll_receive).performClick();
        Ui.waitFor("the reply stored", () -> storedTask(title).get("taskComments").toString().contains("\"comment\":\"我已收到\""));
        commentShows(detail, "我已收到");

        Ui.signIn("13800000003"); // the publisher finishes it
        board = Ui.start(WorkTaskListActivity.class);
        clickRow(board, title, R.id.llTaskItem);
        detail = Ui.follow(board);
        commentShows(detail, "我已收到");
        assertEquals("完成任务", Ui.text(detail, R.id.btn_commit));
        Ui.click(detail, R.id.btn_commit);
        // taskStatusType "2" is the finished state, which the status filter below must list under
        // position 2.
        Ui.waitFor("the task finished", () -> "2".equals(storedTask(title).get("taskStatusType").getAsString()));
        WorkTaskListActivity finished = Ui.start(WorkTaskListActivity.class); // the board's status filter
        Spinner status = (Spinner) finished.findViewById(R.id.spinner_status);
        status.setSelection(2); // 已完成
        waitForText(finished, title);
        status.setSelection(1); // 未完成
        // After switching to the unfinished filter, the poll waits for the list to drop the task.
        Ui.waitFor("the finished task filtered out", () -> !shows(finished.getWindow().getDecorView(), title));

        Ui.signIn("13800000001"); // the executor's reviewer scores him from the review centre
        // Pager page 2 is the review centre's task tab.
        WorkCheckActivity centre = Ui.start(WorkCheckActivity.class);
        ((ViewPager) centre.findViewById(R.id.view_pager)).setCurrentItem(2);
        Ui.idle();
        clickRow(centre, "张晓", R.id.ll_root);
        detail = Ui.follow(centre);
        assertEquals("打分", Ui.text(detail, R.id.btn_commit));
        Ui.click(detail, R.id.btn_commit);
        // Waits for both a dialog and its attendee heading, since the attendee list shows up later
        // than the click.
        Ui.waitFor("the attendees to score", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本部门参与人"));
        View scoring = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(scoring, "王大伟"));
        editText(scoring).setText("8");
        clickInDialog("确定");
        clickInDialog("确定"); // "只能打分一次，是否确认打分？"
        // Status 2 marks the task as scored, and taskScores then maps the attendee's account id to
        // the score.
        Ui.waitFor("the scores stored", () -> storedTask(title).get("status").getAsInt() == 2);
        JsonObject task = storedTask(title);
        assertEquals("{\"101\":8}", task.get("taskScores").toString());
    }

    @Test
    public void titleOver30CharactersIsRefused() throws IOException {
        Ui.signIn("13800000002");
        // The title is 4 + 27 = 31 characters, one over the 30-character limit.
        String title = "标题过长" + "一二三四五六七八九十一二三四五六七八九十一二三四五六七";
        EditWorkTaskActivity edit = newTask(title, "东宝派出所", "张晓");
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("标题不能超过30个字", Ui.lastToast());
        // The screen stays open and no task is stored, so the refused save had no effect.
        assertTrue(!edit.isFinishing() && storedTask(title) == null);
    }
}
