/*
 * Drives the settings area through Robolectric against the shared back-end store. One test logs
 * out and checks three things: the queued behaviour record reaches the back end, the local log-in
 * state and IM user are cleared, and a password log-in then restores the state. The other test
 * walks the about, feedback, customer-service, share and operation-manual screens. Each step
 * clicks a view, follows the activity that the click started, and idles or polls the main looper
 * until the result shows.
 */
package com.elrilin.jpgonganonline;

import static com.elrilin.jpgonganonline.Ui.answerDialog;
import static com.elrilin.jpgonganonline.ProfileTest.find;
import static com.elrilin.jpgonganonline.ProfileTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.db.UserBehaviorBean;
import com.elrilin.jpgonganonline.ui.main.activity.AboutActivity;
import com.elrilin.jpgonganonline.ui.main.activity.LoginActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.OperationGuideActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SettingActivity;
import com.elrilin.jpgonganonline.ui.main.activity.ShareActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SpeedyLoginActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SplashActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SuggestActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;


import io.rong.imlib.RongIMClient;

/** Log out; settings, about, feedback, share and the operation manual. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Returns true at the first row of the "behaviors" table whose "type" equals the given text,
     * and false for an empty table. The whole scan holds the store's lock because the back end
     * adds rows from other threads.
     */
    static boolean uploaded(String type) {
        synchronized (store()) {
            for (JsonObject row : store().table("behaviors")) {
                if (type.equals(row.get("type").getAsString())) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void logOutSendsTheBehaviourAndClearsTheLogin() {
        String id = ProfileTest.newUser("13906000801");
        synchronized (store()) {
            // Gives the account a password so the log-in form at the end of the test can sign in
            // with the same value.
            store().byId(id).addProperty("pwd", "jm123456");
        }
        // Queues one local behaviour record whose type embeds the user id, so the upload check
        // matches this test's record and no other in the shared store.
        JPUsersInfoManager.getInstance().insertUserBehavior(new UserBehaviorBean("b" + id, 1L, "查看了线索" + id, 0, 1));
        // Marks the IM client as signed in, so the later null check shows that log-out cleared it.
        RongIMClient.getInstance().setCurrentUserId(id);
        MainActivity main = ProfileTest.openMain();
        Ui.click(main, R.id.rcv_setting);
        Activity settings = Ui.follow(main);
        assertEquals(SettingActivity.class, settings.getClass());
        Ui.click(settings, R.id.bt_exit);
        // Null text means the exit dialog only gets its confirm button clicked.
        answerDialog(null, "确定");

        // The default of 1 would fail the check if the key were missing; only a stored 2 passes.
        assertEquals(2, (int) AppSharePreferenceMgr.get(settings, "sp_login_state", 1));
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        // The upload runs off the main thread, so this polls for up to 10 seconds.
        Ui.waitFor("the behaviour records sent", () -> uploaded("查看了线索" + id));
        JPUsersInfoManager.getInstance().openDB();
        assertTrue(JPUsersInfoManager.getInstance().getUserBehaviorList().isEmpty());
        // A fresh splash start now routes to the quick log-in screen, so the logged-out state
        // outlasts the finished activities.
        assertEquals(SpeedyLoginActivity.class.getName(), shadowOf(Ui.start(SplashActivity.class)).getNextStartedActivity().getComponent().getClassName());

        Activity sms = Ui.follow(settings);
        assertEquals(SpeedyLoginActivity.class, sms.getClass());
        Ui.click(sms, R.id.tv_normal_login);
        Activity login = Ui.follow(sms);
        assertEquals(LoginActivity.class, login.getClass());
        Ui.type(login, R.id.et_phone, "13906000801");
        Ui.type(login, R.id.et_mima, "jm123456");
        Ui.click(login, R.id.tv_login);
        LoginTest.waitForMain(login);
        // The default of 2 makes only a stored 1 pass.
        assertEquals(1, (int) AppSharePreferenceMgr.get(login, "sp_login_state", 2));
    }

    @Test
    public void settingsAboutFeedbackShareAndManual() throws Exception {
        ProfileTest.newUser("13906000802");
        MainActivity main = ProfileTest.openMain();
        Ui.click(main, R.id.rcv_setting);
        Activity settings = Ui.follow(main);

        Ui.click(settings, R.id.rcv_about_us);
        Activity about = Ui.follow(settings);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("当前版本：1.0", Ui.text(about, R.id.tvVersion));
        Ui.click(about, R.id.rcv_new_version);
        assertEquals("当前已是最新版本", Ui.lastToast());

        Ui.click(settings, R.id.rcv_suggest);
        Activity suggest = Ui.follow(settings);
        assertEquals(SuggestActivity.class, suggest.getClass());
        Ui.type(suggest, R.id.et_suggest, "希望增加夜间模式");
        Ui.click(suggest, R.id.tv_right_text);
        assertEquals("提交成功", Ui.lastToast());
        assertTrue(suggest.isFinishing());

        Ui.click(settings, R.id.rcv_opinion);
        // Customer service opens the chat through an implicit intent, so the check uses its data
        // string rather than a class.
        Intent chat = shadowOf(settings).getNextStartedActivity();
        assertTrue(chat.getDataString(), chat.getDataString().contains("conversation/customer_service"));

        Ui.click(main, R.id.rcv_aboutus);
        Activity share = Ui.follow(main);
        assertEquals(ShareActivity.class, share.getClass());
        ImageView qr = (ImageView) share.findViewById(R.id.iv_erweima);
        // The QR image is set later, so this waits until the view holds a bitmap before decoding
        // it.
        Ui.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals("https://www.pgyer.com/eHj1", ProfileTest.decodeQr(qr));

        Ui.click(main, R.id.rcv_operation_manual);
        Activity manual = Ui.follow(main);
        assertEquals(OperationGuideActivity.class, manual.getClass());
        // Takes the first WebView in the decor tree and reads the last URL it loaded.
        String page = shadowOf((WebView) find(manual.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl();
        assertEquals(manual.getString(R.string.web_host) + "temp/operationManual/", page);
        // Checks that the page served at that URL contains the manual's title.
        assertTrue(DiscoverTest.served(page).contains("操作手册"));
    }
}
