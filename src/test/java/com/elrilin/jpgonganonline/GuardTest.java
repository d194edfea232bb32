/*
 * Runs one end-to-end guardian scenario. A signed-in user opens the guard screen from the main
 * screen and is refused when starting without a guardian. The user then picks a guardian from a
 * searchable contact list in ChooseGuardActivity and starts a one-minute countdown on the map
 * screen. The chooser's result is handed back to the guard screen by the test itself through
 * receiveResult. The main looper's clock is advanced rather than waited on, so the call intent
 * shows up without real delay.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.elrilin.jpgonganonline.ui.main.activity.ChooseGuardActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyGuardActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MyGuardMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

/** My guardian: a guardian picked from the device's contacts is called when the minutes run out. */
@RunWith(AppTestRunner.class)
public class GuardTest {

    @Test
    public void pickGuardianFromContactsThenCountDownAndCall() {
        Ui.signIn("13800000003");
        Contacts.onDevice();
        MainActivity main = Ui.start(MainActivity.class);
        main.findViewById(R.id.tv_wodeshouhu).performClick();
        Activity guard = Ui.follow(main);
        assertTrue(guard instanceof MyGuardActivity);
        // The other tab is only checked for its refusal toast.
        Ui.click(guard, R.id.tvTabTa);
        assertEquals("暂未开通", Ui.lastToast());

        // Starting before a guardian is chosen must fail with a prompt, so this click has to come
        // before the pick.
        Ui.click(guard, R.id.s_btn_start);
        assertEquals("请选择守护人", Ui.lastToast());
        Ui.click(guard, R.id.s_tv_guardian);
        // The pick intent is kept because receiveResult must later be given the same intent the
        // guard screen started.
        Intent pick = shadowOf(guard).getNextStartedActivity();
        Activity choose = Ui.follow(guard, pick);
        assertTrue(choose instanceof ChooseGuardActivity);
        // The row holding the name also carries the letter view, which must show that name's
        // initial.
        View first = (View) HomeHubTest.withText(choose.getWindow().getDecorView(), "Anna").getParent();
        assertEquals("A", ((TextView) first.findViewById(R.id.tv_letter_f)).getText().toString());
        Ui.click(choose, R.id.iv_search);
        Ui.type(choose, R.id.et_search, "张");
        View row = (View) HomeHubTest.withText(choose.findViewById(R.id.irc), "张晓").getParent();
        assertEquals("13800000003", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        row.findViewById(R.id.btn_choosed).performClick();
        assertTrue(choose.isFinishing());
        // The chooser ends with result code 308, and the test replays that code and its result
        // intent into the guard screen.
        assertEquals(308, shadowOf(choose).getResultCode());
        shadowOf(guard).receiveResult(pick, 308, shadowOf(choose).getResultIntent());
        // The guardian field shows the name and the phone separated by two spaces.
        assertEquals("张晓  13800000003", Ui.text(guard, R.id.s_tv_guardian));

        Ui.type(guard, R.id.s_et_minutes, "1");
        Ui.click(guard, R.id.s_btn_start);
        Activity map = Ui.follow(guard);
        assertTrue(map instanceof MyGuardMapActivity);
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // Position fixes are fed until the map reports its own location, so the title check runs
        // against a located map.
        Position.feedUntil(30.6, 114.3, "the guard map's position", () -> mapView.getMap().getMyLocation() != null);
        // The pattern accepts 00:00:00 to 00:00:59, since less than the minute has passed. The
        // title text doubles as the failure message.
        assertTrue(Ui.text(map, R.id.tv_main_title), Ui.text(map, R.id.tv_main_title).matches("00:00:[0-5]\\d"));
        assertTrue(shadowOf(map).getNextStartedActivity() == null);
        // Advancing the clock by 61 seconds, one past the one-minute setting, lets the countdown
        // expire; only then must a call to the guardian be started and the map close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        assertTrue(map.isFinishing());
    }
}
