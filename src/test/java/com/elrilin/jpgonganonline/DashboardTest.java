/*
 * Checks the dashboard and ranking screens against figures the test recomputes from the shared
 * backend Store. Each test seeds records with put or newAccount and computes the expected counts
 * from the store under its lock, using day, time and user. It then signs in, starts a screen and
 * waits for its views to fill before comparing. chart, tab, board and shown reach into list
 * adapters, tab strips and fragments to read the displayed values; shown reuses ContactsTest.row
 * to find a board's row by name.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.elrilin.jpgonganonline.ui.chartshow.activity.DataShowActivity;
import com.elrilin.jpgonganonline.ui.chartshow.activity.DragonAndTigerListActivity;
import com.elrilin.jpgonganonline.ui.chartshow.fragment.SignMonthRankFragment;
import com.elrilin.jpgonganonline.ui.main.activity.RankClueReferrerActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.RankClueMonthFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.ZoneId;

/** The data dashboards and the ranking boards, their figures computed from the stored data. */
@RunWith(AppTestRunner.class)
public class DashboardTest {
    static final long DAY = 86400000L;

    static Store store() throws Exception {
        return BackendServer.startShared().store;
    }

    /**
     * Returns local midnight of today plus offset days, in epoch milliseconds. day(0) is the start
     * of today, so [day(-2), day(-1)) covers the whole day before yesterday.
     */
    static long day(int offset) {
        return LocalDate.now().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long time(JsonObject row) {
        // A row without createTime counts as time 0, which is earlier than every day boundary, so
        // it never falls inside a date window.
        return row.has("createTime") ? row.get("createTime").getAsLong() : 0;
    }

    static boolean user(JsonObject a) {
        // An account is a user unless its official flag is true; an account with no flag counts as
        // a user.
        return !a.has("official") || !a.get("official").getAsBoolean();
    }

    /** Adds a record to a table of the stand-in, as another screen would have stored it. */
    static void put(String table, String json) throws Exception {
        // The records passed in use unquoted keys and single quotes, which Gson's JsonParser
        // accepts because it parses leniently.
        JsonObject row = new com.google.gson.JsonParser().parse(json).getAsJsonObject();
        Store s = store();
        synchronized (s) {
            // The id is taken and the row appended under one lock, so no other writer can slip in
            // between the two steps.
            row.addProperty("id", s.newId());
            s.table(table).add(row);
        }
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tab(Activity screen, int position) {
        ((ViewGroup) screen.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
        Ui.idle();
    }

    static Chart<?> chart(ListView list, int row) {
        // Builds a new row view with no recycled view and returns the chart that the row keeps in
        // its tag.
        return (Chart<?>) list.getAdapter().getView(row, null, list).getTag();
    }

    @Test
    public void dashboardsShowFiguresComputedFromTheStoredData() throws Exception {
        final String newcomer;
        Store s = store();
        synchronized (s) {
            // The new account is created now, so it counts as registered today, and its check-in
            // below makes it one of today's signers.
            newcomer = s.newAccount("13900000061").get("id").getAsString();
        }
        long now = System.currentTimeMillis();
        put("checkins", "{accountId: '" + newcomer + "', checkinContent: 'J61', createTime: " + now + "}");
        Ui.signIn("13800000001");
        final Activity screen = Ui.start(DataShowActivity.class);

        int users = 0, today = 0, unit = 0, signed = 0, clues = 0, twoDaysAgo = 0, referrals;
        synchronized (s) {
            for (JsonObject a : s.accounts.values()) {
                if (user(a)) {
                    users++;
                    today += time(a) >= day(0) ? 1 : 0;
                    JsonObject d = s.details.get(a.get("id").getAsString());
                    // Accounts with no details entry do not count toward the unit's figure.
                    unit += d != null && d.get("siName").getAsString().equals("城关派出所") ? 1 : 0;
                }
            }
            // The set removes duplicates, so several check-ins by one account today count as one
            // signer.
            java.util.Set<String> who = new java.util.HashSet<>();
            for (JsonObject c : s.table("checkins")) {
                if (time(c) >= day(0)) {
                    who.add(c.get("accountId").getAsString());
                }
            }
            signed = who.size();
            for (JsonObject c : s.table("clues")) {
                // Clues from the last 30 days are counted over [day(-30), day(0)), which leaves
                // out today.
                clues += time(c) >= day(-30) && time(c) < day(0) ? 1 : 0;
                twoDaysAgo += time(c) >= day(-2) && time(c) < day(-1) ? 1 : 0;
            }
            referrals = s.table("referrals").size();
        }

        // Users: the counters, the registration line (today last) and the units' ranking.
        Ui.waitFor("the counters", () -> !Ui.text(screen, R.id.tv_user_total).isEmpty());
        assertEquals(String.valueOf(users), Ui.text(screen, R.id.tv_user_total));
        assertEquals(String.valueOf(today), Ui.text(screen, R.id.tv_today_count));
        final LineChart line = (LineChart) screen.findViewById(R.id.chart);
        Ui.waitFor("the registration line", () -> line.getData() != null);
        // Entry 6, the last of the line's seven points, holds today's registrations.
        assertEquals(today, (int) line.getData().getDataSetByIndex(0).getEntryForIndex(6).getY());
        final LinearLayout units = (LinearLayout) screen.findViewById(R.id.ll_is_rank);
        Ui.waitFor("the units' ranking", () -> units.getChildCount() > 0);
        boolean listed = false;
        for (int i = 0; i < units.getChildCount(); i++) {
            // Each ranking row is a LinearLayout whose second child holds the unit name and whose
            // third holds its count.
            listed |= ((LinearLayout) units.getChildAt(i)).getChildAt(1) instanceof TextView
                    && ((TextView) ((LinearLayout) units.getChildAt(i)).getChildAt(1)).getText().toString().equals("城关派出所")
                    && ((TextView) ((LinearLayout) units.getChildAt(i)).getChildAt(2)).getText().toString().equals(String.valueOf(unit));
        }
        assertTrue(listed);

        // Clues: the pie of the last 30 days with its total, the reported clues of each of the last five days.
        tab(screen, 1);
        final ListView charts = (ListView) screen.findViewById(R.id.listView);
        // Both charts fill asynchronously, so the wait covers the pie's center text and the bars'
        // entries together.
        Ui.waitFor("the clue charts", () -> ((PieChart) chart(charts, 0)).getCenterText().length() > 0
                && chart(charts, 1).getData().getEntryCount() > 0);
        PieChart pie = (PieChart) chart(charts, 0);
        assertEquals("线索总数\n" + clues + "条", pie.getCenterText().toString());
        boolean kind = false;
        for (int i = 0; i < pie.getData().getDataSetByIndex(0).getEntryCount(); i++) {
            PieEntry e = pie.getData().getDataSetByIndex(0).getEntryForIndex(i);
            kind |= e.getLabel().equals("交通违法") && e.getY() >= 1; // seeded two days back
        }
        assertTrue(kind);
        assertTrue(twoDaysAgo > 0);
        BarChart bars = (BarChart) chart(charts, 1);
        // The assertion fixes bar 3 of the clue bars as the day before yesterday.
        assertEquals(twoDaysAgo, (int) bars.getData().getDataSetByIndex(0).getEntryForIndex(3).getY());

        // Management: today's check-ins and their share of the users, the referrals.
        tab(screen, 2);
        Ui.waitFor("the sign statistics", () -> Ui.text(screen, R.id.tv_today_sign).endsWith("人"));
        assertEquals(signed + "人", Ui.text(screen, R.id.tv_today_sign));
        // The share is truncated by the int cast; for example, 1 signer out of 8 users gives 12.5
        // and is shown as "12%".
        assertEquals((int) ((double) signed / users * 100.0) + "%", screen.findViewById(R.id.dbv_chart).getContentDescription().toString());
        Ui.waitFor("the referrals", () -> Ui.text(screen, R.id.tv_underline_count).endsWith("人"));
        assertEquals(referrals + "人", Ui.text(screen, R.id.tv_underline_count));
    }

    /** The ranking value that a board's list shows for this name, or null. */
    static String shown(RecyclerView list, String name) {
        // Boards label their rows either by phone or by name, and show their value in either
        // tvPoint or tv_count, so both options are tried.
        for (int id : new int[]{R.id.tvPhone, R.id.tv_name}) {
            View row = ContactsTest.row(list, id, name);
            if (row != null) {
                TextView value = (TextView) row.findViewById(row.findViewById(R.id.tvPoint) != null ? R.id.tvPoint : R.id.tv_count);
                return value.getText().toString();
            }
        }
        return null;
    }

    /**
     * Uses the list inside the given fragment when that fragment is attached. Otherwise, as for
     * the friend board, which is passed null, it uses the activity's own list.
     */
    static RecyclerView board(Activity screen, Class<? extends Fragment> page) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page != null && page.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.irc);
            }
        }
        return (RecyclerView) screen.findViewById(R.id.irc);
    }

    /** The account's place among the users by these values: 1 + those with more. */
    static String place(java.util.Map<String, Integer> values, String id) {
        int place = 1;
        for (int v : values.values()) {
            // Accounts with equal values share a place: for values 5, 3 and 3, an account with 3
            // gets place 2. The id must be in the map, or unboxing its null value throws.
            place += v > values.get(id) ? 1 : 0;
        }
        return String.valueOf(place);
    }

    @Test
    public void radarPersonalRanksAndBoardsFollowTheStoredData() throws Exception {
        final String me;
        Store s = store();
        synchronized (s) {
            me = s.newAccount("13900000062").get("id").getAsString();
            s.friends.put(me, new java.util.ArrayList<>(java.util.Arrays.asList("100", "101", "102")));
        }
        long now = System.currentTimeMillis();
        // The new account gets three check-ins now, and two referrals below name it as pId.
        for (int i = 0; i < 3; i++) {
            put("checkins", "{accountId: '" + me + "', checkinContent: 'J62', createTime: " + now + "}");
        }
        put("referrals", "{accountId: '101', pId: '" + me + "', createTime: " + now + "}");
        put("referrals", "{accountId: '102', pId: '" + me + "', createTime: " + now + "}");
        java.util.Map<String, Integer> signs = new java.util.HashMap<>(), friends = new java.util.HashMap<>();
        synchronized (s) {
            for (JsonObject a : s.accounts.values()) {
                if (user(a)) {
                    String id = a.get("id").getAsString();
                    signs.put(id, 0);
                    friends.put(id, s.friends.containsKey(id) ? s.friends.get(id).size() : 0);
                }
            }
            for (JsonObject c : s.table("checkins")) {
                // computeIfPresent ignores check-ins by accounts that are not users.
                signs.computeIfPresent(c.get("accountId").getAsString(), (k, v) -> v + 1);
            }
        }
        Ui.signIn("13900000062");
        final Activity mine = Ui.start(DragonAndTigerListActivity.class);
        Ui.waitFor("the personal ranks", () -> !Ui.text(mine, R.id.tv_point_ranking).isEmpty());
        assertEquals(place(signs, me), Ui.text(mine, R.id.tv_sign_ranking));
        assertEquals(place(friends, me), Ui.text(mine, R.id.tv_friend_count_ranking));
        assertEquals("--", Ui.text(mine, R.id.tv_point_ranking)); // no points yet
        final RadarChart radar = (RadarChart) mine.findViewById(R.id.chart);
        Ui.waitFor("the radar", () -> radar.getData() != null);
        // The new account has three check-ins, so an axis scaled as 100 times its value over the
        // maximum gives 300 / max; for example, a maximum of 6 gives 50.
        assertEquals(300f / java.util.Collections.max(signs.values()), radar.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        // Axis 3 scales the friend count in the same way, and the account has three friends.
        assertEquals(300f / java.util.Collections.max(friends.values()), radar.getData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0.01f);

        Ui.click(mine, R.id.tv_sign_rank);
        // Each rank label opens a board, where the account is expected to show 3 check-ins, 3
        // friends and 2 referrals.
        final RecyclerView signBoard = board(Ui.follow(mine), SignMonthRankFragment.class);
        Ui.waitFor("the sign board", () -> "3".equals(shown(signBoard, "用户0062")));
        Ui.click(mine, R.id.tv_friend_count_rank);
        final RecyclerView friendBoard = board(Ui.follow(mine), null);
        Ui.waitFor("the friend board", () -> "3".equals(shown(friendBoard, "用户0062")));
        Ui.click(mine, R.id.tv_underline_rank);
        final RecyclerView referrerBoard = board(Ui.follow(mine), RankClueMonthFragment.class);
        Ui.waitFor("the referrer board", () -> "2".equals(shown(referrerBoard, "用户0062")));
    }

    @Test
    public void clueAndReferrerBoardsSwitch() throws Exception {
        final String me;
        Store s = store();
        synchronized (s) {
            me = s.newAccount("13900000065").get("id").getAsString();
        }
        // Seeds one referral naming the new account and one clue with status 2, which counts as
        // not done.
        put("referrals", "{accountId: '100', pId: '" + me + "', createTime: " + System.currentTimeMillis() + "}");
        put("clues", "{accountId: '102', clueTypeName: 'J62类', status: 2, createTime: " + System.currentTimeMillis() + "}");
        int done = 0, todo = 0;
        synchronized (s) {
            for (JsonObject c : s.table("clues")) {
                JsonObject d = s.details.get(c.get("accountId").getAsString());
                // day(1 - dayOfMonth) is the first of this month; on the 15th, for example, it is
                // day(-14). A clue counts only when its author's details name this station.
                if (time(c) >= day(1 - LocalDate.now().getDayOfMonth()) && d != null && d.get("siName").getAsString().equals("东宝派出所")) {
                    int status = c.get("status").getAsInt();
                    // Statuses 3 and 4 count as done, and every other status counts as to do.
                    done += status == 3 || status == 4 ? 1 : 0;
                    todo += status == 3 || status == 4 ? 0 : 1;
                }
            }
        }
        Ui.signIn("13800000001");
        Activity boards = Ui.start(RankClueReferrerActivity.class);
        final RecyclerView month = board(boards, RankClueMonthFragment.class);
        Ui.waitFor("the units' clues", () -> ContactsTest.row(month, R.id.tv_name, "东宝派出所") != null);
        View unit = ContactsTest.row(month, R.id.tv_name, "东宝派出所");
        assertEquals(String.valueOf(done), text(unit, R.id.tv_done));
        assertEquals(String.valueOf(todo), text(unit, R.id.tv_todo));
        // Clicking the header switches to the other board. The same list then shows the new
        // account's referral count of 1.
        Ui.click(boards, R.id.tv_header_text);
        assertEquals("线索榜", Ui.text(boards, R.id.tv_header_text));
        Ui.waitFor("the referrer board", () -> "1".equals(shown(month, "用户0065")));
    }
}
