/*
 * Drives the police map and the sign map screens in the test runner. Each test starts its activity
 * and feeds GPS positions through Position.feedUntil until the AMap reports a location of its own,
 * then checks it to within 0.05 degrees. The police map test also clicks the map's three buttons
 * and expects the last one to toast that the feature is not open.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.ui.main.activity.MapActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MapLocationSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The police map shows the device's position and the markers around it; the sign map keeps the fix. */
@RunWith(AppTestRunner.class)
public class PoliceMapTest {

    @Test
    public void policeMapShowsThePositionAndMarkers() {
        MapActivity map = Ui.start(MapActivity.class);
        final AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Feeding stops once getMyLocation is non-null, so the next line can read the location
        // without a null check.
        Position.feedUntil(30.95, 112.20, "the map's own position", () -> aMap.getMyLocation() != null);
        Location me = aMap.getMyLocation();
        assertEquals(30.95, me.getLatitude(), 0.05);
        assertEquals(112.20, me.getLongitude(), 0.05);
        Ui.click(map, R.id.iv_police_car); // the cars around the position
        Ui.click(map, R.id.iv_police_office);
        Ui.click(map, R.id.tv_wolaiban);
        // Only the last toast is checked, so the two earlier clicks only have to run without
        // throwing.
        assertEquals("暂未开通", Ui.lastToast());
    }

    @Test
    public void signMapKeepsTheLatestFix() {
        final MapLocationSignActivity sign = Ui.start(MapLocationSignActivity.class);
        final AMap aMap = ((MapView) sign.findViewById(R.id.mapView)).getMap();
        Position.feedUntil(30.95, 112.20, "the sign map's position", () -> aMap.getMyLocation() != null);
        assertEquals(30.95, aMap.getMyLocation().getLatitude(), 0.05);
    }
}
