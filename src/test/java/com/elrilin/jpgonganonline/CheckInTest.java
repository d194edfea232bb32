/*
 * Drives the check-in screen and its footprints tab against the shared backend. open() goes from
 * MainActivity's footprints entry to SignInActivity, and Position.feedUntil supplies coordinates
 * until the screen's map reports a location. The first test passes a fix with an address straight
 * to SignInFragment's onLocationChanged, then checks the success toast, the stored checkins row,
 * the repeat-tap throttle, today's count and the marker on the footprints map. The second test
 * leaves the address out and expects a refusal with no stored row. Remarks carry
 * System.nanoTime(), so rows from earlier tests in the same store cannot match.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SignInActivity;
import com.elrilin.jpgonganonline.ui.main.fragment.SignInFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/**
 * The check-in screen shows the fed position on its map, posts a check-in at it and counts
 * today's; the footprints tab lists the stored check-ins and marks them on its map. The address of a
 * check-in comes from AMap's reverse geocoding, a web service that cannot be had here: the test hands
 * it in, and without it the app refuses.
 */
@RunWith(AppTestRunner.class)
public class CheckInTest {

    /**
     * Renders the whole checkins table of the shared backend as one string, so callers can search
     * it for a remark by substring rather than field by field.
     */
    private static String stored() throws IOException {
        return String.valueOf(BackendServer.startShared().store.table("checkins"));
    }

    /**
     * The caller must sign in first. The tv_zuji click has to lead to a SignInActivity, or the
     * assertion stops the test before any map lookup.
     */
    private static Activity open() {
        MainActivity main = Ui.start(MainActivity.class);
        main.findViewById(R.id.tv_zuji).performClick();
        Activity signIn = Ui.follow(main);
        assertTrue(signIn instanceof SignInActivity);
        return signIn;
    }

    @Test
    public void checkInFromTheScreenIsStoredListedAndMarked() throws IOException {
        Ui.signIn("13800000003");
        Activity signIn = open();
        MapView signMap = (MapView) signIn.findViewById(R.id.mv_sign_map);
        // These coordinates, 31.03 and 112.21, are the ones asserted later on the stored row and
        // on the footprints marker, so they must stay the same in all three places.
        Position.feedUntil(31.03, 112.21, "the map's position", () -> signMap.getMap().getMyLocation() != null);
        // Stands in for AMap's reverse geocoding, a web service that cannot be had: the listener that
        // SignInFragment registered gets the fix at the position with the address it would name.
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.03);
        fix.setLongitude(112.21);
        // Error code 0 is AMapLocation's success code; with the address also set, the fragment has
        // both the position and the name a check-in needs.
        fix.setErrorCode(0);
        fix.setAddress("泉口社区警务室");
        // Each SignInFragment attached to the activity receives the fix. If none were attached, no
        // address would reach the screen and the success toast awaited below would never come.
        for (Fragment f : ((FragmentActivity) signIn).getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInFragment) {
                ((SignInFragment) f).onLocationChanged(fix);
            }
        }
        // The nanoTime suffix makes the remark unique, so the lookup by checkinContent finds this
        // run's row and not one left by another test.
        String remark = "走访商户" + System.nanoTime();
        Ui.type(signIn, R.id.ed_affair, remark);
        Ui.click(signIn, R.id.ll_click_sign);
        Ui.waitForToast("签到成功");
        // ClueTest.stored matches checkinContent exactly. get(0) throws if the success toast
        // appeared but no row with this remark was written.
        JsonObject stored = ClueTest.stored("checkins", "checkinContent", remark).get(0);
        assertEquals("泉口社区警务室", stored.get("checkinAddress").getAsString());
        assertEquals(112.21, stored.get("checkinLongitude").getAsDouble(), 1e-9);
        assertEquals(31.03, stored.get("checkinLatitude").getAsDouble(), 1e-9);
        // A second tap straight after a success must be throttled: the toast ends with the
        // wait-before-retrying text instead of posting again.
        Ui.click(signIn, R.id.ll_click_sign);
        assertTrue(Ui.lastToast().endsWith("秒后可再次签到"));
        // Today's count only shows once rl_sign_root is visible and the warning is hidden. The
        // check is >= 1 rather than == 1 because the same account may have checked in during an
        // earlier test.
        Ui.waitFor("today's count", () -> signIn.findViewById(R.id.rl_sign_root).isShown());
        assertFalse(signIn.findViewById(R.id.tv_sign_warning).isShown());
        assertTrue(Integer.parseInt(Ui.text(signIn, R.id.tv_sign_count)) >= 1);

        ((ViewGroup) signIn.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Child 1 of the tab layout is the records page; its title confirms the switch happened
        // before the list is searched.
        Ui.idle();
        assertEquals("记录", Ui.text(signIn, R.id.tv_main_title));
        View list = signIn.findViewById(R.id.iRecyclerView);
        Ui.waitFor("the check-in listed", () -> HomeHubTest.withText(list, remark) != null);
        // withText returns the text view, and its parent is the row, which also holds the address
        // view checked next.
        View row = (View) HomeHubTest.withText(list, remark).getParent();
        assertEquals("泉口社区警务室", ((TextView) row.findViewById(R.id.tv_sign_address)).getText().toString());
        MapView map = (MapView) signIn.findViewById(R.id.mv_mapView);
        // The footprints map is a separate MapView, so it needs its own position feed before its
        // screen markers are read.
        Position.feedUntil(31.03, 112.21, "the footprints map at the position", () -> map.getMap().getMyLocation() != null);
        // marked is OR-ed over every screen marker. The test passes if any one marker has the 标记点
        // title and sits exactly at 31.03, 112.21.
        boolean marked = false;
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            marked |= "标记点".equals(marker.getTitle()) && marker.getPosition().equals(new LatLng(31.03, 112.21));
        }
        assertTrue(marked);
    }

    @Test
    public void positionShowsButWithoutAnAddressTheCheckInIsRefused() throws IOException {
        Ui.signIn("13800000001");
        Activity signIn = open();
        MapView map = (MapView) signIn.findViewById(R.id.mv_sign_map);
        // Longitude 112.2 differs slightly from the first test's value; the latitude check below
        // allows 0.01 either way.
        Position.feedUntil(31.03, 112.2, "the map's position", () -> map.getMap().getMyLocation() != null);
        assertEquals(31.03, map.getMap().getMyLocation().getLatitude(), 0.01);

        // The remark is far longer than 60 characters: a 2-character prefix, then the nanoTime
        // digits, then 70 digits (seven runs of 0–9). The field therefore keeps only the first 60
        // and raises the limit toast.
        String remark = "签到" + System.nanoTime() + "0123456789012345678901234567890123456789012345678901234567890123456789";
        Ui.type(signIn, R.id.ed_affair, remark);
        assertEquals(remark.substring(0, 60), Ui.text(signIn, R.id.ed_affair));
        assertEquals("字数不可超过60字", Ui.lastToast());

        // No fix with an address was given to the fragment, so the tap ends in the
        // location-failure toast and nothing is posted.
        Ui.click(signIn, R.id.ll_click_sign);
        assertEquals("位置获取失败，请稍后再试", Ui.lastToast());
        // The first 20 characters already include the nanoTime digits, so a row from any other run
        // cannot match this search.
        assertFalse(stored().contains(remark.substring(0, 20)));
    }
}
