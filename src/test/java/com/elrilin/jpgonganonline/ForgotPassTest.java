/*
 * Covers the two ways a password changes, each ending on the login screen. The first reaches the
 * forgot-password screen through LoginTest.openPasswordLogin. It then walks the checks in order:
 * empty phone, too-short password, wrong code, over-long code, and finally the real code from
 * LoginTest.smsCode. After that, the login screen comes up prefilled and LoginTest.waitForMain
 * must succeed. The second seeds shared preferences as a logged-in user and drives
 * UpdatePwdActivity through the letters-only, mismatch and wrong-old-password cases. On success
 * the login state must read 2.
 */
package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elrilin.jpgonganonline.ui.main.activity.LoginActivity;
import com.elrilin.jpgonganonline.ui.main.activity.UpdatePwdActivity;
import com.elrilin.jpgonganonline.utils.AppSharePreferenceMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Reset a forgotten password with an SMS code, or change it; then log in with the new one. */
@RunWith(AppTestRunner.class)
public class ForgotPassTest {

    @Test
    public void resetThenLogIn() throws IOException {
        Activity forgot = Ui.follow(LoginTest.openPasswordLogin());
        Ui.click(forgot, R.id.tv_get_code);
        // Requesting a code with the phone field empty gives the empty-phone toast right away,
        // checked with lastToast and no wait.
        assertEquals(forgot.getString(R.string.phone_number_is_null), Ui.lastToast());
        Ui.type(forgot, R.id.et_phone, "13800000001");
        Ui.click(forgot, R.id.tv_get_code);
        Ui.waitForToast("操作成功");
        // The one-digit code "1" is wrong, but it is not reached yet: with the password "abc" the
        // 6 to 18 length rule fails first, as the next assertion shows.
        Ui.type(forgot, R.id.et_yanzhengma, "1");
        Ui.type(forgot, R.id.et_mima, "abc");
        Ui.click(forgot, R.id.de_forgot_reset_done);
        assertEquals("密码为6~18位", Ui.lastToast());
        Ui.type(forgot, R.id.et_mima, "newpass88");
        Ui.click(forgot, R.id.de_forgot_reset_done);
        // This toast comes back from the server, so the test waits for it. Both the code format
        // and the password length pass here.
        Ui.waitForToast("验证码错误");
        Ui.type(forgot, R.id.et_yanzhengma, "12345678901"); // too long for a number code
        Ui.click(forgot, R.id.de_forgot_reset_done);
        // The toast is read at once without waiting, which shows this rejection happens on the
        // screen itself before any request is sent.
        assertEquals("请输入正确验证码", Ui.lastToast());
        // Uses the code issued to this phone by the earlier get-code request, which is the only
        // input here that passes the server's check.
        Ui.type(forgot, R.id.et_yanzhengma, LoginTest.smsCode("13800000001"));
        Ui.click(forgot, R.id.de_forgot_reset_done);
        Ui.waitForToast("密码修改成功！");

        // A successful reset starts LoginActivity with the phone and the new password already
        // filled in, as the next two assertions check.
        Activity login = Ui.follow(forgot);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("13800000001", Ui.text(login, R.id.et_phone));
        assertEquals("newpass88", Ui.text(login, R.id.et_mima));
        Ui.click(login, R.id.tv_login);
        LoginTest.waitForMain(login);
    }

    @Test
    public void changePasswordThenLogInAgain() {
        // Stores user id "102" and login state 1 so that UpdatePwdActivity opens as a signed-in
        // user without going through the login screen.
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_user_id", "102");
        AppSharePreferenceMgr.put(RuntimeEnvironment.getApplication(), "sp_login_state", 1);
        UpdatePwdActivity update = Ui.start(UpdatePwdActivity.class);
        Ui.type(update, R.id.et_old_password, "jm123456");
        Ui.type(update, R.id.et_new_password, "abcdefg");
        Ui.click(update, R.id.btn_update_pwd);
        // "abcdefg" has the right length but only letters, so the composition rule rejects it
        // before the second new-password field is compared.
        assertEquals(update.getString(R.string.password_mustbe_compose), Ui.lastToast());
        Ui.type(update, R.id.et_new_password, "abc12345");
        Ui.type(update, R.id.et_new_password2, "abc12346");
        Ui.click(update, R.id.btn_update_pwd);
        assertEquals(update.getString(R.string.password_mustbe_same), Ui.lastToast());
        // The two new passwords now both read "abc12345" and pass the local checks, so the request
        // reaches the server, which rejects the old password.
        Ui.type(update, R.id.et_old_password, "wrong999");
        Ui.type(update, R.id.et_new_password2, "abc12345");
        Ui.click(update, R.id.btn_update_pwd);
        Ui.waitForToast("原密码错误");
        Ui.type(update, R.id.et_old_password, "jm123456");
        Ui.click(update, R.id.btn_update_pwd);
        Ui.waitForToast("密码修改成功，请重新登录！");
        // After the change the stored login state is 2, not the seeded 1. The default passed to
        // get matters only if the key were missing.
        assertEquals(2, (int) AppSharePreferenceMgr.get(update, "sp_login_state", 1));

        Activity login = Ui.follow(update);
        assertEquals(LoginActivity.class, login.getClass());
        // Logging in with the old password jm123456 on the login screen the change opened is
        // answered with the wrong-credentials toast.
        Ui.type(login, R.id.et_phone, "13800000003");
        Ui.type(login, R.id.et_mima, "jm123456");
        Ui.click(login, R.id.tv_login);
        Ui.waitForToast("用户名或密码错误");
    }
}
