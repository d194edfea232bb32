/*
 * Covers group flows against the shared backend server's store. The helpers build friendships and
 * group records in the Store while holding its lock. They also look up groups and members, and
 * reach a group's detail screen the way a member does: from its chat's right button. Several tests
 * drive screens that return results. Robolectric does not deliver those by itself, so the picker's
 * result is handed back with receiveResult. One test checks the QR card by decoding its bitmap
 * with ZXing. Each test uses its own phones and group names so lookups by name find only its own
 * records.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.rongcloud.activity.ConversationActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgGroupListActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.GroupDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.GroupNotifyActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.QRJoinGroupActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.yuyh.library.imgsel.ImgSelActivity;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Create a group, manage it, join it by its QR, list my groups. */
@RunWith(AppTestRunner.class)
public class GroupsTest {

    /** New accounts of these phones, each the friend of the first; returns their ids. */
    static String[] friendsOfFirst(String... phones) throws IOException {
        // Accounts are made first, then pairs are linked under the lock, each later phone with the
        // first one only. For three phones, ids[0] gains ids[1] and ids[2], and each of those
        // gains only ids[0]. A second call with the same phones appends the pairs again.
        String[] ids = new String[phones.length];
        for (int i = 0; i < phones.length; i++) {
            ids[i] = FriendsTest.account(phones[i]);
        }
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            for (int i = 1; i < ids.length; i++) {
                s.friends.computeIfAbsent(ids[0], k -> new java.util.ArrayList<>()).add(ids[i]);
                s.friends.computeIfAbsent(ids[i], k -> new java.util.ArrayList<>()).add(ids[0]);
            }
        }
        return ids;
    }

    /**
     * Scans the groups table under the lock and returns the first group with this name, or null
     * once it is dismissed or never existed.
     */
    static JsonObject groupNamed(String name) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            for (JsonObject g : s.table("groups")) {
                if (g.get("groupName").getAsString().equals(name)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** A new group of this owner and members in the stand-in, as Social keeps one; returns its id. */
    static String group(String name, String owner, String... members) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            // The same new id serves as both id and groupId. The record holds the fields the group
            // screens read, with an empty picture.
            String id = s.newId();
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("groupId", id);
            g.addProperty("groupName", name);
            g.addProperty("groupPic", "");
            g.addProperty("groupOwnerId", owner);
            g.addProperty("groupType", 1);
            g.addProperty("grCode", "1");
            JsonObject rank = new JsonObject();
            rank.addProperty("grCode", 1);
            rank.addProperty("goldBean", 0);
            g.add("groupRankVo", rank);
            JsonArray list = new JsonArray();
            for (String m : members) {
                JsonObject member = new JsonObject();
                member.addProperty("groupUserId", s.newId());
                member.addProperty("groupAccountId", m);
                // The owner gets status 1 and the others status 2. The owner is a member only if
                // it is also passed in members. For example, group("值班群", a, a, b) gives two
                // members: a with status 1 and b with status 2.
                member.addProperty("groupStatus", m.equals(owner) ? 1 : 2);
                member.addProperty("groupRemark", "");
                list.add(member);
            }
            g.add("groupAccountList", list);
            s.table("groups").add(g);
            return id;
        }
    }

    static JsonObject member(String groupId, String accountId) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            JsonObject g = s.find("groups", groupId);
            // Returns null when the group is gone or has no member with this account id, which is
            // how tests check removals and refusals.
            for (int i = 0; g != null && i < g.getAsJsonArray("groupAccountList").size(); i++) {
                JsonObject m = g.getAsJsonArray("groupAccountList").get(i).getAsJsonObject();
                if (m.get("groupAccountId").getAsString().equals(accountId)) {
                    return m;
                }
            }
            return null;
        }
    }

    /** The group's detail screen as a member reaches it: its chat, then the chat's right button. */
    static Activity openDetail(String groupId) {
        // Starts the group chat from the application context. Its intent is then taken from the
        // application's shadow and started through Ui.follow with no parent activity.
        RongIM.getInstance().startGroupChat(RuntimeEnvironment.getApplication(), groupId, "群");
        Activity chat = Ui.follow(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Ui.click(chat, R.id.btn_right);
        Activity detail = Ui.follow(chat);
        assertEquals(GroupDetailActivity.class, detail.getClass());
        // Waits until the member grid has cells, as a sign that the group's details have loaded.
        Ui.waitFor("the group loaded", () -> ((GridView) detail.findViewById(R.id.qmgv_qunchengyuan)).getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void createGroupFromTheEmptyGroupListThenListIt() throws IOException {
        String[] ids = friendsOfFirst("13900001411", "13900001412");
        Ui.signIn("13900001411");
        MsgGroupListActivity groups = Ui.start(MsgGroupListActivity.class);
        // A new account has no groups, so the empty tip shows, and clicking it opens the friend
        // picker.
        Ui.waitFor("the empty tip", () -> groups.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        Ui.click(groups, R.id.tv_tip);
        Activity pick = Ui.follow(groups);
        assertEquals(SelectFriendActivity.class, pick.getClass());
        ListView list = (ListView) pick.findViewById(R.id.lv_listview);
        // Only one friend is listed, because friendsOfFirst linked just this pair.
        Ui.waitFor("the friends", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("用户1412", ((android.widget.TextView) row.findViewById(R.id.tv_friend_name)).getText().toString());
        ((CheckBox) row.findViewById(R.id.cb_checkbox)).setChecked(true);
        Ui.click(pick, R.id.tv_right_text);
        Ui.answerDialog("一二三四五六七八九", "确定");
        assertEquals("名称不可超过8个字", Ui.lastToast());
        Ui.answerDialog("巡逻小组", "确定");
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // that follows, once creating the group has started the chat.
        Ui.waitFor("the group chat", () -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent chat = shadowOf(pick).getNextStartedActivity();
        JsonObject g = groupNamed("巡逻小组");
        assertEquals(g.get("groupId").getAsString(), chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class, Ui.follow(pick, chat).getClass());
        assertEquals(ids[0], g.get("groupOwnerId").getAsString());
        // The new group holds the creator and the one checked friend.
        assertEquals(2, g.getAsJsonArray("groupAccountList").size());

        Ui.signIn("13900001412");
        MsgGroupListActivity mine = Ui.start(MsgGroupListActivity.class);
        Ui.waitFor("the new group listed", () -> FriendsTest.shows(mine, "巡逻小组"));
        ChatTest.clickItem(mine, "巡逻小组");
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(g.get("groupId").getAsString(), open.getData().getQueryParameter("targetId"));
        assertEquals("巡逻小组", ((TextView) Ui.follow(mine, open).findViewById(R.id.tv_main_title)).getText().toString());
    }

    @Test
    public void ownerRenamesAddsRemarksAndDismisses() throws IOException {
        String[] ids = friendsOfFirst("13900001421", "13900001422", "13900001423");
        String id = group("值班群", ids[0], ids[0], ids[1]);
        Ui.signIn("13900001421");
        Activity detail = openDetail(id);
        assertEquals("解散群组", Ui.text(detail, R.id.btn_exit_group));
        assertTrue(FriendsTest.shows(detail, "用户1422"));

        Ui.click(detail, R.id.rcv_group_name);
        Ui.answerDialog("一二三四五六七八九", "确定");
        assertEquals("名称不可超过8个字", Ui.lastToast());
        Ui.click(detail, R.id.rcv_group_name);
        Ui.answerDialog("夜班群", "确定");
        Ui.waitFor("renamed", () -> FriendsTest.shows(detail, "夜班群"));
        Ui.click(detail, R.id.rcv_group_remark);
        Ui.answerDialog("老李", "确定");
        Ui.waitFor("my remark", () -> "老李".equals(member(id, ids[0]).get("groupRemark").getAsString()));

        GridView grid = (GridView) detail.findViewById(R.id.qmgv_qunchengyuan);
        // The test takes the cell before the last as the add entry and the last cell as the remove
        // entry. Both are read from the adapter.
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 2, null, grid);
        add.findViewById(R.id.iv_avatar).performClick();
        Intent pickIntent = shadowOf(detail).getNextStartedActivity();
        Activity pick = Ui.follow(detail, pickIntent);
        ListView list = (ListView) pick.findViewById(R.id.lv_listview);
        // The only friend of the owner not yet in the group is ids[2], since ids[1] was made a
        // member when the group was built.
        Ui.waitFor("friends not in the group", () -> list.getAdapter().getCount() == 1);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_checkbox)).setChecked(true);
        Ui.click(pick, R.id.tv_right_text);
        // Hands the picker's result code and intent back to the detail screen, which then asks the
        // server to add the member.
        shadowOf(detail).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Ui.waitFor("the member added", () -> member(id, ids[2]) != null);
        View remove = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        remove.findViewById(R.id.iv_avatar).performClick();
        Intent removeIntent = shadowOf(detail).getNextStartedActivity();
        Activity drop = Ui.follow(detail, removeIntent);
        ListView members = (ListView) drop.findViewById(R.id.lv_listview);
        assertEquals(1, members.getAdapter().getCount()); // the members but the owner, as the screen last loaded them
        ((CheckBox) members.getAdapter().getView(0, null, members).findViewById(R.id.cb_checkbox)).setChecked(true);
        Ui.click(drop, R.id.tv_right_text);
        shadowOf(detail).receiveResult(removeIntent, shadowOf(drop).getResultCode(), shadowOf(drop).getResultIntent());
        Ui.waitFor("the member removed", () -> member(id, ids[1]) == null);

        Ui.click(detail, R.id.btn_exit_group);
        // A null text only confirms the dialog with its button, without typing anything.
        Ui.answerDialog(null, "确定");
        Ui.waitFor("dismissed", detail::isFinishing);
        // Dismissing the group removes its record, so the lookup under the new name finds nothing.
        assertEquals(null, groupNamed("夜班群"));
    }

    @Test
    public void onlyTheOwnerRenamesOrDismissesAMemberLeaves() throws IOException {
        String[] ids = friendsOfFirst("13900001431", "13900001432");
        String id = group("巡防群", ids[0], ids[0], ids[1]);
        Ui.signIn("13900001432");
        Activity detail = openDetail(id);
        assertEquals("退出群组", Ui.text(detail, R.id.btn_exit_group));
        Ui.click(detail, R.id.rcv_group_name);
        // The toast is read without waiting, so a member's rename is refused on the screen before
        // any request is made.
        assertEquals("只有群主和管理员才能修改名称！", Ui.lastToast());
        Ui.click(detail, R.id.btn_exit_group);
        Ui.answerDialog(null, "确定");
        Ui.waitFor("left", detail::isFinishing);
        assertEquals(null, member(id, ids[1]));
        // The member leaving does not remove or rename the group.
        assertEquals("巡防群", groupNamed("巡防群").get("groupName").getAsString());
    }

    /** Clicks the button of this id in the list row that shows the text. */
    static void clickInRow(Activity a, String text, int buttonId) {
        // Climbs from the text's view until an ancestor contains the button id, then clicks that
        // button inside the row.
        View row = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (row.findViewById(buttonId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(buttonId).performClick();
        Ui.idle();
    }

    static void askToJoin(String phone, String groupId, String message) {
        FriendsTest.signIn(phone);
        Activity join = Ui.start(QRJoinGroupActivity.class, new Intent().putExtra("groupId", groupId)); // as the scan route opens it
        // Assumes the group joinRequestWaitsForTheOwner builds: its name and its owner's display
        // name must be on screen before joining.
        Ui.waitFor("the group shown", () -> FriendsTest.shows(join, "扫码群") && FriendsTest.shows(join, "用户1441"));
        Ui.click(join, R.id.btn_join_group);
        Ui.answerDialog(message, "确定");
        Ui.waitForToast("申请入群消息已发出");
    }

    @Test
    public void joinRequestWaitsForTheOwner() throws IOException {
        String[] ids = friendsOfFirst("13900001441", "13900001442", "13900001443");
        // The group starts with the owner as its only member, so both askers are outsiders.
        String id = group("扫码群", ids[0], ids[0]);
        askToJoin("13900001442", id, "我是新同事");
        askToJoin("13900001443", id, "我是路人");
        // Sending a join request adds no one until the owner answers it.
        assertEquals(null, member(id, ids[1]));

        FriendsTest.signIn("13900001441");
        Activity notify = Ui.start(GroupNotifyActivity.class);
        Ui.waitFor("the requests listed", () -> FriendsTest.shows(notify, "'用户1442':我是新同事") && FriendsTest.shows(notify, "'用户1443':我是路人"));
        clickInRow(notify, "'用户1442':我是新同事", R.id.btnAgree);
        Ui.waitFor("agreed", () -> FriendsTest.shows(notify, "已允许'用户1442'入群"));
        clickInRow(notify, "'用户1443':我是路人", R.id.btnRefuse);
        Ui.waitFor("refused", () -> FriendsTest.shows(notify, "已拒绝'用户1443'入群"));
        // An agreed member joins with status 2, like the other non-owner members, while the
        // refused asker is never added.
        assertEquals(2, member(id, ids[1]).get("groupStatus").getAsInt());
        assertEquals(null, member(id, ids[2]));

        FriendsTest.signIn("13900001442");
        Activity again = Ui.start(QRJoinGroupActivity.class, new Intent().putExtra("groupId", id));
        // A member who opens the join screen again sees the already-in-group text.
        Ui.waitFor("already a member", () -> FriendsTest.shows(again, "已在该群中"));
    }

    @Test
    public void ownerOfALargeGroupSeesAllMembersOnTheirScreen() throws IOException {
        String[] ids = new String[30];
        for (int i = 0; i < ids.length; i++) {
            // The phones run from "13900001610" (i = 0) to "13900001639" (i = 29), and all 30
            // accounts become members, ids[0] as owner.
            ids[i] = FriendsTest.account("139000016" + (10 + i));
        }
        String id = group("大群", ids[0], ids);
        FriendsTest.signIn("13900001610");
        Activity detail = openDetail(id);
        // With 30 members the more-members link becomes visible and leads to the full member list.
        Ui.waitFor("more members", () -> detail.findViewById(R.id.tv_more_member).getVisibility() == View.VISIBLE);
        Ui.click(detail, R.id.tv_more_member);
        Activity all = Ui.follow(detail);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.irc);
        Ui.waitFor("the members", () -> FriendsTest.shows(all, "用户1611"));
        // Scrolls to the end so the last member's row is laid out and can be found by shows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitFor("the last member", () -> FriendsTest.shows(all, "用户1639"));
    }

    @Test
    public void groupCardCarriesTheJoinCodeAndTheOwnerChangesThePicture() throws Exception {
        String[] ids = friendsOfFirst("13900001551", "13900001552");
        String id = group("名片群", ids[0], ids[0], ids[1]);
        FriendsTest.signIn("13900001551");
        Activity detail = openDetail(id);
        Ui.click(detail, R.id.rcv_group_qr);
        Activity card = Ui.follow(detail);
        ImageView code = (ImageView) card.findViewById(R.id.iv_qrcode);
        Ui.waitFor("the code", () -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels, row by row, into an array for ZXing's luminance source,
        // which the binarizer and reader decode to text.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals(id + "requestGroups", text); // what the scan route turns into the join screen

        // A 4 by 4 PNG written to a temporary file serves as the image picked for the group
        // picture.
        File picture = File.createTempFile("group", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        Ui.click(detail, R.id.rlGroupPicRoot);
        Intent picker = shadowOf(detail).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // Delivers the picker result in the shape the image selector returns: a list of paths
        // under ImgSelActivity.INTENT_RESULT.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImgSelActivity.INTENT_RESULT, paths));
        // Waits until the group's stored picture path contains "/files/", showing that the picked
        // image was uploaded and recorded.
        Ui.waitFor("the picture stored", () -> groupNamed("名片群").get("groupPic").getAsString().contains("/files/"));
    }
}
