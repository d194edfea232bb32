/*
 * Tests SMS-code and password log-in against the shared BackendServer, reading the issued codes
 * straight out of its store. The tests type and click through the Ui helper, then wait either for
 * a toast text or for MainActivity as the next started activity. Last, they read the preferences
 * that the log-in wrote. openPasswordLogin and waitForMain are the shared steps for these flows.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.elrilin.jpgonganonline.db.JPUsersInfoManager;
import com.elrilin.jpgonganonline.ui.main.activity.LoginActivity;
import com.elrilin.jpgonganonline.ui.main.activity.MainActivity;
import com.elrilin.jpgonganonline.ui.main.activity.SpeedyLoginActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/** Log in by SMS code and by password; wrong input is refused with the app's message. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * Reads the code the shared backend has stored for this phone. Callers poll it until it is
     * non-null and then type it into the screen.
     */
    static String smsCode(String phone) throws IOException {
        return BackendServer.startShared().store.smsCodes.get(phone);
    }

    /** Waits until the screen opens the main screen. */
    static void waitForMain(final Activity from) {
        Ui.waitFor("MainActivity", () -> {
            // peek leaves the intent queued, so polling does not use it up and a later
            // getNextStartedActivity still sees it.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    /** The password log-in as the app opens it: from the SMS log-in screen. */
    static Activity openPasswordLogin() {
        SpeedyLoginActivity sms = Ui.start(SpeedyLoginActivity.class);
        Ui.click(sms, R.id.tv_normal_login);
        Activity login = Ui.follow(sms);
        assertEquals(LoginActivity.class, login.getClass());
        // The forgot-password link is clicked too, which leaves a started intent queued on the
        // returned activity for the caller to deal with.
        Ui.click(login, R.id.tv_forget_pwd);
        return login;
    }

    @Test
    public void smsLoginCreatesTheAccountAndOpensMain() throws IOException {
        SpeedyLoginActivity login = Ui.start(SpeedyLoginActivity.class);
        Ui.type(login, R.id.et_phone, "13900000011");
        Ui.click(login, R.id.tv_get_code);
        Ui.waitFor("an SMS code", () -> smsCode("13900000011") != null);
        String code = smsCode("13900000011");
        Ui.type(login, R.id.et_yanzhengma, code);
        Ui.click(login, R.id.tv_login);
        waitForMain(login);
        // The default 2 differs from the expected 1, so this check fails unless the log-in stored
        // state 1.
        assertEquals(1, (int) AppSharePreferenceMgr.get(login, "sp_login_state", 2));
        assertEquals("13900000011", AppSharePreferenceMgr.get(login, "sp_user_phone", ""));
        String id = (String) AppSharePreferenceMgr.get(login, "sp_user_id", "");
        // The expected name ends in the last four digits of the phone that was used.
        assertEquals("用户0011", JPUsersInfoManager.getInstance().getUserInfoById(id).getName());

        AppSharePreferenceMgr.put(login, "sp_login_state", 2); // logged out: a code is good once
        SpeedyLoginActivity again = Ui.start(SpeedyLoginActivity.class);
        // The phone field must come prefilled from the stored sp_user_phone.
        assertEquals("13900000011", Ui.text(again, R.id.et_phone));
        Ui.type(again, R.id.et_yanzhengma, code);
        Ui.click(again, R.id.tv_login);
        Ui.waitForToast("验证码错误");
    }

    @Test
    public void smsLoginRefusesBadInput() throws IOException {
        SpeedyLoginActivity login = Ui.start(SpeedyLoginActivity.class);
        Ui.click(login, R.id.tv_login);
        // An empty phone is refused with a toast at once, so the test can check it without
        // waiting.
        assertEquals(login.getString(R.string.phone_number_is_null), Ui.lastToast());
        // Seven digits is too short for a phone number, so no code is requested.
        Ui.type(login, R.id.et_phone, "1234567");
        Ui.click(login, R.id.tv_get_code);
        assertEquals("请输入正确手机号", Ui.lastToast());
        Ui.type(login, R.id.et_phone, "13900000012");
        Ui.click(login, R.id.tv_get_code);
        Ui.waitFor("an SMS code", () -> smsCode("13900000012") != null);
        // A code that does not match the issued one must be refused by the backend.
        Ui.type(login, R.id.et_yanzhengma, "1");
        Ui.click(login, R.id.tv_login);
        Ui.waitForToast("验证码错误");
    }

    @Test
    public void passwordLogin() {
        Activity login = openPasswordLogin();
        // Drops the intent that the forgot-password click queued, so that the later wait only sees
        // what the log-in starts.
        shadowOf(login).getNextStartedActivity();
        // This pre-seeded account's id must come out as 101. The wrong password is tried first to
        // check the refusal message.
        Ui.type(login, R.id.et_phone, "13800000002");
        Ui.type(login, R.id.et_mima, "wrong123");
        Ui.click(login, R.id.tv_login);
        Ui.waitForToast("用户名或密码错误");
        Ui.type(login, R.id.et_mima, "jm123456");
        Ui.click(login, R.id.tv_login);
        waitForMain(login);
        assertEquals("101", AppSharePreferenceMgr.get(login, "sp_user_id", ""));
    }
}
