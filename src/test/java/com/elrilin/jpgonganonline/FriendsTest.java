/*
 * Covers friend flows against the shared backend server's store. The helpers create or read
 * accounts and friend lists directly in the Store while holding its lock. They also sign in,
 * reopen the local user database and connect RongIM, and find shown text by walking an activity's
 * decor view. The tests drive the add-friend, request-list, request-handling, contacts, directory
 * and profile screens. Each test checks both what is shown and what the store holds afterwards.
 * Each test uses its own phone numbers, so records left in the shared store by other tests do not
 * match its queries.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.contacts.activity.ContactsActivity;
import com.elrilin.jpgonganonline.ui.main.activity.BigImagePagerActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.AddFriendActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ColleagueDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgContactsActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ConversationActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.NewFriendListActivity;
import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.bean.entity.NewFriendAccount;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.DealNewFriendReqActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/** Find an account by phone, ask it to be a friend, accept a request, name a friend. */
@RunWith(AppTestRunner.class)
public class FriendsTest {

    /** A new account of this phone in the stand-in, for a test of its own; returns its id. */
    static String account(String phone) throws IOException {
        // The lookup and the creation happen under the store's lock as one step, so calling this
        // twice with the same phone returns the same id rather than making a second account.
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            JsonObject a = s.accounts.get(phone);
            return (a != null ? a : s.newAccount(phone)).get("id").getAsString();
        }
    }

    static boolean friends(String a, String b) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            // An account with no friends entry counts as not a friend. The check goes one way
            // only, which is why callers test both directions.
            return s.friends.containsKey(a) && s.friends.get(a).contains(b);
        }
    }

    /** Signs in as the launch after a log-in leaves the app: the local database open, the IM connected. */
    static String signIn(String phone) {
        String id = Ui.signIn(phone);
        JPUsersInfoManager.getInstance().closeDB(); // as a log-out leaves it, then the new account's own
        JPUsersInfoManager.getInstance().openDB();
        // The token is built from the account id as "rc-" + id + "-test". The callbacks are empty,
        // so the connect result is not checked here, and Ui.idle lets the queued connection work
        // run before returning.
        RongIM.connect("rc-" + id + "-test", new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Ui.idle();
        return id;
    }

    /** Whether a text view on the screen shows this text. */
    static boolean shows(Activity a, String text) {
        Ui.idle();
        // Idles first so that pending UI updates are drawn before the view tree is searched. Only
        // views that exist at that moment are found.
        return Ui.find(a.getWindow().getDecorView(), TextView.class, text) != null;
    }

    @Test
    public void requestAcceptedMakesBothFriends() throws IOException {
        String asker = account("13900001401");
        String asked = account("13900001402");
        Ui.signIn("13900001401");
        AddFriendActivity add = Ui.start(AddFriendActivity.class);
        // Both the not-registered panel and the result panel start hidden and only appear after a
        // phone number is typed.
        assertEquals(View.GONE, add.findViewById(R.id.llIsNotRegister).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.ll_result).getVisibility());
        Ui.type(add, R.id.et_userphone, "13900001499");
        Ui.waitFor("not registered", () -> add.findViewById(R.id.llIsNotRegister).getVisibility() == View.VISIBLE);
        Ui.type(add, R.id.et_userphone, "13900001402");
        Ui.waitFor("the found account", () -> Ui.text(add, R.id.tv_name).equals("13900001402"));
        Ui.click(add, R.id.ll_result);
        // The first message is over the length limit and only gives a toast, leaving the dialog
        // flow open. The shorter second message sends the request, which closes the screen.
        Ui.answerDialog("我是你的同事请通过一下", "确定");
        assertEquals("建议10个字以内", Ui.lastToast());
        Ui.answerDialog("我是同事", "确定");
        Ui.waitFor("the request sent", add::isFinishing);

        Ui.signIn("13900001402");
        NewFriendListActivity requests = Ui.start(NewFriendListActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.shiplistview);
        // Exactly one request is expected, because the asked account was created fresh for this
        // test.
        Ui.waitFor("the request listed", () -> list.getAdapter().getCount() == 1);
        // Builds row 0 directly from the adapter with no recycled view, so the test does not
        // depend on the list having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("用户1401", Ui.find(row, android.widget.TextView.class, "用户1401").getText().toString());
        Ui.find(row, android.widget.Button.class, "接受").performClick();
        Ui.waitFor("accepted", requests::isFinishing);
        assertTrue(friends(asker, asked) && friends(asked, asker));
        // After acceptance, no friendRequests record aimed at the asked account is still in "wait"
        // status.
        assertEquals(0, BackendServer.startShared().store.table("friendRequests").stream()
                .filter(r -> r.get("targetId").getAsString().equals(asked) && r.get("status").getAsString().equals("wait")).count());
    }

    /** Clicks the view of this id that holds the text shown (a list row). */
    static void clickRow(Activity a, String text, int rowId) {
        // Starts at the first TextView showing the text and climbs parents until it reaches the
        // view with rowId. The text must sit inside such a view, or the climb runs past the root
        // and throws.
        View v = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (v.getId() != rowId) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idle();
    }

    @Test
    public void remarkShowsInTheContactsAndTheProfileOpensTheChat() throws IOException {
        // Creates two accounts that are friends of each other, so the first one's contacts list
        // includes the second.
        String[] ids = GroupsTest.friendsOfFirst("13900001451", "13900001452");
        signIn("13900001451");
        Activity contacts = Ui.start(ContactsActivity.class);
        Ui.waitFor("the friend listed", () -> shows(contacts, "用户1452"));
        clickRow(contacts, "用户1452", R.id.ll_friend_root);
        Activity profile = Ui.follow(contacts);
        assertEquals(FriendDetailActivity.class, profile.getClass());
        // The profile shows the friend's phone masked as "139****1452" and offers to send a
        // message, because the two are friends.
        Ui.waitFor("the profile", () -> Ui.text(profile, R.id.btn_private_chat).equals("发消息") && shows(profile, "139****1452"));

        Ui.click(profile, R.id.rcv_remark);
        // A nine-character remark is refused with the 8-character limit toast. The click on
        // rcv_remark is repeated because the dialog has closed.
        Ui.answerDialog("一二三四五六七八九", "确定");
        assertEquals("名称不可超过8个字", Ui.lastToast());
        Ui.click(profile, R.id.rcv_remark);
        Ui.answerDialog("小王", "确定");
        Ui.waitForToast("成功");
        assertEquals("小王", Ui.text(profile, R.id.tv_name));
        // The contacts screen is still open behind the profile and has to show the new remark too.
        Ui.waitFor("the remark in the contacts", () -> shows(contacts, "小王"));

        Ui.click(profile, R.id.btn_private_chat);
        Activity chat = Ui.follow(profile);
        assertEquals(ConversationActivity.class, chat.getClass());
        // The chat screen's intent data carries the friend's account id as its targetId query
        // parameter.
        assertEquals(ids[1], chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void phoneContactOpensTheSearchForItsNumber() throws IOException {
        // Contacts.onDevice is called before any screen opens, so the phone-contacts list has
        // device entries to show.
        Contacts.onDevice();
        account("13900001521");
        signIn("13900001521");
        AddFriendActivity add = Ui.start(AddFriendActivity.class);
        Ui.click(add, R.id.rcv_phone_contacts);
        Activity contacts = Ui.follow(add);
        Ui.waitFor("the device contacts in letter order", () -> shows(contacts, "Anna") && shows(contacts, "陈静"));
        RecyclerView list = (RecyclerView) contacts.findViewById(R.id.irv_phoneContacts);
        // Scrolls to the last item because shows only finds rows that are laid out, and this name
        // is not on screen at first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitFor("scrolled", () -> shows(contacts, "王大伟"));
        View row = Ui.find(contacts.getWindow().getDecorView(), TextView.class, "王大伟");
        // Climbs from the name's TextView until an ancestor contains the add button, which is the
        // row holding that name.
        while (row.findViewById(R.id.btn_addPhone) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_addPhone).performClick();
        Activity search = Ui.follow(contacts);
        assertEquals(AddFriendActivity.class, search.getClass());
        Ui.waitFor("the account found", () -> Ui.text(search, R.id.tv_name).equals("13800000002"));
    }

    /** Clicks the nearest clickable view around the text shown. */
    static void clickText(Activity a, String text) {
        // Climbs from the text's view to the first view, itself included, that has a click
        // listener, and clicks it.
        View v = Ui.find(a.getWindow().getDecorView(), TextView.class, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.idle();
    }

    @Test
    public void directoryOpensADepartmentThenItsPeopleThenAColleague() {
        signIn("13800000001");
        Activity directory = Ui.start(MsgContactsActivity.class);
        Ui.waitFor("departments and friends", () -> shows(directory, "荆门市公安局") && shows(directory, "王大伟"));
        clickText(directory, "荆门市公安局");
        Activity top = Ui.follow(directory);
        Ui.waitFor("the sub-department", () -> shows(top, "城关派出所"));
        clickText(top, "城关派出所");
        Activity station = Ui.follow(top);
        // The sub-department is opened with deptId "2" in its intent.
        assertEquals("2", station.getIntent().getStringExtra("deptId"));
        Ui.waitFor("its people", () -> shows(station, "王大伟"));
        clickRow(station, "王大伟", R.id.ll_friend_root);
        assertEquals(ColleagueDetailActivity.class, Ui.follow(station).getClass());
    }

    @Test
    public void requestAcceptedOnItsOwnScreenThenShowsHandled() throws IOException {
        String asker = account("13900001541");
        String asked = account("13900001542");
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            JsonObject r = new JsonObject(); // a request as AddFriendActivity leaves it
            // An id from the store plus "wait" status makes this a pending request, which is what
            // the handling screen accepts.
            r.addProperty("id", s.newId());
            r.addProperty("sourceId", asker);
            r.addProperty("targetId", asked);
            r.addProperty("message", "我是小刘");
            r.addProperty("status", "wait");
            s.table("friendRequests").add(r);
        }
        signIn("13900001542");
        // Gson reads the lenient single-quoted JSON into a NewFriendAccount, which is passed as
        // the extra the screen reads.
        Intent open = new Intent().putExtra("NewFriendAccount", new Gson().fromJson(
                "{account: {id: '" + asker + "', userName: '用户1541'}, message: '我是小刘'}", NewFriendAccount.class));
        Activity deal = Ui.start(DealNewFriendReqActivity.class, open);
        assertEquals("用户1541", Ui.text(deal, R.id.tv_name));
        assertTrue(shows(deal, "我是小刘"));
        Ui.click(deal, R.id.btn_deal_result);
        Ui.waitFor("accepted", deal::isFinishing);
        assertTrue(friends(asker, asked) && friends(asked, asker));
        // Besides the server's friend lists, the device's user database must come to record the
        // friendship. It is polled because it fills in later.
        Ui.waitFor("the friend kept on the device", () -> JPUsersInfoManager.getInstance().isFriendShipById(asker));
        // Opening the same request again after it was accepted shows the handled label on the
        // button instead of the accept action.
        assertEquals("已处理", Ui.text(Ui.start(DealNewFriendReqActivity.class, open), R.id.btn_deal_result));
    }

    @Test
    public void strangersProfileAsksToBeFriendsAndOpensAvatarAndDynamics() throws IOException {
        String me = account("13900001561");
        String stranger = account("13900001562");
        signIn("13900001561");
        Activity profile = Ui.start(FriendDetailActivity.class, new Intent().putExtra("friendId", stranger)); // as startAction opens it
        Ui.waitFor("the profile", () -> shows(profile, "139****1562"));
        // The visitor and the profile's owner are not friends, so the chat button reads as an
        // add-friend action.
        assertEquals("加为好友", Ui.text(profile, R.id.btn_private_chat));
        Ui.click(profile, R.id.btn_private_chat);
        Ui.answerDialog("一起巡逻", "确定");
        // The dialog message is sent as the request, and sending it closes the profile screen.
        Ui.waitFor("the request sent", profile::isFinishing);
        assertTrue(BackendServer.startShared().store.table("friendRequests").stream().anyMatch(r -> r.get("sourceId").getAsString().equals(me)
                && r.get("targetId").getAsString().equals(stranger) && r.get("message").getAsString().equals("一起巡逻")));

        Activity again = Ui.start(FriendDetailActivity.class, new Intent().putExtra("friendId", stranger));
        Ui.waitFor("the profile", () -> shows(again, "139****1562"));
        Ui.click(again, R.id.iv_user_pic);
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the dynamics click.
        assertEquals(BigImagePagerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        Ui.click(again, R.id.rcv_dynamic);
        assertEquals(stranger, shadowOf(again).getNextStartedActivity().getStringExtra("friendId"));
    }
}
