/*
 * Exercises the help hall on a tall screen. The static helpers build on one another. hall signs in
 * and opens the hall through the main screen's fourth tab. publish opens the editor from a chosen
 * hall tab and waits until the post shows in that same hall. post and detail locate a post's row
 * and open it, and comment finds a comment row in a detail screen. Assertions check both the
 * screens and the stored rows read through ClueTest.stored. In these tests tab 0 lists posts of
 * every category, so a post shows there as well as in its own tab.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.ClueTest.ancestor;
import static com.elrilin.jpgonganonline.ClueTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.help.activity.EditHelpActivity;
import com.elrilin.jpgonganonline.ui.help.activity.HelpDetialActivity;
import com.elrilin.jpgonganonline.ui.help.activity.HelpHallActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The help hall, publishing a help post, the help detail with comments and replies. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen, so that the comments under the post are laid out
public class HelpTest {

    /** The help hall as the Discover tab opens it. */
    static HelpHallActivity hall(String phone) {
        Ui.signIn(phone);
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // Idling lets the tab switch settle before the tile inside it is clicked.
        Ui.idle();
        Ui.click(main, R.id.rcv_helpHall);
        return (HelpHallActivity) Ui.follow(main);
    }

    /** Publishes a post from the hall's tab (its type goes with it); returns the hall. */
    static HelpHallActivity publish(String phone, int tab, String content) {
        // Each call signs in again and opens a fresh hall, so calls with different phones post as
        // different accounts.
        HelpHallActivity hall = hall(phone);
        ((TabLayout) hall.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Ui.click(hall, R.id.iv_edit);
        Activity edit = Ui.follow(hall);
        Ui.type(edit, R.id.et_helpContent, content);
        Ui.click(edit, R.id.btn_commit_help);
        // Waits on the hall kept from before the editor, so the new post must appear in that same
        // hall without reopening it.
        Ui.waitFor("the post in the hall", () -> row(hall, tab, content) != null);
        return hall;
    }

    static View post(Activity hall, int tab, String content) {
        Ui.waitFor("the post " + content, () -> row(hall, tab, content) != null);
        // Climbs from the matched text to its ll_parent ancestor, so clicks and child lookups act
        // on the whole post.
        return ancestor(row(hall, tab, content), R.id.ll_parent);
    }

    @Test
    public void hallShowsCategoriesAndOnlyOwnPostCanBeDeleted() throws IOException {
        publish("13800000003", 3, "J33 招聘收银员"); // 求职招聘
        HelpHallActivity hall = publish("13800000002", 2, "J33 捡到一串钥匙"); // 失物招领
        TabLayout tabs = (TabLayout) hall.findViewById(R.id.tab_layout);
        // Five tabs. Index 2 is the lost-and-found category, and index 0 shows posts of both
        // categories used here.
        assertEquals(5, tabs.getTabCount());
        assertEquals("失物招领", tabs.getTabAt(2).getText().toString());
        assertNotNull(row(hall, 0, "J33 招聘收银员"));
        assertNull(row(hall, 2, "J33 招聘收银员"));
        assertNotNull(row(hall, 3, "J33 招聘收银员"));

        // Another account's post offers a call action; the signed-in account's own post offers
        // deletion instead.
        TextView others = (TextView) post(hall, 0, "J33 招聘收银员").findViewById(R.id.tv_phone);
        assertEquals("联系TA", others.getText().toString());
        others.performClick();
        Ui.answerDialog(null, "确定");
        // Confirming starts a call and leaves the post listed.
        assertEquals(Intent.ACTION_CALL, shadowOf(hall).getNextStartedActivity().getAction());
        assertNotNull(row(hall, 0, "J33 招聘收银员"));

        TextView mine = (TextView) post(hall, 2, "J33 捡到一串钥匙").findViewById(R.id.tv_phone);
        assertEquals("删除", mine.getText().toString());
        mine.performClick();
        Ui.answerDialog(null, "确定");
        // Deletion must clear the post from both its category tab and tab 0 before the stored row
        // is checked.
        Ui.waitFor("the post gone", () -> row(hall, 2, "J33 捡到一串钥匙") == null && row(hall, 0, "J33 捡到一串钥匙") == null);
        assertTrue(ClueTest.stored("helps", "helpContent", "J33 捡到一串钥匙").isEmpty());

        post(hall, 0, "J33 招聘收银员").performClick();
        Activity detail = Ui.follow(hall);
        assertTrue(detail instanceof HelpDetialActivity);
    }

    @Test
    public void publishHelpPostWithPictureFromHomeTab() throws IOException {
        Ui.signIn("13800000002");
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_seekHelp);
        EditHelpActivity edit = (EditHelpActivity) Ui.follow(main);
        // The phone field starts filled with the signed-in number.
        assertEquals("13800000002", Ui.text(edit, R.id.et_helpPhone));
        // Validation is checked in order: content first, then an empty phone, then a malformed one
        // such as 12345.
        Ui.click(edit, R.id.btn_commit_help);
        assertEquals("内容不可以为空", Ui.lastToast());
        Ui.type(edit, R.id.et_helpContent, "J34 寻找走失老人");
        Ui.type(edit, R.id.et_helpPhone, "");
        Ui.click(edit, R.id.btn_commit_help);
        assertEquals("手机号码不可为空", Ui.lastToast());
        Ui.type(edit, R.id.et_helpPhone, "12345");
        Ui.click(edit, R.id.btn_commit_help);
        assertEquals("手机号码非法", Ui.lastToast());
        Ui.type(edit, R.id.et_helpPhone, "13900000034");
        ((ViewGroup) edit.findViewById(R.id.gridview)).getChildAt(0).performClick(); // the grid's add tile
        // Tapping the grid's first tile opens the picker that ClueTest.pick answers with one
        // picture.
        ClueTest.pick(edit, ClueTest.picture("j34.png"));
        Ui.click(edit, R.id.btn_commit_help);
        Ui.waitForToast("发布成功");
        assertTrue(edit.isFinishing());

        JsonObject stored = ClueTest.stored("helps", "helpContent", "J34 寻找走失老人").get(0);
        assertEquals(3, stored.get("helpType").getAsInt()); // the first choice, 寻人启事
        assertEquals("13900000034", stored.get("helpPhone").getAsString());
        assertEquals(1, stored.getAsJsonArray("helpCornerPics").size());
        // A type 3 post shows under hall tab 1, and the picture list view is visible for a post
        // with a picture.
        View shown = post(hall("13800000002"), 1, "J34 寻找走失老人");
        assertEquals(View.VISIBLE, shown.findViewById(R.id.irc).getVisibility());
    }

    /** The detail of a post as a row of the hall opens it. */
    static Activity detail(String phone, String content) {
        // Opens from tab 0, so the post is found whichever category it was published in.
        HelpHallActivity hall = hall(phone);
        post(hall, 0, content).performClick();
        return Ui.follow(hall);
    }

    static View comment(Activity detail, String text) {
        Ui.waitFor("the comment " + text, () -> Ui.find(detail.findViewById(R.id.recycler_view), TextView.class, text) != null);
        // Matches the exact comment text in the detail's recycler and returns the enclosing
        // ll_root row.
        return ancestor(Ui.find(detail.findViewById(R.id.recycler_view), TextView.class, text), R.id.ll_root);
    }

    @Test
    public void detailCommentsAndRepliesShowAtOnceAndOnlyOwnAreDeleted() throws IOException {
        publish("13800000003", 4, "J35 出售旧自行车"); // 二手市场, by 张晓
        Activity reader = detail("13800000002", "J35 出售旧自行车");
        Ui.type(reader, R.id.et_comment_content, "J35 还在吗");
        Ui.click(reader, R.id.tv_send_comment);
        View asked = comment(reader, "J35 还在吗");
        // A commenter sees delete on their own comment but no reply action.
        assertEquals(View.VISIBLE, asked.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, asked.findViewById(R.id.tv_huifu).getVisibility());

        Activity author = detail("13800000003", "J35 出售旧自行车");
        // The post's author gets a reply action on the other account's comment.
        comment(author, "J35 还在吗").findViewById(R.id.tv_huifu).performClick();
        Ui.idle();
        Ui.type(author, R.id.et_comment_content, "J35 在的");
        Ui.click(author, R.id.tv_send_comment);
        // The reply is shown with a prefix naming the user replied to. The stored comment holds
        // only the typed text, with a pid of 101.
        assertNotNull(comment(author, "回复@王大伟: J35 在的"));
        assertEquals("101", ClueTest.stored("helpComments", "comment", "J35 在的").get(0).get("pid").getAsString());

        // The reader's detail is reopened so its list includes the reply posted from the other
        // account.
        reader = detail("13800000002", "J35 出售旧自行车");
        // The reader cannot delete the author's reply.
        assertEquals(View.GONE, comment(reader, "回复@王大伟: J35 在的").findViewById(R.id.tv_delete).getVisibility());
        comment(reader, "J35 还在吗").findViewById(R.id.tv_delete).performClick();
        Ui.answerDialog(null, "确定");
        // The comment leaves the list as soon as the dialog is confirmed, while the store is
        // polled until its row is gone.
        assertNull(Ui.find(reader.findViewById(R.id.recycler_view), TextView.class, "J35 还在吗"));
        Ui.waitFor("the comment deleted", () -> ClueTest.stored("helpComments", "comment", "J35 还在吗").isEmpty());
        // Deleting the comment leaves the reply stored.
        assertEquals(1, ClueTest.stored("helpComments", "comment", "J35 在的").size());
    }
}
