package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertTrue;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.ui.sign.activity.PunchInMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J27: attendance punch. */
@RunWith(AppTestRunner.class)
public class PunchTest {

    @Test
    public void positionReachesTheMap() {
        Ui.signIn("13800000002");
        PunchInMapActivity a = Ui.start(PunchInMapActivity.class);
        MapView map = (MapView) a.findViewById(R.id.mv_sign_map);
        Position.feedUntil(30.0, 120.0, "the map's position", () -> map.getMap().getMyLocation() != null);
    }
}
