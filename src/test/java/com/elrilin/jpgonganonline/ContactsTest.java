/*
 * Drives the contacts book end to end under Robolectric against the shared backend store. Each
 * test signs in, reaches the contacts screen through the messages tab with openContacts, takes the
 * wanted tab's fragment view with page, and finds list rows by their text with row. It then clicks
 * rows and checks the screens or intents they start. Some tests seed or read the shared Store,
 * always inside a block synchronized on it, to set up friends or to check what a screen saved.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.contacts.activity.ContactsActivity;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConFriendsFragment;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConOrganizationFragment;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConServiceFragment;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ColleagueDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.FriendDetailActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgGroupListActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.NewFriendListActivity;
import com.google.gson.JsonObject;
import com.jaydenxiao.common.baserx.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The contacts book reached from the messages tab. */
@RunWith(AppTestRunner.class)
public class ContactsTest {

    /** The messages tab's contacts button opens the contacts book on the given tab. */
    static ContactsActivity openContacts(int tab) {
        // The contacts button belongs to the messages tab, so the main screen is started and that
        // tab selected before the button is clicked.
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        // Lets the tab switch finish before the button on that tab is clicked.
        Ui.idle();
        Ui.click(main, R.id.iv_tongxunlu);
        // The cast fails with ClassCastException if the screen reached is not the contacts
        // activity.
        ContactsActivity contacts = (ContactsActivity) Ui.follow(main);
        ((ViewPager) contacts.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Lets the pager create the chosen tab's fragment before page() searches the fragment
        // manager for it.
        Ui.idle();
        return contacts;
    }

    /**
     * Returns the root view of the first attached fragment of the given type. When none is
     * attached it throws AssertionError naming the type, so the test fails with a readable message
     * instead of a NullPointerException.
     */
    static View page(Activity a, Class<? extends Fragment> type) {
        for (Fragment f : ((ContactsActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's row that shows this text in the given view, or null. */
    static View row(RecyclerView list, int textId, String text) {
        // An exact 1000 by 20000 pixel measure and layout makes the RecyclerView bind every row
        // that fits, so rows normally off screen exist as children. Only children are searched, so
        // a row below 20000 pixels would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            // Rows without the given view, such as letter headers, have no match and are skipped.
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Returning null lets callers use row both in waitFor conditions and in asserting that a
        // row is absent.
        return null;
    }

    @Test
    public void organisationTreeOpensTheColleagueCardThatAsksToBeFriends() throws Exception {
        Ui.signIn("13800000003");
        ContactsActivity contacts = openContacts(1);
        final RecyclerView tree = (RecyclerView) page(contacts, ConOrganizationFragment.class).findViewById(R.id.recycler_view);
        Ui.waitFor("the departments", () -> row(tree, R.id.id_treenode_label, "城关派出所") != null);
        // Before the department is expanded, its members are not rows of the tree.
        assertTrue(row(tree, R.id.id_treenode_label, "李警官") == null);
        row(tree, R.id.id_treenode_label, "城关派出所").performClick(); // expands the department
        Ui.idle();
        row(tree, R.id.id_treenode_label, "李警官").findViewById(R.id.ll_friend_root).performClick();
        Activity card = Ui.follow(contacts);
        assertTrue(card instanceof ColleagueDetailActivity);
        assertEquals("李警官", Ui.text(card, R.id.tv_name));
        assertEquals("加为好友", Ui.text(card, R.id.btn_multifunction));
        // The call button starts ACTION_CALL with the colleague's number as a tel URI, read back
        // from the shadow.
        Ui.click(card, R.id.btn_call_num);
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:661001", call.getData().toString());

        // The same button that showed the add-friend label now sends the request; the dialog is
        // given the message text and confirmed.
        Ui.click(card, R.id.btn_multifunction);
        Ui.answerDialog("J64你好", "确定");
        // The card finishes only after the request is sent, so waiting for isFinishing keeps the
        // store check below from running too early.
        Ui.waitFor("the request sent", card::isFinishing);
        boolean asked = false;
        // Other tests may also store friend requests, so the table is searched for one from 102 to
        // 100 with this message instead of being counted.
        for (JsonObject r : stored("friendRequests")) {
            asked |= r.get("sourceId").getAsString().equals("102") && r.get("targetId").getAsString().equals("100")
                    && r.get("message").getAsString().equals("J64你好");
        }
        assertTrue(asked);
    }

    @Test
    public void aFriendColleaguesCardOpensThePrivateChat() {
        Ui.signIn("13800000002");
        // The friend check below reads the user database, which must be open as it is after a
        // log-in.
        JPUsersInfoManager.getInstance().openDB(); // as a log-in leaves it
        ContactsActivity contacts = openContacts(1);
        // Until the friends are in the local database, the card would show the add-friend label
        // instead of send-message.
        Ui.waitFor("the friends tab's friends", () -> JPUsersInfoManager.getInstance().isFriendsRelationship("13800000001"));
        final RecyclerView tree = (RecyclerView) page(contacts, ConOrganizationFragment.class).findViewById(R.id.recycler_view);
        Ui.waitFor("the departments", () -> row(tree, R.id.id_treenode_label, "城关派出所") != null);
        row(tree, R.id.id_treenode_label, "城关派出所").performClick();
        Ui.idle();
        row(tree, R.id.id_treenode_label, "李警官").findViewById(R.id.ll_friend_root).performClick();
        Activity card = Ui.follow(contacts);
        // Because the signed-in account is already a friend of account 100, the button opens a
        // chat whose URI names targetId=100.
        assertEquals("发消息", Ui.text(card, R.id.btn_multifunction));
        Ui.click(card, R.id.btn_multifunction);
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertTrue(chat.getData().toString(), chat.getData().toString().contains("targetId=100"));
    }

    @Test
    public void friendsListJumpsByLetterOpensItsScreensAndFollowsNewFriends() throws Exception {
        // A fresh account with friends 100 and 102 is written straight into the shared store
        // before sign-in, under the store's lock like every other writer.
        Store s = BackendServer.startShared().store;
        final String me;
        synchronized (s) {
            me = s.newAccount("13900000063").get("id").getAsString();
            s.friends.put(me, new ArrayList<>(Arrays.asList("100", "102")));
        }
        Ui.signIn("13900000063");
        ContactsActivity contacts = openContacts(0);
        View page = page(contacts, ConFriendsFragment.class);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.irv_irecyclerview);
        Ui.waitFor("the friends", () -> row(list, R.id.tv_friend_name, "张晓") != null);
        assertTrue(row(list, R.id.tv_friend_name, "李警官") != null);
        assertTrue(row(list, R.id.tv_letter_f, "Z") != null);
        // The footer counts the two seeded friends.
        assertEquals("2位联系人", ((TextView) page.findViewById(R.id.tv_foot_view)).getText().toString());

        View bar = page.findViewById(R.id.sbv_sidebarview);
        bar.layout(0, 0, 30, 2700); // 27 letters, 100 each: Z is the 26th
        // A touch at y=2550 lands in the band from 2500 to 2599, which selects Z and shows the
        // letter tip.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2550, 0));
        TextView tip = (TextView) page.findViewById(R.id.tv_letter_tip);
        assertEquals("Z", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Lifting the finger hides the tip again.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 2550, 0));
        assertEquals(View.GONE, tip.getVisibility());

        page.findViewById(R.id.ll_add_friend).performClick();
        assertEquals(NewFriendListActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ll_qunzu).performClick();
        assertEquals(MsgGroupListActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        row(list, R.id.tv_friend_name, "张晓").performClick();
        Intent friend = shadowOf(contacts).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), friend.getComponent().getClassName());
        // The friend's row passes its account id as the friendId extra.
        assertEquals("102", friend.getStringExtra("friendId"));

        // Account 101 is added to the store, then the updateContract event on RxBus makes the
        // fragment reload, so a third friend and a count of 3 appear.
        synchronized (s) {
            s.friends.get(me).add("101");
        }
        RxBus.getInstance().post("updateContract", "");
        Ui.waitFor("the new friend", () -> row(list, R.id.tv_friend_name, "王大伟") != null);
        assertEquals("3位联系人", ((TextView) page.findViewById(R.id.tv_foot_view)).getText().toString());
    }

    @Test
    public void serviceNumbersAreListedByLetterAndCalled() {
        Ui.signIn("13800000003");
        ContactsActivity contacts = openContacts(2);
        final RecyclerView list = (RecyclerView) page(contacts, ConServiceFragment.class).findViewById(R.id.irv_irecyclerview);
        Ui.waitFor("the service numbers", () -> row(list, R.id.tv_name, "报警") != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        // The rows come out grouped by letter, and the second row has the C header.
        assertEquals(Arrays.asList("报警", "城关派出所", "急救", "市民热线"), names);
        assertEquals("C", ((TextView) row(list, R.id.tv_name, "城关派出所").findViewById(R.id.tv_letter_f)).getText().toString());

        row(list, R.id.tv_name, "报警").performClick(); // one number: confirm it
        Ui.answerDialog(null, "确定");
        assertEquals("tel:110", shadowOf(contacts).getNextStartedActivity().getData().toString());
        row(list, R.id.tv_name, "城关派出所").performClick(); // two numbers: choose one
        Ui.answerDialog(null, "0724-2300110");
        assertEquals("tel:0724-2300110", shadowOf(contacts).getNextStartedActivity().getData().toString());
    }

    /**
     * Returns a copy of the table taken under the store's lock, so callers can iterate it without
     * holding the lock while screens write.
     */
    static List<JsonObject> stored(String table) throws IOException {
        Store s = BackendServer.startShared().store;
        synchronized (s) {
            return new ArrayList<>(s.table(table));
        }
    }
}
