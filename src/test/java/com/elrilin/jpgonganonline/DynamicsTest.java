/*
 * Tests of the dynamics screens run the app against the store behind BackendServer.startShared().
 * The helpers write posts straight into its "posts" table and read them back, so a test can seed
 * data before a screen loads and check afterwards what the screen stored. List rows are found by
 * the text they show: row() scrolls a RecyclerView to each position in turn, because only bound
 * rows exist as children, and waitForRow() polls until such a row appears. Seeded texts end in
 * System.nanoTime(), so each test matches only the post it created itself.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.dynamic.activity.DynamicDetailActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.OfficialActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.ShayBeautyDetailActivity;
import com.elrilin.jpgonganonline.ui.dynamic.fragment.ShayBeautifulFragment;
import com.elrilin.jpgonganonline.ui.main.fragment.DynamicFragment;
import com.elrilin.jpgonganonline.ui.dynamic.activity.EditWeiboActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.LinkWebActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.OfficialWeiboActivity;
import com.elrilin.jpgonganonline.ui.dynamic.activity.PersonalDynamicActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.dynamic.fragment.SquareFragment;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.google.gson.JsonArray;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

/** The square, posting a dynamic, its detail, photo posts, personal dynamics, official accounts. */
@RunWith(AppTestRunner.class)
public class DynamicsTest {

    static JsonObject post(String id) throws IOException {
        return BackendServer.startShared().store.find("posts", id);
    }

    /** Stores a text post of this account in this scope (5 square, 6 photo posts); returns its id. */
    static String addPost(String accountId, String content, int scope) throws IOException {
        Store s = BackendServer.startShared().store;
        JsonObject p = new JsonObject();
        // Takes a fresh id from the store; the returned id is read back from this property.
        p.addProperty("id", s.newId());
        p.addProperty("accountId", accountId);
        p.addProperty("cicleType", 1);
        p.addProperty("attrType", 1);
        p.addProperty("cicleScope", scope);
        p.addProperty("content", content);
        p.addProperty("createTime", System.currentTimeMillis());
        p.add("cicleAttrs", new JsonArray());
        p.add("thumbUps", new JsonArray());
        p.add("comments", new JsonArray());
        // The insert is done under the store's monitor, the same one postWith holds while it
        // iterates the table.
        synchronized (s) {
            s.table("posts").add(p);
        }
        return p.get("id").getAsString();
    }

    /** A small real picture, as the picker or the camera delivers it. */
    static String picture() throws IOException {
        // The nanoTime suffix gives every call its own file in the cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8×8 ARGB bitmap is encoded as PNG; PNG is lossless, so the quality argument of
            // 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The stored post whose text starts with this. */
    static JsonObject postWith(String text) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            // Returns the first match in table order; callers dereference the result, so finding
            // no post fails the test with an exception.
            for (JsonObject p : s.table("posts")) {
                if (p.get("content").getAsString().startsWith(text)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Clicks the button of the dialog shown last that reads this text. */
    static void clickDialogButton(String text) {
        View button = Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
        // The message names the missing button, which makes a wrong dialog easy to spot.
        assertTrue("no button " + text, button != null);
        button.performClick();
        Ui.idle();
    }

    /** The row of the list that shows this text (scrolled to), or null. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        // Every adapter position is scrolled to and idled so that its row gets bound; then all
        // attached children are checked, because the matching row can sit anywhere on screen.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            Ui.idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (shows(rv.getChildAt(i), text)) {
                    // Returns the first visible child that shows the text, even when it matched a
                    // substring of a longer text.
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The like count on the row that shows this text. */
    static String likes(View list, String text) {
        // Waits for the row to appear first, then reads its tv_zan count as shown.
        return ((TextView) waitForRow(list, text).findViewById(R.id.tv_zan)).getText().toString();
    }

    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false; // a recycled row keeps the text of the part it hides
        }
        if (v instanceof TextView) {
            // contains matches a substring, so a row showing text followed by "@mention" is found
            // by the plain text too.
            return ((TextView) v).getText().toString().contains(text);
        }
        // Children are searched depth first; a hidden group is already rejected above, together
        // with everything inside it.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View waitForRow(final View list, final String text) {
        // The condition's found row is discarded, so the row is searched for again; that second
        // search scrolls the list once more.
        Ui.waitFor("a row showing " + text, () -> row(list, text) != null);
        return row(list, text);
    }

    static String started(Activity from) {
        // Consumes the recorded Intent and returns only its class name, or null when nothing was
        // started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static MainActivity dynamicTab(String phone) {
        Ui.signIn(phone);
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        Ui.idle();
        return main;
    }

    @Test
    public void squareShowsPostsWithLikesLinksAuthorsAndDetail() throws IOException {
        MainActivity main = dynamicTab("13800000001");
        View list = SquareFragment.instance.getView().findViewById(R.id.recycler_view);
        final String text = "东门社区巡逻顺利完成";
        // The count is kept as a string so that the unlike can be checked by comparing it with the
        // exact text shown before.
        final String before = likes(list, text);
        final int n = Integer.parseInt(before);
        // Clicking the row's root toggles a like; for example, a count of 3 should read "4" once
        // the reply arrives.
        waitForRow(list, text).findViewById(R.id.root).performClick();
        Ui.waitFor("a like", () -> likes(list, text).equals(String.valueOf(n + 1)));
        // Seeded post 5001 must now list account "100" among its likes.
        assertTrue(post("5001").getAsJsonArray("thumbUps").toString().contains("\"100\""));
        ((RecyclerView) list).getAdapter().notifyDataSetChanged(); // bound again, as when it scrolls back
        // The count survives a rebind, so the adapter's data was updated and not just the visible
        // view.
        assertEquals(String.valueOf(n + 1), likes(list, text));
        waitForRow(list, text).findViewById(R.id.root).performClick(); // a second like takes it back
        Ui.waitFor("the like taken back", () -> likes(list, text).equals(before));
        assertTrue(!post("5001").getAsJsonArray("thumbUps").toString().contains("\"100\""));

        waitForRow(list, text).findViewById(R.id.tv_content).performClick();
        assertEquals(DynamicDetailActivity.class.getName(), started(main));
        View link = waitForRow(list, "防范电信诈骗十条提示");
        link.findViewById(R.id.ll_link).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(LinkWebActivity.class.getName(), web.getComponent().getClassName());
        // The link URL ends in the id of the seeded link post.
        assertTrue(web.getStringExtra("web_url").endsWith("/circle/link/5002"));
        // Clicking the author's name of that post opens the feed of official account "202".
        link.findViewById(R.id.tv_name).performClick();
        Intent official = shadowOf(main).getNextStartedActivity();
        assertEquals(OfficialWeiboActivity.class.getName(), official.getComponent().getClassName());
        assertEquals("202", official.getStringExtra("id"));

        main.findViewById(R.id.iv_publish).performClick();
        Ui.idle();
        assertEquals(EditWeiboActivity.class.getName(), started(main));
    }

    @Test
    public void personalDynamicsDeleteOnlyOnesOwnPosts() throws IOException {
        final String mine = "张晓的动态" + System.nanoTime();
        // Seeds one post for account 102 and one for account 101; the signed-in phone's own list
        // must show only the first.
        final String id = addPost("102", mine, 5);
        String theirs = "王大伟的动态" + System.nanoTime();
        String theirId = addPost("101", theirs, 5);
        Ui.signIn("13800000003");
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        Ui.idle();
        Ui.click(main, R.id.rcv_me_dynamic);
        Activity own = Ui.follow(main);
        assertEquals(PersonalDynamicActivity.class, own.getClass());
        assertEquals("我的动态", Ui.text(own, R.id.tv_main_title));
        final View list = own.findViewById(R.id.recycler_view);
        View row = waitForRow(list, mine);
        assertEquals(null, row(list, theirs));
        row.findViewById(R.id.tv_delete).performClick();
        Ui.idle();
        // Deleting asks for confirmation; the post leaves the list and the store only after the
        // confirm button is clicked.
        clickDialogButton("确定");
        Ui.waitFor("the post gone", () -> row(list, mine) == null);
        assertEquals(null, post(id));

        // Opens account 101's profile directly; its dynamics list must hide the delete control.
        FriendDetailActivity friend = Ui.start(FriendDetailActivity.class, new Intent().putExtra("friendId", "101"));
        Ui.click(friend, R.id.rcv_dynamic);
        Activity other = Ui.follow(friend);
        assertEquals("TA的动态", Ui.text(other, R.id.tv_main_title));
        View their = waitForRow(other.findViewById(R.id.recycler_view), theirs);
        assertEquals(View.GONE, their.findViewById(R.id.tv_delete).getVisibility());
        assertTrue(post(theirId) != null);
    }

    @Test
    public void postingADynamicWithPictureAndOfficialMentionShowsInTheSquare() throws IOException {
        MainActivity main = dynamicTab("13800000002");
        main.findViewById(R.id.iv_publish).performClick();
        Ui.idle();
        final Activity edit = Ui.follow(main);
        String text = "巡逻见闻" + System.nanoTime();
        Ui.type(edit, R.id.et_content, text);
        // Clicking ll_root opens the account chooser used for mentions.
        Ui.click(edit, R.id.ll_root);
        Intent toChoose = shadowOf(edit).getNextStartedActivity();
        Activity choose = Ui.follow(edit, toChoose);
        waitForRow(choose.findViewById(R.id.irc), "东宝公安").findViewById(R.id.ll_item).performClick();
        // Robolectric does not pass the chooser's result back by itself, so its result code and
        // Intent are handed to the edit screen here.
        shadowOf(edit).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The chosen account is appended to the text as a mention followed by a trailing space.
        assertEquals(text + "@东宝公安 ", Ui.text(edit, R.id.et_content));
        GridView grid = (GridView) edit.findViewById(R.id.gridview);
        for (int pick = 0; pick < 2; pick++) { // two trips to the picker, one picture each
            // The last grid cell is clicked each time, so it must remain the add cell after the
            // first picture is added.
            grid.getChildAt(grid.getChildCount() - 1).performClick();
            Intent picker = shadowOf(edit).getNextStartedActivity();
            shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, new ArrayList<>(Collections.singletonList(picture()))));
            Ui.idle();
        }
        Ui.click(edit, R.id.tv_right_text);
        // The edit screen finishing is the sign that the post was sent.
        Ui.waitFor("the post sent", edit::isFinishing);
        JsonObject stored = postWith(text);
        // Posts are stored under the signed-in account, 101 for this phone, in scope 5, the
        // square.
        assertEquals("101", stored.get("accountId").getAsString());
        assertEquals(5, stored.get("cicleScope").getAsInt());
        // The two picker trips produced two attachments.
        assertEquals(2, stored.getAsJsonArray("cicleAttrs").size());
        waitForRow(SquareFragment.instance.getView().findViewById(R.id.recycler_view), text + "@东宝公安");
    }

    @Test
    public void detailShowsCommentsAndSendsACommentAndAReply() throws IOException {
        String text = "需要帮忙寻找走失老人" + System.nanoTime();
        String id = addPost("101", text, 5);
        JsonObject byZhang = new JsonObject();
        // The seeded comment's id is built from the post id, so it is unique to this test's post.
        byZhang.addProperty("cicleCommentId", id + "-1");
        byZhang.addProperty("accountId", "102");
        byZhang.addProperty("comment", "我在东门看到过");
        byZhang.addProperty("createTime", System.currentTimeMillis());
        // A comment by account 102 is added to the post before the detail screen loads.
        post(id).getAsJsonArray("comments").add(byZhang);
        MainActivity main = dynamicTab("13800000001");
        waitForRow(SquareFragment.instance.getView().findViewById(R.id.recycler_view), text).findViewById(R.id.tv_content).performClick();
        Activity detail = Ui.follow(main);
        assertEquals(DynamicDetailActivity.class, detail.getClass());
        View list = detail.findViewById(R.id.recycler_view);
        waitForRow(list, text);
        Ui.type(detail, R.id.et_comment_content, "收到，马上去");
        Ui.click(detail, R.id.tv_send_comment);
        waitForRow(list, "收到，马上去");
        // tv_huifu starts a reply to that comment, so the next comment sent is addressed to its
        // author.
        waitForRow(list, "我在东门看到过").findViewById(R.id.tv_huifu).performClick();
        Ui.type(detail, R.id.et_comment_content, "谢谢提供线索");
        Ui.click(detail, R.id.tv_send_comment);
        // A reply is shown prefixed with "回复@" and the name of the author being replied to.
        waitForRow(list, "回复@张晓 : 谢谢提供线索");
        JsonArray comments = post(id).getAsJsonArray("comments");
        // Three comments: the seeded one, the plain comment and the reply, in that order.
        assertEquals(3, comments.size());
        // The reply's pid is the account of the comment's author, 102.
        assertEquals("102", comments.get(2).getAsJsonObject().get("pid").getAsString());
        // A plain comment stores pid as JSON null, not as a missing member.
        assertTrue(comments.get(1).getAsJsonObject().get("pid").isJsonNull());
    }

    @Test
    public void photoPostTakenWithTheCameraShowsInTheGridWithLikesAndComments() throws IOException {
        MainActivity main = dynamicTab("13800000003");
        Fragment dynamic = null;
        // Keeps the last DynamicFragment the manager lists; it stays null if none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            dynamic = f instanceof DynamicFragment ? f : dynamic;
        }
        ((TabLayout) dynamic.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Ui.idle();
        View grid = null;
        for (Fragment f : dynamic.getChildFragmentManager().getFragments()) {
            grid = f instanceof ShayBeautifulFragment ? f.getView().findViewById(R.id.recycler_view) : grid;
        }
        // Registers an activity for ACTION_IMAGE_CAPTURE, so a query for a camera resolves to
        // something under Robolectric.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        main.findViewById(R.id.iv_publish).performClick();
        Ui.idle();
        // The publish popup offers the camera; choosing it opens the edit screen, which starts the
        // capture.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        final Activity edit = Ui.follow(main);
        Intent capture = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes a real PNG to the EXTRA_OUTPUT Uri, as a camera app writes its photo.
        try (OutputStream out = edit.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get(picture())));
        }
        // The result carries no data, since the photo was already written to the output Uri.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        String text = "汉江夜景" + System.nanoTime();
        Ui.type(edit, R.id.et_content, text);
        Ui.click(edit, R.id.tv_right_text);
        Ui.waitFor("the photo post sent", edit::isFinishing);
        JsonObject stored = postWith(text);
        // A photo post is stored in scope 6 with its one picture as an attachment.
        assertEquals(6, stored.get("cicleScope").getAsInt());
        assertEquals(1, stored.getAsJsonArray("cicleAttrs").size());

        waitForRow(grid, text).findViewById(R.id.ll_root).performClick();
        final Activity detail = Ui.follow(main);
        assertEquals(ShayBeautyDetailActivity.class, detail.getClass());
        Ui.click(detail, R.id.iv_zan);
        Ui.waitFor("a like", () -> Ui.text(detail, R.id.tv_zan).equals("1"));
        // The like is recorded under account 102, the signed-in user.
        assertEquals("[\"102\"]", stored.getAsJsonArray("thumbUps").toString());
        Ui.click(detail, R.id.iv_pinglun);
        // Comments on a photo post open in a popup, which is taken as the latest one.
        PopupWindow comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) comments.getContentView().findViewById(R.id.et_comment_content)).setText("真美");
        comments.getContentView().findViewById(R.id.tv_send_comment).performClick();
        final View count = comments.getContentView().findViewById(R.id.tv_pinglun_count);
        // The popup's count text changes to "1条评论" once the comment is listed.
        Ui.waitFor("the comment listed", () -> ((TextView) count).getText().toString().equals("1条评论"));
        assertEquals("真美", stored.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void officialAccountsListTheirPostsWithLikes() throws IOException {
        String text = "冬季防火安全提示" + System.nanoTime();
        // Seeds a post under official account 201 so that its feed has a row to like.
        String id = addPost("201", text, 5);
        Ui.signIn("13800000002");
        final Activity officials = Ui.start(OfficialActivity.class);
        final GridView grid = (GridView) officials.findViewById(R.id.cgv_grid_view);
        // The grid fills asynchronously, so the test waits until the account's name appears in it.
        Ui.waitFor("the official accounts", () -> Ui.find(grid, TextView.class, "东宝区政府") != null);
        View cell = Ui.find(grid, TextView.class, "东宝区政府");
        ((View) cell.getParent().getParent()).findViewById(R.id.iv_avatar).performClick();
        Activity feed = Ui.follow(officials);
        assertEquals("东宝区政府", Ui.text(feed, R.id.tv_main_title));
        final View list = feed.findViewById(R.id.recycler_view);
        waitForRow(list, text).findViewById(R.id.root).performClick();
        Ui.waitFor("a like", () -> likes(list, text).equals("1"));
        // Exactly one like, from account 101, which belongs to the signed-in phone.
        assertEquals("[\"101\"]", post(id).getAsJsonArray("thumbUps").toString());
        ((RecyclerView) list).getAdapter().notifyDataSetChanged(); // bound again, as when it scrolls back
        // The count of 1 is shown again after a rebind, so the adapter kept the new like in its
        // data.
        assertEquals("1", likes(list, text));
    }
}
