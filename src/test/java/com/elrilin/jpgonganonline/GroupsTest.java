package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.rongcloud.activity.ConversationActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.MsgGroupListActivity;
import com.elrilin.jpgonganonline.ui.rongcloud.activity.SelectFriendActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/** J71–J74: create a group, manage it, join it by its QR, list my groups. */
@RunWith(AppTestRunner.class)
public class GroupsTest {

    /** New accounts of these phones, each the friend of the first; returns their ids. */
    static String[] friendsOfFirst(String... phones) throws IOException {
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

    @Test
    public void createGroupFromTheEmptyGroupListThenListIt() throws IOException {
        String[] ids = friendsOfFirst("13900001411", "13900001412");
        Ui.signIn("13900001411");
        MsgGroupListActivity groups = Ui.start(MsgGroupListActivity.class);
        Ui.waitFor("the empty tip", () -> groups.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        Ui.click(groups, R.id.tv_tip);
        Activity pick = Ui.follow(groups);
        assertEquals(SelectFriendActivity.class, pick.getClass());
        ListView list = (ListView) pick.findViewById(R.id.lv_listview);
        Ui.waitFor("the friends", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("用户1412", ((android.widget.TextView) row.findViewById(R.id.tv_friend_name)).getText().toString());
        ((CheckBox) row.findViewById(R.id.cb_checkbox)).setChecked(true);
        Ui.click(pick, R.id.tv_right_text);
        Ui.answerDialog("一二三四五六七八九", "确定");
        assertEquals("名称不可超过8个字", Ui.lastToast());
        Ui.answerDialog("巡逻小组", "确定");
        Ui.waitFor("the group chat", () -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent chat = shadowOf(pick).getNextStartedActivity();
        JsonObject g = groupNamed("巡逻小组");
        assertEquals(g.get("groupId").getAsString(), chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class, Ui.follow(pick, chat).getClass());
        assertEquals(ids[0], g.get("groupOwnerId").getAsString());
        assertEquals(2, g.getAsJsonArray("groupAccountList").size());

        Ui.signIn("13900001412");
        MsgGroupListActivity mine = Ui.start(MsgGroupListActivity.class);
        Ui.waitFor("the new group listed", () -> FriendsTest.shows(mine, "巡逻小组"));
    }
}
