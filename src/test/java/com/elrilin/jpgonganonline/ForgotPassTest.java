package com.elrilin.jpgonganonline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elrilin.jpgonganonline.ui.main.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;

/** J03: reset the password with an SMS code, then log in with the new one. */
@RunWith(AppTestRunner.class)
public class ForgotPassTest {

    @Test
    public void resetThenLogIn() throws IOException {
        Activity forgot = Ui.follow(LoginTest.openPasswordLogin());
        Ui.click(forgot, R.id.tv_get_code);
        assertEquals(forgot.getString(R.string.phone_number_is_null), Ui.lastToast());
        Ui.type(forgot, R.id.et_phone, "13800000001");
        Ui.click(forgot, R.id.tv_get_code);
        Ui.waitForToast("操作成功");
        Ui.type(forgot, R.id.et_yanzhengma, "1");
        Ui.type(forgot, R.id.et_mima, "abc");
        Ui.click(forgot, R.id.de_forgot_reset_done);
        assertEquals("密码为6~18位", Ui.lastToast());
        Ui.type(forgot, R.id.et_mima, "newpass88");
        Ui.click(forgot, R.id.de_forgot_reset_done);
        Ui.waitForToast("验证码错误");
        Ui.type(forgot, R.id.et_yanzhengma, LoginTest.smsCode("13800000001"));
        Ui.click(forgot, R.id.de_forgot_reset_done);
        Ui.waitForToast("密码修改成功！");

        Activity login = Ui.follow(forgot);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("13800000001", Ui.text(login, R.id.et_phone));
        assertEquals("newpass88", Ui.text(login, R.id.et_mima));
        Ui.click(login, R.id.tv_login);
        LoginTest.waitForMain(login);
    }
}
