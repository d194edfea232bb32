/*
 * Tests the group screens against the shared backend store. newGroup and groupPost write JSON rows
 * straight into the groups and posts tables while holding the store's lock. The tests then open
 * MainActivity's groups grid, a group's space (QunKongjianActivity), the announcements, album and
 * golden-bean screens, and assert on the views, the started intents and the store's contents
 * afterwards. space() opens the space the way the group chat does, passing only a JPGroup with a
 * name and an id. Row helpers come from DynamicsTest, and generated names often include
 * System.nanoTime(), so rows left by other tests are not mistaken for new ones.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.DynamicsTest.clickDialogButton;
import static com.elrilin.jpgonganonline.DynamicsTest.picture;
import static com.elrilin.jpgonganonline.DynamicsTest.post;
import static com.elrilin.jpgonganonline.DynamicsTest.postWith;
import static com.elrilin.jpgonganonline.DynamicsTest.row;
import static com.elrilin.jpgonganonline.DynamicsTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.ui.circle.activity.CircleAlbumActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.CircleEditActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.GroupNumGoldActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.QunGonggaoActivity;
import com.elrilin.jpgonganonline.ui.circle.activity.QunKongjianActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.GroupDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaydenxiao.common.baserx.RxBus;
import com.yuyh.library.imgsel.ImgSelActivity;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/** The groups tab, a group's space, its posts, announcements, album and golden beans. */
@RunWith(AppTestRunner.class)
public class CirclesTest {

    /**
     * Every helper here returns this same Store object; code that changes a table synchronises on
     * it, as newGroup and groupPost do.
     */
    static Store store() throws IOException {
        return BackendServer.startShared().store;
    }

    /** Stores a group of this owner and members (as the groups' owner keeps them); returns its id. */
    static String newGroup(String name, int goldBeans, String owner, String... members) throws IOException {
        Store s = store();
        JsonObject g = new JsonObject();
        // The same id is stored as both id and groupId, so store().find("groups", id) and the
        // app's groupId lookups reach one row.
        String id = s.newId();
        g.addProperty("id", id);
        g.addProperty("groupId", id);
        g.addProperty("groupName", name);
        g.addProperty("groupOwnerId", owner);
        g.addProperty("groupType", 1);
        g.addProperty("grCode", "");
        // grCode 3 is what the space shows as LV3, and goldBean is shown verbatim on the
        // golden-bean screen; the tests below wait on both.
        JsonObject rank = new JsonObject();
        rank.addProperty("grCode", 3);
        rank.addProperty("goldBean", goldBeans);
        g.add("groupRankVo", rank);
        JsonArray list = new JsonArray();
        // The loop runs members.length + 1 times. Index 0 is the owner with groupStatus 1, and
        // index i takes members[i - 1] with status 2. For example, owner "100" and member "102"
        // give two entries.
        for (int i = 0; i <= members.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("groupUserId", s.newId());
            m.addProperty("groupAccountId", i == 0 ? owner : members[i - 1]);
            m.addProperty("groupStatus", i == 0 ? 1 : 2);
            list.add(m);
        }
        g.add("groupAccountList", list);
        // The add is done under the store's lock, the same object that stored() and the other
        // writers lock, so the table is not changed while another thread walks it.
        synchronized (s) {
            s.table("groups").add(g);
        }
        return id;
    }

    /** Stores a post of this account in the group (cicleType 1 topic, 2 announcement) with these pictures. */
    static String groupPost(String groupId, String accountId, String content, int type, String... urls) throws IOException {
        Store s = store();
        JsonObject p = new JsonObject();
        p.addProperty("id", s.newId());
        p.addProperty("accountId", accountId);
        p.addProperty("groupId", groupId);
        // cicleType 1 is a topic and 2 an announcement; the space's topic list leaves type 2 out,
        // as groupSpaceShowsLevelPagedPostsLikesCommentsAndMenu checks.
        p.addProperty("cicleType", type);
        p.addProperty("attrType", 1);
        p.addProperty("cicleScope", 1);
        p.addProperty("content", content);
        // createTime is the current time, so posts created in a loop are ordered by creation, and
        // the space shows the latest one first.
        p.addProperty("createTime", System.currentTimeMillis());
        JsonArray attrs = new JsonArray();
        for (String url : urls) {
            JsonObject a = new JsonObject();
            a.addProperty("url", url);
            attrs.add(a);
        }
        p.add("cicleAttrs", attrs);
        // thumbUps and comments start as empty arrays; the like and comment assertions later read
        // their exact contents.
        p.add("thumbUps", new JsonArray());
        p.add("comments", new JsonArray());
        synchronized (s) {
            s.table("posts").add(p);
        }
        return p.get("id").getAsString();
    }

    /** The group space as the group chat's button opens it (the group's name and id only). */
    static QunKongjianActivity space(String phone, String groupId, String name) {
        // Signs in first, then passes only the jpGroup extra. The level and members are not handed
        // in, which is why callers wait for tv_group_level before using them.
        Ui.signIn(phone);
        JPGroup group = new JPGroup();
        group.setGroupName(name);
        group.setGroupId(groupId);
        return Ui.start(QunKongjianActivity.class, new Intent().putExtra("jpGroup", group));
    }

    /**
     * Delegates to DynamicsTest.started; the result is compared against activity class names in
     * the menu loop.
     */
    static String started(Activity from) {
        return DynamicsTest.started(from);
    }

    /** The cell of the grid that shows this text. */
    static View cell(GridView grid, String text) {
        // Only the grid's current children are searched, so a cell that is not laid out yet counts
        // as absent, and callers wait until it appears. Returns null when no cell shows the text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (DynamicsTest.shows(grid.getChildAt(i), text)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void groupsTabShowsMyGroupsAndOpensTheirSpace() throws IOException {
        // Taking nanoTime modulo 10000 limits the varying part of the name to at most four digits
        // after the prefix.
        String name = "巡防" + System.nanoTime() % 10000;
        // Owner 100 and member 102. 13800000003 files clues as account 102 in ClueTest, so the
        // signed-in user sees this group as a member.
        final String id = newGroup(name, 10, "100", "102");
        Ui.signIn("13800000003");
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        Ui.idle();
        final GridView grid = (GridView) main.findViewById(R.id.cgd_gridview);
        Ui.waitFor("my groups", () -> cell(grid, name) != null);
        // Besides the user's groups, the grid also holds a create-group cell, which is clicked at
        // the end.
        assertTrue(cell(grid, "新建群组") != null);

        final String renamed = name + "改";
        // Only the store is renamed. The RxBus event carrying the id is what makes the grid show
        // the new name and updates Rong's group-info cache, as the next two checks confirm.
        synchronized (store()) {
            store().find("groups", id).addProperty("groupName", renamed);
        }
        RxBus.getInstance().post("bus_rename_group_by_id", id);
        Ui.waitFor("the renamed group", () -> cell(grid, renamed) != null);
        assertEquals(renamed, RongUserInfoManager.getInstance().getGroupInfo(id).getName());

        cell(grid, renamed).findViewById(R.id.iv_image).performClick();
        // getNextStartedActivity takes intents off Robolectric's queue one at a time, so each
        // click's intent is checked before the next click.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QunKongjianActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, ((JPGroup) open.getParcelableExtra("jpGroup")).getGroupId());
        cell(grid, "新建群组").findViewById(R.id.iv_image).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("addGroup", create.getStringExtra("fromWhich"));
    }

    @Test
    public void groupSpaceShowsLevelPagedPostsLikesCommentsAndMenu() throws IOException {
        // Owner 101 and member 100. The viewer 13800000001 is account 100, which is why the like
        // below stores "100".
        String id = newGroup("联防群", 10, "101", "100");
        // Eleven topics exceed one page: the newest, number 11, shows at once, and number 1
        // appears only after the load-more event.
        for (int i = 1; i <= 11; i++) {
            groupPost(id, "101", "巡查记录" + i + "号", 1);
        }
        // An announcement in the same group must not appear among the topics, even after every
        // page has loaded.
        String notice = groupPost(id, "101", "不在话题里的公告", 2);
        final QunKongjianActivity space = space("13800000001", id, "联防群");
        assertEquals("联防群", Ui.text(space, R.id.tv_title));
        Ui.waitFor("the level", () -> Ui.text(space, R.id.tv_group_level).equals("LV3"));
        final View list = space.findViewById(R.id.irc);
        View newest = waitForRow(list, "巡查记录11号");
        assertEquals(null, row(list, "巡查记录1号"));
        // More posts are requested by posting CLICK_LOAD_MORE on RxBus rather than by scrolling
        // the list.
        RxBus.getInstance().post("CLICK_LOAD_MORE", "");
        waitForRow(list, "巡查记录1号");
        assertEquals(null, row(list, "不在话题里的公告"));

        newest.findViewById(R.id.snsBtn).performClick();
        // The action popup is the application's latest popup window; its first child likes the
        // post and its second opens commenting.
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) actions.getContentView()).getChildAt(0).performClick(); // 点赞
        Ui.waitFor("the like shown", () -> DynamicsTest.shows(row(list, "巡查记录11号").findViewById(R.id.praiseListView), "李警官"));
        // thumbUps holds only the liker's account id; here that is "100" for 13800000001.
        assertEquals("[\"100\"]", postWith("巡查记录11号").getAsJsonArray("thumbUps").toString());

        row(list, "巡查记录11号").findViewById(R.id.snsBtn).performClick();
        actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) actions.getContentView()).getChildAt(1).performClick(); // 评论
        Ui.idle();
        // The comment input bar becomes visible only after the comment action is chosen, so typing
        // into circleEt depends on that step.
        assertEquals(View.VISIBLE, space.findViewById(R.id.editTextBodyLl).getVisibility());
        Ui.type(space, R.id.circleEt, "注意安全");
        Ui.click(space, R.id.sendIv);
        Ui.waitFor("the comment shown", () -> DynamicsTest.shows(row(list, "巡查记录11号").findViewById(R.id.commentList), "注意安全"));
        assertEquals(1, postWith("巡查记录11号").getAsJsonArray("comments").size());
        // Liking and commenting on a topic must leave the announcement's stored post untouched.
        assertTrue(post(notice) != null);

        // menu[i] must start screens[i]; the two arrays are paired by index, so any new entry has
        // to be added to both.
        int[] menu = {R.id.rl_root, R.id.iv_group, R.id.iv_edit, R.id.tv_gonggao, R.id.tv_xiangce};
        Class<?>[] screens = {GroupNumGoldActivity.class, GroupDetailActivity.class, CircleEditActivity.class,
                QunGonggaoActivity.class, CircleAlbumActivity.class};
        for (int i = 0; i < menu.length; i++) {
            Ui.click(space, menu[i]);
            assertEquals(screens[i].getName(), started(space));
        }
        Ui.click(space, R.id.iv_chat);
        Intent chat = shadowOf(space).getNextStartedActivity();
        // The chat is identified by its data URI, which must carry targetId equal to the group id.
        assertTrue(chat.getData().toString().contains("targetId=" + id));
    }

    @Test
    public void groupSpaceWithNoGroupGivenOpensTheUnitsPoliceGroup() throws IOException {
        // The screen is started without any extras, so it has no group id of its own; the
        // assertions show it lands on this group by title and posts.
        String id = newGroup("城关派出所", 10, "101", "100"); // 李警官's unit (enterprise members, departments)
        String text = "所务通知" + System.nanoTime();
        groupPost(id, "101", text, 1);
        Ui.signIn("13800000001");
        final QunKongjianActivity space = Ui.start(QunKongjianActivity.class);
        // The LV3 level appearing means the unit's group has been fetched; only after that are the
        // title and posts read.
        Ui.waitFor("the unit's group", () -> Ui.text(space, R.id.tv_group_level).equals("LV3"));
        assertEquals("城关派出所", Ui.text(space, R.id.tv_title));
        waitForRow(space.findViewById(R.id.irc), text);
    }

    @Test
    public void topicWithPictureAndOwnersAnnouncementShowInTheirLists() throws IOException {
        // Owner 100 is the signed-in 13800000001, so the owner's announcement editor is reachable
        // in the second half.
        String id = newGroup("话题群", 10, "100", "101");
        QunKongjianActivity space = space("13800000001", id, "话题群");
        Ui.click(space, R.id.iv_edit);
        final Activity edit = Ui.follow(space);
        assertEquals("创建话题", Ui.text(edit, R.id.tv_main_title));
        String text = "夜查发现一处消防通道堵塞" + System.nanoTime();
        Ui.type(edit, R.id.et_content, text);
        GridView pictures = (GridView) edit.findViewById(R.id.gridview);
        // The last grid cell is the add-picture button. The picker's started intent is answered
        // with one path from DynamicsTest.picture() and RESULT_OK.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, new ArrayList<>(Collections.singletonList(picture()))));
        Ui.click(edit, R.id.tv_right_text);
        // The editor finishes itself once the topic is sent, so isFinishing is the signal that the
        // request completed.
        Ui.waitFor("the topic sent", edit::isFinishing);
        JsonObject topic = postWith(text);
        assertEquals(id, topic.get("groupId").getAsString());
        assertEquals(1, topic.get("cicleType").getAsInt());
        assertEquals(1, topic.getAsJsonArray("cicleAttrs").size());
        waitForRow(space.findViewById(R.id.irc), text);

        Ui.click(space, R.id.tv_gonggao);
        // The announcements screen is built from the space's started intent through an
        // ActivityController, so that pause and resume can be driven later.
        ActivityController<QunGonggaoActivity> notices = Robolectric.buildActivity(QunGonggaoActivity.class,
                shadowOf(space).getNextStartedActivity()).setup();
        Ui.click(notices.get(), R.id.iv_more);
        final Activity write = Ui.follow(notices.get());
        assertEquals("创建公告", Ui.text(write, R.id.tv_main_title));
        String notice = "公告：明早八点集合" + System.nanoTime();
        Ui.type(write, R.id.et_content, notice);
        Ui.click(write, R.id.tv_right_text);
        Ui.waitFor("the announcement sent", write::isFinishing);
        assertEquals(2, postWith(notice).get("cicleType").getAsInt());
        // The pause and resume cycle is what makes the list show the announcement written on the
        // other screen.
        notices.pause().resume();
        waitForRow(notices.get().findViewById(R.id.irc), notice);
    }

    @Test
    public void onlyTheOwnerDeletesAnAnnouncement() throws IOException {
        // Owner 100 and member 101. 13800000002 is account 101 and may only read, while
        // 13800000001 is the owner.
        String id = newGroup("公告群", 10, "100", "101");
        final String text = "公告：周末停车场施工" + System.nanoTime();
        String notice = groupPost(id, "100", text, 2);
        Ui.signIn("13800000002");
        // Both visits pass the same extras, naming 100 as groupUserId, so the only difference
        // between them is the signed-in account.
        Activity member = Ui.start(QunGonggaoActivity.class, new Intent().putExtra("groupId", id).putExtra("groupUserId", "100"));
        // For a member, the right-hand title-bar button is hidden.
        assertEquals(View.GONE, member.findViewById(R.id.ll_public_right_btn).getVisibility());
        waitForRow(member.findViewById(R.id.irc), text).findViewById(R.id.llCircle).performLongClick();
        Ui.idle();
        Dialog shown = ShadowDialog.getLatestDialog(); // screens left by other tests also hear the long press
        // Passes when no dialog is showing, or when the latest dialog belongs to another activity.
        // A dialog raised on the member's screen fails the test.
        assertTrue(shown == null || !shown.isShowing() || ((ContextWrapper) shown.getContext()).getBaseContext() != member);
        assertTrue(post(notice) != null);

        Ui.signIn("13800000001");
        Activity owner = Ui.start(QunGonggaoActivity.class, new Intent().putExtra("groupId", id).putExtra("groupUserId", "100"));
        final View list = owner.findViewById(R.id.irc);
        waitForRow(list, text).findViewById(R.id.llCircle).performLongClick();
        Ui.idle();
        // As the owner, the same long press raises a confirm dialog, and confirming deletes the
        // post from both the list and the store.
        clickDialogButton("确定");
        Ui.waitFor("the announcement gone", () -> row(list, text) == null);
        assertEquals(null, post(notice));
    }

    @Test
    public void albumShowsTheGroupsPicturesAndOpensThem() throws IOException {
        String id = newGroup("相册群", 10, "100", "101");
        // One post carries two pictures and another carries none. The album lists pictures only,
        // and clicking the first opens the pager with both URLs.
        groupPost(id, "101", "现场照片", 1, "http://127.0.0.1:18080/files/a.png", "http://127.0.0.1:18080/files/b.png");
        groupPost(id, "100", "没有图片的话题", 1);
        QunKongjianActivity space = space("13800000001", id, "相册群");
        Ui.click(space, R.id.tv_xiangce);
        Activity album = Ui.follow(space);
        final android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) album.findViewById(R.id.irc);
        Ui.waitFor("the pictures", () -> grid.getChildCount() > 0 && grid.findViewById(R.id.iv_photo) != null);
        View photo = grid.findViewById(R.id.iv_photo);
        photo.performClick();
        Intent big = shadowOf(album).getNextStartedActivity();
        assertEquals(BigImagePagerActivity.class.getName(), big.getComponent().getClassName());
        // Bundle.toString prints a string array as its elements separated by a comma and a space,
        // so this substring checks both URLs and their order.
        assertTrue(big.getExtras().toString().contains("/files/a.png, http://127.0.0.1:18080/files/b.png"));
    }

    @Test
    public void groupLevelListsMembersGoldenBeans() throws IOException {
        // Owner 101 and member 102, viewed as 13800000002 (account 101). The 987654 beans must
        // appear verbatim in the golden-bean heading.
        String id = newGroup("金豆群", 987654, "101", "102");
        QunKongjianActivity space = space("13800000002", id, "金豆群");
        Ui.waitFor("the level", () -> Ui.text(space, R.id.tv_group_level).equals("LV3"));
        Ui.click(space, R.id.rl_root);
        final Activity gold = Ui.follow(space);
        Ui.waitFor("the golden beans", () -> Ui.text(gold, R.id.tv_gold).equals("群金豆 987654"));
        assertEquals("全县排名第1名", Ui.text(gold, R.id.tv_rank));
        assertEquals("LV 3", Ui.text(gold, R.id.tv_level));
        View list = gold.findViewById(R.id.irc);
        // The member row's beans come from account 102's own userRankVo rather than from the
        // group's rank, so the expected value is read from the store.
        String beans = store().byId("102").getAsJsonObject("userRankVo").get("goldenBean").getAsString();
        assertEquals(beans, ((TextView) waitForRow(list, "张晓").findViewById(R.id.tv_golds)).getText().toString());
        waitForRow(list, "王大伟");
    }
}
