/*
 * Tests lanbao folders: creating, renaming and deleting them; saving a text, a news page, a clue
 * and a chat plugin item into them; moving an item; and opening a folder card sent in a chat.
 * Every screen is opened through open, which records its ActivityController so closeScreens can
 * pause, stop and destroy it after the test; follow and close build on that same list. Grids and
 * lists are laid out before their children are read. Backend state is copied from the shared
 * BackendServer's Store under its lock, so each test checks both what the screens show and what
 * was stored.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.bean.entity.NewsSummary;
import com.elrilin.jpgonganonline.ui.lanbao.activity.MyLanbaoGridActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.NewsDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ConversationActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Lanbao folders, saving into them, moving items and sending a folder into a chat. */
@RunWith(AppTestRunner.class)
public class LanbaoTest {
    /**
     * The grid's add cell is found by this exact text, spaces included.
     */
    private static final String NEW_FOLDER = " 新建收藏夹 ";
    /** The screens a test started; destroyed after it, as they hear the app-wide bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Screens already closed during the test were removed from the list, so none is destroyed
        // twice.
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so the returned screen is
        // ready to click.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private Activity follow(Activity from) {
        // Opens the named class with the very intent that was started, so its extras reach the new
        // screen. A missing class becomes an AssertionError, and a screen that started nothing
        // fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void close(Activity screen) {
        for (ActivityController<?> c : screens) {
            // Returning right after the removal keeps the loop from running on over the changed
            // list. A screen not in the list is ignored.
            if (c.get() == screen) {
                screens.remove(c);
                c.pause().stop().destroy();
                return;
            }
        }
    }

    /** The screen that this row of the Mine tab opens. */
    private Activity mine(int row) {
        // Each call opens a new MainActivity, selects tab 4 and follows the row's click.
        MainActivity main = open(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        Ui.idle();
        Ui.click(main, row);
        return follow(main);
    }

    /** The folder grid, from the Mine tab. */
    private Activity openFolders() {
        final Activity grid = mine(R.id.rcv_lanbao);
        // The add cell appearing is taken as the sign that the grid has loaded.
        Ui.waitFor("the folder grid", () -> cell(grid, NEW_FOLDER) != null);
        return grid;
    }

    /** Taps the folder in a grid that saves into it, which then closes. */
    private void saveInto(final Activity saver, final String folder) {
        // The saving screen finishes itself after the tap and is then destroyed here, which also
        // drops it from the after-test list.
        Ui.waitFor("the folders to save into", () -> cell(saver, folder) != null);
        cell(saver, folder).performClick();
        Ui.waitFor("the item saved", saver::isFinishing);
        close(saver);
    }

    /** The folder opened from the grid, once it shows this many items. */
    private RecyclerView openFolder(Activity grid, String folder, final int count) {
        cell(grid, folder).performClick();
        Ui.idle();
        final RecyclerView items = (RecyclerView) follow(grid).findViewById(R.id.irc);
        // The adapter holds four entries beyond the items, so a count of 1 waits for 5.
        Ui.waitFor(count + " items in " + folder, () -> items.getAdapter().getItemCount() == count + 4);
        return items;
    }

    /**
     * Dispatches a horizontal drag from x 900 to x 100 at a fixed height over 40 ms of event time
     * straight to the view, then idles so the gesture's effects run.
     */
    static void swipeLeft(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        Ui.idle();
    }

    /** The grid cell or list row showing this text in the given view, or null. */
    static View child(ViewGroup list, int textId, String text) {
        // Measures at 1000 px wide and at most 20000 tall, then lays out, so an adapter view
        // builds its rows before they are searched. Only rows created by this layout are checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the text view are skipped, and the first exact match wins.
            TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first list in this view. */
    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // Depth-first search in child order; for a view that is not a group the loop ends at once
        // and null is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View cell(Activity grid, String name) {
        // Folder cells are matched on their tv_department text.
        return child((GridView) grid.findViewById(R.id.cgd_gridview), R.id.tv_department, name);
    }

    /** Picks an entry of the long-press popup. */
    static void choose(int position) {
        // Idles so the popup is shown, takes the latest popup the application saw, and clicks the
        // menu row at position with a view built from its adapter. The second idle runs the chosen
        // action.
        Ui.idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) pop.getContentView().findViewById(R.id.lsvMore);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        Ui.idle();
    }

    /** A copy of one of the stand-in's tables. */
    static List<JsonObject> stored(String table) {
        try {
            Store s = BackendServer.startShared().store;
            // The copy is taken inside the store's lock, so callers can iterate it freely. An
            // IOException from starting the server becomes an AssertionError.
            synchronized (s) {
                return new ArrayList<>(s.table(table));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The id of the account's folder of this name, or null. */
    static String folderId(String account, String name) {
        for (JsonObject f : stored("lanbaos")) {
            // Matching both account and name ignores other accounts' folders of the same name; the
            // first match returns.
            if (f.get("accountId").getAsString().equals(account) && f.get("name").getAsString().equals(name)) {
                return f.get("packageId").getAsString();
            }
        }
        return null;
    }

    static JsonObject news(String title) {
        for (JsonObject c : stored("lanbaoContents")) {
            // Rows without a title are skipped.
            if (c.has("title") && c.get("title").getAsString().equals(title)) {
                return c;
            }
        }
        return null;
    }

    private void addFolder(final Activity grid, final String name) {
        // Taps the add cell, confirms the name dialog, and waits until the grid shows the new
        // cell.
        cell(grid, NEW_FOLDER).performClick();
        Ui.idle();
        Ui.answerDialog(name, "确定");
        Ui.waitFor("the new folder " + name, () -> cell(grid, name) != null);
    }

    @Test
    public void foldersAreAddedRenamedOpenedAndDeleted() {
        String me = Ui.signIn("13800000002");
        final Activity grid = openFolders();
        addFolder(grid, "J58卷宗");
        // The id is read right after creation so the rename can be shown to keep it.
        String id = folderId(me, "J58卷宗");
        assertTrue(id != null);

        cell(grid, "J58卷宗").performLongClick();
        choose(1); // 修改
        Ui.answerDialog("J58案卷", "确定");
        Ui.waitFor("the renamed folder", () -> cell(grid, "J58案卷") != null);
        // Renaming keeps the folder's packageId.
        assertEquals(id, folderId(me, "J58案卷"));

        // A text forwarded into the folder (the grid's text mode).
        saveInto(open(MyLanbaoGridActivity.class, new Intent().putExtra("lanbaoType", 1).putExtra("msg_text", "值班表J58")), "J58案卷");

        // One saved text, so openFolder waits for five adapter entries.
        final RecyclerView items = openFolder(grid, "J58案卷", 1);
        // The list screen is reached through the recycler's context, because openFolder returns
        // only the view.
        final Activity list = (Activity) items.getContext();
        assertEquals("王大伟", ((TextView) child(items, R.id.tv_text, "值班表J58").findViewById(R.id.tvName)).getText().toString());
        child(items, R.id.tv_text, "值班表J58").findViewById(R.id.ll_root).performLongClick();
        choose(0); // 删除
        // Deleting the folder's only item finishes the list screen.
        Ui.waitFor("the item deleted", list::isFinishing);
        // The whole table's text is searched, so no row may still hold the text.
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
        // An empty name and a nine-character name are refused with toasts while the dialog stays
        // open for another answer; exactly eight characters is accepted.
        Ui.answerDialog("", "确定");
        assertEquals("收藏夹名称不能为空", Ui.lastToast());
        Ui.answerDialog("一二三四五六七八九", "确定");
        assertEquals("建议8个字以内", Ui.lastToast());
        assertNull(folderId(me, "一二三四五六七八九"));
        Ui.answerDialog("一二三四五六七八", "确定");
        Ui.waitFor("the eight-character folder", () -> cell(grid, "一二三四五六七八") != null);

        cell(grid, "一二三四五六七八").performLongClick();
        choose(1); // 修改
        // Renaming refuses a long name with a different message and keeps the folder under its old
        // name.
        Ui.answerDialog("J58的九个字的名字", "确定");
        assertEquals("收藏夹名不能超过8个字符", Ui.lastToast());
        assertTrue(folderId(me, "一二三四五六七八") != null);
    }

    @Test
    public void newsAndCluesAreSavedIntoAFolderAndMovedToAnother() throws Exception {
        String me = Ui.signIn("13800000002");
        Activity grid = openFolders();
        addFolder(grid, "J59甲");
        addFolder(grid, "J59乙");
        // The grid is closed so that a grid opened later lists the items saved in between.
        close(grid);
        final String from = folderId(me, "J59甲"), to = folderId(me, "J59乙");

        // A news page swiped to the left (type 4).
        NewsSummary news = new Gson().fromJson("{docid: 'J59doc', title: 'J59新闻', digest: '摘要', imgsrc: ''}", NewsSummary.class);
        // The NewsSummary is built from JSON with an empty image source and passed along with its
        // docid.
        Activity page = open(NewsDetailActivity.class, new Intent().putExtra("news_post_id", "J59doc").putExtra("newsSummary", news));
        // Swiping left on the news scroll view starts the folder grid that saveInto then uses.
        swipeLeft(page.findViewById(R.id.sv_news));
        saveInto(follow(page), "J59甲");
        // A clue of my list held down (type 5): a new one, so that it heads the list whatever clues others filed.
        final String clueText = "J59线索" + System.nanoTime() % 100000;
        Store s = BackendServer.startShared().store;
        String clueId;
        // The clue is cloned from stored clue 901 under the store's lock. The fresh id goes into
        // both id and clueId, and createTime gets the current time.
        synchronized (s) {
            JsonObject mine = s.find("clues", "901").deepCopy();
            clueId = s.newId();
            mine.addProperty("id", clueId);
            mine.addProperty("clueId", clueId);
            mine.addProperty("content", clueText);
            mine.addProperty("createTime", System.currentTimeMillis());
            s.table("clues").add(mine);
        }
        final Activity clues = mine(R.id.rcv_userclue);
        Ui.waitFor("my clues", () -> Ui.find(clues.getWindow().getDecorView(), TextView.class, clueText) != null);
        View clue = Ui.find(clues.getWindow().getDecorView(), TextView.class, clueText);
        // Climbs from the text to the ll_parent row, which is the view long-pressed.
        while (clue.getId() != R.id.ll_parent) {
            clue = (View) clue.getParent();
        }
        clue.performLongClick();
        saveInto(follow(clues), "J59甲");

        grid = openFolders();
        // Two items: the news page and the clue.
        RecyclerView items = openFolder(grid, "J59甲", 2);
        Activity list = (Activity) items.getContext();
        assertTrue(child(items, R.id.tv_clue_content, clueText) != null);
        View item = child(items, R.id.news_summary_title_tv, "J59新闻");
        item.performClick();
        // Tapping the news item starts a screen carrying its docid.
        assertEquals("J59doc", shadowOf(list).getNextStartedActivity().getStringExtra("news_post_id"));

        item.performLongClick();
        choose(1); // 转移到
        // Choosing move closes the list and leaves the target choice to the grid that is still
        // open.
        assertTrue(list.isFinishing());
        ShadowToast.reset(); // the saves toasted the same words
        cell(grid, "J59乙").performClick();
        Ui.waitFor("the news moved", () -> to.equals(news("J59新闻").get("packageId").getAsString()));
        Ui.waitForToast("操作成功"); // the grid has the answer, so a tap opens a folder again
        // Only the clue may remain in the source folder.
        for (JsonObject c : stored("lanbaoContents")) {
            if (c.get("packageId").getAsString().equals(from)) {
                assertEquals(clueId, c.get("clueId").getAsString());
            }
        }
        // Both calls tap cells of the same grid, so after the move each folder shows exactly one
        // item.
        assertTrue(child(openFolder(grid, "J59乙", 1), R.id.news_summary_title_tv, "J59新闻") != null);
        assertTrue(child(openFolder(grid, "J59甲", 1), R.id.news_summary_title_tv, "J59新闻") == null);
    }

    @Test
    public void aFolderIsSentIntoAChatAndItsCardOpensIt() {
        Ui.signIn("13800000001");
        MainActivity main = open(MainActivity.class, new Intent());
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        // Waits until RongIM reports the expected current user before the conversation is opened.
        Ui.waitFor("the IM connection", () -> "100".equals(RongIM.getInstance().getCurrentUserId()));
        // The conversation is opened from a conversation URI carrying targetId and title.
        final Activity chat = open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.elrilin.jpgonganonline/conversation/private?targetId=101&title=王大伟")));
        Ui.find(chat.getWindow().getDecorView(), Button.class, "收藏").performClick(); // the "+" panel's plugin
        Ui.idle();
        saveInto(follow(chat), "常用资料");

        // saveInto removed the grid's controller, so the last one in the list is the chat's.
        screens.get(screens.size() - 1).pause().resume(); // back in the chat
        ListView messages = list(chat.getWindow().getDecorView());
        View card = child(messages, R.id.rc_name, "常用资料");
        assertTrue(card != null);
        // The card is clicked at the adapter's last position.
        messages.performItemClick(card, messages.getAdapter().getCount() - 1, 0);
        Ui.idle();
        // The card opens the folder, whose items must include the seeded duty-phone entry.
        final RecyclerView items = (RecyclerView) follow(chat).findViewById(R.id.irc);
        Ui.waitFor("the folder's items", () -> child(items, R.id.tv_text, "城关派出所值班电话 0724-2300001") != null);
    }
}
