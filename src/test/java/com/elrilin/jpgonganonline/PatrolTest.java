/*
 * Tests patrols by feeding positions through Position and comparing the distance the app shows
 * with a haversine sum worked out here. The records the app uploads are read back from
 * BackendServer tables by stored, which matches each record's text against a substring while
 * holding the store's lock. The first test starts, walks and submits a patrol, then checks the
 * patrol count and the history. The second test opens a pre-seeded patrol's history row and its
 * map detail.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolActivity;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolDetailMapActivity;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolHistoryActivity;
import com.elrilin.jpgonganonline.ui.patrol.activity.PatrolResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Patrol with the fed positions, patrol history and its track. */
@RunWith(AppTestRunner.class)
public class PatrolTest {

    /** The stand-in's records of this table that contain the given text. */
    private static List<String> stored(String table, String text) throws IOException {
        // The loop holds the lock on server.store, so it lines up with any other code that locks
        // the same store. Each record is matched through its String.valueOf form.
        List<String> out = new ArrayList<>();
        BackendServer server = BackendServer.startShared();
        synchronized (server.store) {
            for (Object r : server.store.table(table)) {
                if (String.valueOf(r).contains(text)) {
                    out.add(String.valueOf(r));
                }
            }
        }
        return out;
    }

    private static int distance(Activity a) {
        // Keeps only the digits and dots of tv_distance and reads the number as kilometres, so
        // 0.443 becomes 443. It returns -1 while no digits are shown, so a poll waiting for 0 or
        // for growth cannot pass early.
        String text = Ui.text(a, R.id.tv_distance).replaceAll("[^0-9.]", "");
        return text.isEmpty() ? -1 : (int) Math.round(Double.parseDouble(text) * 1000);
    }

    /** Metres between two points, as the patrol screen counts them. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        // Haversine on a sphere of radius 6378137 m. Here a and b are the latitude and longitude
        // differences in radians, and the result is 2R times the asin of the square root of the
        // haversine term.
        double a = Math.toRadians(lat1 - lat2);
        double b = Math.toRadians(lng1 - lng2);
        return 2 * 6378137 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2)));
    }

    @Test
    public void patrolAddsUpTheFedTrackAndIsSubmitted() throws IOException {
        Ui.signIn("13800000003");
        int before = stored("patrols", "\"accountId\":\"102\"").size(); // started and submitted
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_xunluo);
        Activity patrol = Ui.follow(main);
        assertTrue(patrol instanceof PatrolActivity);
        Ui.waitFor("the patrol count", () -> !Ui.text(patrol, R.id.tv_patrol_count).isEmpty());
        String count = Ui.text(patrol, R.id.tv_patrol_count);
        AMap map = ((MapView) patrol.findViewById(R.id.map)).getMap();
        double[][] track = {{31.0300, 112.2000}, {31.0310, 112.2010}, {31.0330, 112.2010}};
        // Positions are fed until the map reports a my-location fix, and only then is the start
        // button pressed.
        Position.feedUntil(track[0][0], track[0][1], "the first position", () -> map.getMyLocation() != null);

        Ui.click(patrol, R.id.tv_begin_patrol);
        assertEquals("结束巡逻", Ui.text(patrol, R.id.tv_begin_patrol));
        // The first point is fed again until the distance reads 0 and the backend holds one more
        // patrol for account 102 than before, which confirms the start was recorded.
        Position.feedUntil(track[0][0], track[0][1], "the patrol's start", () -> distance(patrol) == 0
                && stored("patrols", "\"accountId\":\"102\"").size() == before + 1);
        double expected = 0;
        // For each later point, the segment's haversine length is added to expected and the point
        // is fed until the display grows past its last value.
        for (int i = 1; i < track.length; i++) {
            final int last = distance(patrol);
            expected += metres(track[i - 1][0], track[i - 1][1], track[i][0], track[i][1]);
            Position.feedUntil(track[i][0], track[i][1], "the next position", () -> distance(patrol) > last);
        }
        // With this track the first segment is about 147 m and the second about 223 m, for a total
        // of about 370. The tolerance is 3 per point, 9 m in all.
        int walked = distance(patrol);
        assertEquals(expected, walked, 3 * track.length); // the map coordinates are shifted a little, each segment cut to whole metres

        Ui.click(patrol, R.id.tv_begin_patrol);
        Activity result = Ui.follow(patrol);
        assertTrue(result instanceof PatrolResultActivity);
        // The result screen must show the same distance in kilometres as Java prints the double,
        // for example 369 shown as 0.369公里.
        assertEquals(walked / 1000d + "公里", Ui.text(result, R.id.tv_distance));
        // This patrol lasts well under a minute, so its duration shows as zero hours and zero
        // minutes.
        assertEquals("0小时0分钟", Ui.text(result, R.id.tv_time));
        Ui.type(result, R.id.et_result, "泉口社区巡逻，一切正常");
        Ui.click(result, R.id.tv_upload);
        Ui.waitForToast("提交成功");
        String stored = stored("patrols", "泉口社区巡逻，一切正常").get(0);
        assertTrue(stored, stored.contains("\"patrolDistance\":" + walked));
        // A regex pulls the patrolId value out of the matched record's text, and that id is then
        // used to look up the stored track points.
        String id = stored.replaceAll(".*\"patrolId\":\"(\\d+)\".*", "$1");
        // Each fed point after the start is expected among the patrol's positions, so at least
        // track.length - 1, that is 2, must be stored.
        Ui.waitFor("the track's points", () -> stored("patrolPositions", "\"patrolId\":\"" + id + "\"").size() >= track.length - 1);

        Activity again = Ui.start(PatrolActivity.class);
        // The patrol count read before the start must rise by exactly one.
        Ui.waitFor("the count gone up", () -> Ui.text(again, R.id.tv_patrol_count).equals(String.valueOf(Integer.parseInt(count) + 1)));
        Ui.click(again, R.id.ll_patrol_root);
        RecyclerView history = (RecyclerView) Ui.follow(again).findViewById(R.id.iRecyclerView);
        Ui.waitFor("the new patrol first in the history", () -> firstRow(history) != null
                && ((TextView) firstRow(history).findViewById(R.id.tv_distance)).getText().toString().equals("有效距离：" + walked / 1000.0 + "公里"));
    }

    /**
     * Returns the first laid-out child that holds a tv_distance view, skipping children without
     * one. It returns null while no such row is bound.
     */
    private static View firstRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_distance) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void historyListsThePatrolsAndTheDetailDrawsTheTrack() {
        Ui.signIn("13800000002");
        PatrolActivity patrol = Ui.start(PatrolActivity.class);
        Ui.click(patrol, R.id.ll_patrol_root);
        Activity history = Ui.follow(patrol);
        assertTrue(history instanceof PatrolHistoryActivity);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.iRecyclerView);
        Ui.waitFor("the patrols", () -> firstRow(list) != null);
        View row = firstRow(list);
        // The seeded patrol for this account is 443 m. It shows as 0.443公里 in the list and as 443米
        // on the detail screen.
        assertEquals("有效距离：0.443公里", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        row.findViewById(R.id.ll_root).performClick();
        Activity detail = Ui.follow(history);
        assertTrue(detail instanceof PatrolDetailMapActivity);
        assertEquals("443米", Ui.text(detail, R.id.tv_distance));
        assertEquals("东门社区夜巡，未见异常", Ui.text(detail, R.id.tv_zongjie));
        AMap map = ((MapView) detail.findViewById(R.id.mapView)).getMap();
        // the camera goes to the track's first point, where its start marker shows
        Ui.waitFor("the track", () -> Math.abs(map.getCameraPosition().target.latitude - 31.0282) < 1e-5 && map.getMapScreenMarkers().size() == 1);
        // The longitude is checked only after the wait, because by then the camera has reached the
        // track's first point.
        assertEquals(112.1961, map.getCameraPosition().target.longitude, 1e-5);
    }
}
