/*
 * Tests the attendance punch screen with the shared backend and simulated GPS. open signs in,
 * waits for the shift text to end in 12:00 and then feeds positions until the map has a location.
 * punches reads the backend's punch table under its lock and keeps the records whose JSON holds
 * the account id. Each test counts records before acting and checks how many were added. rows, tab
 * and dialogShows read the records list, switch tabs and look inside the latest dialog.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.ui.sign.activity.PunchInMapActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** Attendance punch against the station's area, the records, a make-up request. */
@RunWith(AppTestRunner.class)
public class PunchTest {

    /** Opens the punch screen as this account and waits for the map's position at the fed place (WGS84). */
    private static PunchInMapActivity open(String phone, double lat, double lng) {
        Ui.signIn(phone);
        PunchInMapActivity a = Ui.start(PunchInMapActivity.class);
        // A shift text ending in 12:00 shows that the shift has loaded before any position is fed.
        Ui.waitFor("the shift", () -> Ui.text(a, R.id.tv_punch_time_des).endsWith("12:00"));
        MapView map = (MapView) a.findViewById(R.id.mv_sign_map);
        // Feeding stops as soon as the map reports a location, so the returned screen is ready to
        // punch.
        Position.feedUntil(lat, lng, "the map's position", () -> map.getMap().getMyLocation() != null);
        return a;
    }

    /** The account's stored punch records, as text. */
    private static List<String> punches(String accountId) throws IOException {
        List<String> out = new ArrayList<>();
        BackendServer server = BackendServer.startShared();
        // Iterates while holding the store's lock, so other code that locks it cannot change the
        // table mid-read.
        synchronized (server.store) {
            for (Object r : server.store.table("punches")) {
                // Matches on the record's JSON text, so it only finds records written with no
                // spaces, as in "accountId":"102".
                if (String.valueOf(r).contains("\"accountId\":\"" + accountId + "\"")) {
                    out.add(String.valueOf(r));
                }
            }
        }
        return out;
    }

    private static void tab(Activity a, int position) {
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
        Ui.idle();
    }

    /** The records list's rows: status, time, day. */
    private static List<String> rows(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        // Only rows currently attached to the RecyclerView are read, so rows scrolled off screen
        // are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_status)).getText() + " " + ((TextView) row.findViewById(R.id.tv_time)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_date)).getText());
        }
        return out;
    }

    @Test
    public void punchInsideTheAreaThenRecordsAndMakeUp() throws IOException {
        // Counting first makes the checks below independent of records other tests left on the
        // shared backend.
        int before = punches("102").size();
        PunchInMapActivity a = open("13800000003", 31.04, 112.20); // 东宝派出所, the account's station
        Ui.click(a, R.id.ll_click_sign);
        Ui.waitForToast("打卡成功");
        Ui.click(a, R.id.ll_click_sign); // the same shift again, on the same screen
        // A second punch on the same screen is refused in a dialog, so the count below is before +
        // 1.
        assertTrue(dialogShows("您在此时间段已打卡，请勿重复") != null);
        List<String> stored = punches("102");
        assertEquals(before + 1, stored.size());
        String punch = stored.get(stored.size() - 1);
        assertTrue(punch, punch.contains("\"clockStatus\":0"));

        tab(a, 1);
        ((RefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        // The regex keeps only the digits after clockTime. Formatted as HH:mm in the default time
        // zone, a punch at 08:05 is expected as 正常签到 08:05 at the top of the records.
        long time = Long.parseLong(punch.replaceAll(".*\"clockTime\":(\\d+).*", "$1"));
        String shown = "正常签到 " + new SimpleDateFormat("HH:mm").format(time);
        Ui.waitFor("the punch in the records", () -> !rows(a).isEmpty() && rows(a).get(0).startsWith(shown));

        tab(a, 2);
        Ui.type(a, R.id.s_et_reason, "外出办案，补签下班");
        Ui.click(a, R.id.s_rb_off);
        Ui.click(a, R.id.s_btn_submit);
        Ui.waitForToast("补卡申请已提交");
        // The request shows in the records as 补签申请中 and is stored as a second record with
        // clockStatus 1, clockShift 1 and the typed reason.
        Ui.waitFor("the make-up request in the records", () -> rows(a).toString().contains("补签申请中"));
        assertTrue(punches("102").toString().contains("\"clockStatus\":1,\"clockShift\":1,\"clockContent\":\"外出办案，补签下班\""));

        PunchInMapActivity again = Ui.start(PunchInMapActivity.class); // today's punch is known: a second one is refused
        Ui.waitFor("the shift", () -> Ui.text(again, R.id.tv_punch_time_des).endsWith("12:00"));
        // Clicking repeats on each poll until the refusal dialog appears. The count afterwards
        // shows that none of these clicks stored a punch.
        Ui.waitFor("today's punch", () -> {
            Ui.click(again, R.id.ll_click_sign);
            return dialogShows("您在此时间段已打卡，请勿重复") != null;
        });
        assertEquals(before + 2, punches("102").size());
    }

    /** The latest dialog's view with this text, or null. */
    private static View dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void punchBeforeThePositionArrivesIsRefused() throws IOException {
        int before = punches("101").size();
        Ui.signIn("13800000002");
        PunchInMapActivity a = Ui.start(PunchInMapActivity.class);
        // No position is fed in this test, so the map has no location when the button is clicked.
        // The punch is refused and no record is added.
        Ui.waitFor("the shift", () -> Ui.text(a, R.id.tv_punch_time_des).endsWith("12:00"));
        Ui.click(a, R.id.ll_click_sign);
        assertTrue(dialogShows("您在此时间或地点无法打卡") != null);
        assertEquals(before, punches("101").size());
    }

    @Test
    public void punchOutsideTheAreaIsRefusedAndOffersAMakeUp() throws IOException {
        int before = punches("101").size();
        PunchInMapActivity a = open("13800000002", 31.06, 112.23); // 2 km from 城关派出所
        Ui.click(a, R.id.ll_click_sign);
        assertTrue(dialogShows("您在此时间或地点无法打卡") != null);
        // The refusal dialog's 申请补卡 button switches to the make-up form, whose submit button must
        // then be shown, and still no record is stored.
        dialogShows("申请补卡").performClick();
        Ui.idle();
        assertTrue(a.findViewById(R.id.s_btn_submit).isShown());
        assertEquals(before, punches("101").size());
    }
}
