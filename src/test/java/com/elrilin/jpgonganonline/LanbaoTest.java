package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.lanbao.activity.LanbaoListActivity;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** J58–J60: lanbao folders, saving into them, moving items and sending a folder into a chat. */
@RunWith(AppTestRunner.class)
public class LanbaoTest {
    private static final String NEW_FOLDER = " 新建收藏夹 ";
    /** The screens a test started; destroyed after it, as they hear the app-wide bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The folder grid, from the Mine tab. */
    private Activity openFolders() {
        MainActivity main = open(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        Ui.idle();
        Ui.click(main, R.id.rcv_lanbao);
        final Activity grid = follow(main);
        Ui.waitFor("the folder grid", () -> cell(grid, NEW_FOLDER) != null);
        return grid;
    }

    /** The grid cell or list row showing this text in the given view, or null. */
    static View child(ViewGroup list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View cell(Activity grid, String name) {
        return child((GridView) grid.findViewById(R.id.cgd_gridview), R.id.tv_department, name);
    }

    /** Types the text into the open edit dialog and confirms it. */
    static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        views.add(d.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    views.add(((ViewGroup) v).getChildAt(j));
                }
            } else if (v instanceof EditText) {
                ((EditText) v).setText(text);
            }
        }
        for (View v : views) {
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                v.performClick();
            }
        }
        Ui.idle();
    }

    /** Picks an entry of the long-press popup. */
    static void choose(int position) {
        Ui.idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) pop.getContentView().findViewById(R.id.lsvMore);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        Ui.idle();
    }

    /** The records of one of the stand-in's tables (read across the sandbox as text). */
    static List<JsonObject> stored(String table) {
        try {
            Store s = BackendServer.startShared().store;
            String text;
            synchronized (s) {
                text = String.valueOf(s.table(table));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : new JsonParser().parse(text).getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
            return out;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The id of the account's folder of this name, or null. */
    static String folderId(String account, String name) {
        for (JsonObject f : stored("lanbaos")) {
            if (f.get("accountId").getAsString().equals(account) && f.get("name").getAsString().equals(name)) {
                return f.get("packageId").getAsString();
            }
        }
        return null;
    }

    private void addFolder(final Activity grid, final String name) {
        cell(grid, NEW_FOLDER).performClick();
        Ui.idle();
        confirm(name);
        Ui.waitFor("the new folder " + name, () -> cell(grid, name) != null);
    }

    @Test
    public void foldersAreAddedRenamedOpenedAndDeleted() {
        String me = Ui.signIn("13800000002");
        final Activity grid = openFolders();
        addFolder(grid, "J58卷宗");
        String id = folderId(me, "J58卷宗");
        assertTrue(id != null);

        cell(grid, "J58卷宗").performLongClick();
        choose(1); // 修改
        confirm("J58案卷");
        Ui.waitFor("the renamed folder", () -> cell(grid, "J58案卷") != null);
        assertEquals(id, folderId(me, "J58案卷"));

        // A text forwarded into the folder (the grid's text mode).
        final Activity saver = open(MyLanbaoGridActivity.class,
                new Intent().putExtra("lanbaoType", 1).putExtra("msg_text", "值班表J58"));
        Ui.waitFor("the folders to save into", () -> cell(saver, "J58案卷") != null);
        cell(saver, "J58案卷").performClick(); // the first grid hears it too and opens the folder
        Ui.waitFor("the text saved", saver::isFinishing);
        screens.remove(screens.size() - 1).pause().stop().destroy();

        final Activity list = follow(grid);
        assertTrue(list instanceof LanbaoListActivity);
        final RecyclerView items = (RecyclerView) list.findViewById(R.id.irc);
        Ui.waitFor("the saved text", () -> child(items, R.id.tv_text, "值班表J58") != null);
        assertEquals("王大伟", ((TextView) child(items, R.id.tv_text, "值班表J58").findViewById(R.id.tvName)).getText().toString());
        child(items, R.id.tv_text, "值班表J58").findViewById(R.id.ll_root).performLongClick();
        choose(0); // 删除
        Ui.waitFor("the item deleted", list::isFinishing);
        assertFalse(stored("lanbaoContents").toString().contains("值班表J58"));

        cell(grid, "J58案卷").performLongClick();
        choose(0); // 删除
        Ui.waitFor("the folder deleted", () -> cell(grid, "J58案卷") == null);
        assertNull(folderId(me, "J58案卷"));
    }

    @Test
    public void folderNamesAreRequiredAndKeptToEightCharacters() {
        String me = Ui.signIn("13800000003");
        final Activity grid = openFolders();
        cell(grid, NEW_FOLDER).performClick();
        Ui.idle();
        confirm("");
        assertEquals("收藏夹名称不能为空", Ui.lastToast());
        confirm("一二三四五六七八九");
        assertEquals("建议8个字以内", Ui.lastToast());
        assertNull(folderId(me, "一二三四五六七八九"));
        confirm("一二三四五六七八");
        Ui.waitFor("the eight-character folder", () -> cell(grid, "一二三四五六七八") != null);

        cell(grid, "一二三四五六七八").performLongClick();
        choose(1); // 修改
        confirm("J58的九个字的名字");
        assertEquals("收藏夹名不能超过8个字符", Ui.lastToast());
        assertTrue(folderId(me, "一二三四五六七八") != null);
    }
}
