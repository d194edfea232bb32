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
import java.util.ArrayList;
import java.util.List;

/** J27: attendance punch against the station's area, the records, a make-up request. */
@RunWith(AppTestRunner.class)
public class PunchTest {

    /** Opens the punch screen as this account and waits for the map's position at the fed place (WGS84). */
    private static PunchInMapActivity open(String phone, double lat, double lng) {
        Ui.signIn(phone);
        PunchInMapActivity a = Ui.start(PunchInMapActivity.class);
        Ui.waitFor("the shift", () -> Ui.text(a, R.id.tv_punch_time_des).endsWith("12:00"));
        MapView map = (MapView) a.findViewById(R.id.mv_sign_map);
        Position.feedUntil(lat, lng, "the map's position", () -> map.getMap().getMyLocation() != null);
        return a;
    }

    /** The account's stored punch records, as text. */
    private static List<String> punches(String accountId) throws IOException {
        List<String> out = new ArrayList<>();
        BackendServer server = BackendServer.startShared();
        synchronized (server.store) {
            for (Object r : server.store.table("punches")) {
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
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_status)).getText() + " " + ((TextView) row.findViewById(R.id.tv_time)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_date)).getText());
        }
        return out;
    }

    @Test
    public void punchInsideTheAreaThenRecordsAndMakeUp() throws IOException {
        int before = punches("102").size();
        PunchInMapActivity a = open("13800000003", 31.04, 112.20); // 东宝派出所, the account's station
        Ui.click(a, R.id.ll_click_sign);
        Ui.waitForToast("打卡成功");
        List<String> stored = punches("102");
        assertEquals(before + 1, stored.size());
        String punch = stored.get(stored.size() - 1);
        assertTrue(punch, punch.contains("\"clockStatus\":0"));

        tab(a, 1);
        ((RefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        Ui.waitFor("the punch in the records", () -> rows(a).size() == before + 1 && rows(a).get(0).startsWith("正常签到"));
        long time = Long.parseLong(punch.replaceAll(".*\"clockTime\":(\\d+).*", "$1"));
        assertTrue(rows(a).get(0), rows(a).get(0).contains(new java.text.SimpleDateFormat("HH:mm").format(time)));

        tab(a, 2);
        Ui.type(a, R.id.s_et_reason, "外出办案，补签下班");
        Ui.click(a, R.id.s_rb_off);
        Ui.click(a, R.id.s_btn_submit);
        Ui.waitForToast("补卡申请已提交");
        Ui.waitFor("the make-up request in the records", () -> rows(a).toString().contains("补签申请中"));
        assertTrue(punches("102").toString().contains("\"clockStatus\":1,\"clockShift\":1,\"clockContent\":\"外出办案，补签下班\""));
    }

    @Test
    public void punchOutsideTheAreaIsRefusedAndOffersAMakeUp() throws IOException {
        int before = punches("101").size();
        PunchInMapActivity a = open("13800000002", 31.06, 112.23); // 2 km from 城关派出所
        Ui.click(a, R.id.ll_click_sign);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        dialog.findViewsWithText(found, "您在此时间或地点无法打卡", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.clear();
        dialog.findViewsWithText(found, "申请补卡", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Ui.idle();
        assertTrue(a.findViewById(R.id.s_btn_submit).isShown());
        assertEquals(before, punches("101").size());
    }
}
