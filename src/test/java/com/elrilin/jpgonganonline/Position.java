package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Gives the device a GPS position as the host does: Position.feedUntil(lat, lng, "what", () -> cond)
 * feeds fixes while the clock moves until cond holds (AMap reports its map coordinates, shifted a little).
 */
public final class Position {
    private Position() {
    }

    /** Feeds GPS fixes at (lat, lng), moving the main looper's clock, until done holds. */
    public static void feedUntil(double lat, double lng, String what, Callable<Boolean> done) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!done.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(lat);
                fix.setLongitude(lng);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                device.simulateLocation(fix);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
