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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.jpgonganonline.ui.contacts.activity.ContactsActivity;
import com.elrilin.jpgonganonline.ui.contacts.fragment.ConOrganizationFragment;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.ColleagueDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J63–J65: the contacts book reached from the messages tab. */
@RunWith(AppTestRunner.class)
public class ContactsTest {

    /** The messages tab's contacts button opens the contacts book on the given tab. */
    static ContactsActivity openContacts(int tab) {
        MainActivity main = Ui.start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(MainActivity.TAB_MESSAGE).select();
        Ui.idle();
        Ui.click(main, R.id.iv_tongxunlu);
        ContactsActivity contacts = (ContactsActivity) Ui.follow(main);
        ((ViewPager) contacts.findViewById(R.id.view_pager)).setCurrentItem(tab);
        Ui.idle();
        return contacts;
    }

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
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void organisationTreeOpensTheColleagueCard() {
        Ui.signIn("13800000003");
        ContactsActivity contacts = openContacts(1);
        final RecyclerView tree = (RecyclerView) page(contacts, ConOrganizationFragment.class).findViewById(R.id.recycler_view);
        Ui.waitFor("the departments", () -> row(tree, R.id.id_treenode_label, "城关派出所") != null);
        assertTrue(row(tree, R.id.id_treenode_label, "李警官") == null);
        row(tree, R.id.id_treenode_label, "城关派出所").performClick(); // expands the department
        Ui.idle();
        row(tree, R.id.id_treenode_label, "李警官").findViewById(R.id.ll_friend_root).performClick();
        Activity card = Ui.follow(contacts);
        assertTrue(card instanceof ColleagueDetailActivity);
        assertEquals("李警官", Ui.text(card, R.id.tv_name));
        assertEquals("加为好友", Ui.text(card, R.id.btn_multifunction));
        Ui.click(card, R.id.btn_call_num);
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:661001", call.getData().toString());
    }
}
