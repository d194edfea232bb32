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
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendServer;

import com.elrilin.jpgonganonline.bean.entity.JpUserBean;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelEnterpriceMembersActivity;
import com.elrilin.jpgonganonline.ui.work.activity.EditWorkTaskActivity;
import com.elrilin.jpgonganonline.ui.work.activity.WorkTaskListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J53, J54: the task board, a task's detail, and creating a work task. */
@RunWith(AppTestRunner.class)
public class WorkTaskTest {

    /** Whether a TextView under this view shows the text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitForText(final Activity a, final String text) {
        Ui.waitFor(text, () -> shows(a.getWindow().getDecorView(), text));
    }

    /** The last screen started for a result of this class (the list also holds plain starts). */
    static Intent startedForResult(Activity a, Class<?> screen) {
        Intent found = null;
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
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        Intent picker = startedForResult(a, ImgSelActivity.class);
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, paths));
        Ui.idle();
    }

    /** The stand-in's records of a table, copied across as text (its Gson classes are not the sandbox's). */
    static List<JsonObject> rows(String table) throws IOException {
        BackendServer server = BackendServer.startShared();
        List<JsonObject> out = new ArrayList<>();
        synchronized (server.store) {
            for (Object row : (List<?>) server.store.table(table)) {
                out.add(new JsonParser().parse(String.valueOf(row)).getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject storedTask(String title) throws IOException {
        for (JsonObject t : rows("tasks")) {
            if (t.get("title").getAsString().equals(title)) {
                return t;
            }
        }
        return null;
    }

    /** Opens the new-task screen from the board, with a title and an executor chosen. */
    private static EditWorkTaskActivity newTask(String title, String executorId, String executorName) {
        WorkTaskListActivity board = Ui.start(WorkTaskListActivity.class);
        Ui.click(board, R.id.btn_edit);
        EditWorkTaskActivity edit = (EditWorkTaskActivity) Ui.follow(board);
        Ui.type(edit, R.id.et_title, title);
        AdapterView<?> executors = (AdapterView<?>) edit.findViewById(R.id.egv_execute_image);
        executors.getAdapter().getView(executors.getAdapter().getCount() - 1, null, executors)
                .findViewById(R.id.iv_avatar).performClick();
        Intent sel = startedForResult(edit, SelEnterpriceMembersActivity.class);
        ArrayList<JpUserBean> chosen = new ArrayList<>();
        chosen.add(new JpUserBean(executorId, executorName));
        shadowOf(edit).receiveResult(sel, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("executors", chosen));
        Ui.idle();
        return edit;
    }

    @Test
    public void createdTaskShowsOnTheBoardOfPublisherAndExecutor() throws IOException {
        Ui.signIn("13800000002");
        String title = "布置巡逻" + System.nanoTime() % 100000;
        EditWorkTaskActivity edit = newTask(title, "102", "张晓");
        Ui.type(edit, R.id.et_content, "夜间巡逻，注意安全");
        pickPicture(edit, R.id.gridview);
        Ui.click(edit, R.id.rl_deadline);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Ui.click(edit, R.id.tv_right_text);
        Ui.waitFor("the screen to close", edit::isFinishing);

        JsonObject task = storedTask(title);
        assertEquals("101", task.get("publisherId").getAsString());
        assertEquals("[\"102\"]", task.get("taskParticipants").toString());
        assertEquals(1, task.getAsJsonArray("taskAttas").size());
        assertTrue(task.get("limitTime").getAsLong() > 0);
        waitForText(Ui.start(WorkTaskListActivity.class), title);

        Ui.signIn("13800000003");
        waitForText(Ui.start(WorkTaskListActivity.class), title);
    }

    @Test
    public void titleOver30CharactersIsRefused() throws IOException {
        Ui.signIn("13800000002");
        String title = "标题过长" + "一二三四五六七八九十一二三四五六七八九十一二三四五六七";
        EditWorkTaskActivity edit = newTask(title, "102", "张晓");
        Ui.click(edit, R.id.tv_right_text);
        assertEquals("标题不能超过30个字", Ui.lastToast());
        assertTrue(!edit.isFinishing() && storedTask(title) == null);
    }
}
