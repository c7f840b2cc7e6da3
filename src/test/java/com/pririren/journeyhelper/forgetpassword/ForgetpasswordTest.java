/*
 * Android screen test of password reset: login opens the forgot-password screen, a code is sent to
 * the phone, and the screen is submitted with a new password and the code. openFromLogin leaves
 * the screen with the code already sent, and fill types into the fields and presses a button. The
 * first test logs in with the new password, and the second checks that a wrong code leaves the
 * stored password as it was.
 */
package com.pririren.journeyhelper.forgetpassword;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.login.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is reset with an SMS code; the new password then logs in; a wrong code is refused. */
public class ForgetpasswordTest extends AppTestBase {
    /**
     * Takes pairs of view id and text, which are unboxed from Object, then clicks the button and
     * runs the looper so the click's work happens.
     */
    private static void fill(Activity a, int button, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) a.findViewById((int) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ForgetpasswordAtivity openFromLogin(LoginActivity login) throws Exception {
        login.findViewById(R.id.tv_forgetpwd).performClick();
        // open builds the started intent into a live screen.
        ForgetpasswordAtivity forget = open(waitForStarted(ForgetpasswordAtivity.class), ForgetpasswordAtivity.class);
        fill(forget, R.id.tv_sendCode, R.id.et_phone, "13700000004");
        waitForToast("验证码已发送");
        // The send-code button is disabled right after sending.
        assertFalse(forget.findViewById(R.id.tv_sendCode).isEnabled());
        // Moves the main looper's clock 60 seconds on, so tasks the screen delayed by up to that
        // long run before the form is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        return forget;
    }

    @Test
    public void newPasswordLogsIn() throws Exception {
        server.addUser("13700000004", "old111");
        LoginActivity login = open(LoginActivity.class, null);
        ForgetpasswordAtivity forget = openFromLogin(login);
        // server.code gives the code the server sent for this phone and purpose.
        fill(forget, R.id.btn_commit, R.id.et_pwd, "new222", R.id.et_code, server.code("13700000004", "reset"));
        waitForToast("密码已重置，请重新登录");
        assertTrue(forget.isFinishing());
        // Login is still open under the reset screen, so the new password is tried there.
        fill(login, R.id.btn_commit, R.id.et_phone, "13700000004", R.id.et_pwd, "new222");
        waitForStarted(HomeActivity.class);
    }

    @Test
    public void refusesWrongCode() throws Exception {
        server.addUser("13700000004", "old111");
        ForgetpasswordAtivity forget = openFromLogin(open(LoginActivity.class, null));
        // Picks a six-digit code that surely differs from the real one.
        String wrong = server.code("13700000004", "reset").equals("111111") ? "222222" : "111111";
        fill(forget, R.id.btn_commit, R.id.et_pwd, "new222", R.id.et_code, wrong);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // The user's password on the server stays as it was.
        assertEquals("old111", server.byName("13700000004").password);
    }
}
