/*
 * Robolectric tests of the login screen: each test fills the phone and password fields and taps
 * commit through submit, then checks where the app went. The success path first registers a user
 * on the test server. It then checks that home started, the login screen is finishing and the
 * reminder service was started. It also checks that the token and password were stored, and counts
 * "Timer-" threads before and after to see that none was left running. The refusal path sends
 * three bad inputs on one screen and checks each toast, and that neither a user nor a new screen
 * resulted.
 */
package com.pririren.journeyhelper.login;

import android.os.Looper;
import android.widget.EditText;

import com.pririren.journeyhelper.AlarmService;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone and password log in to home and start the reminder service; empty fields and a wrong password are refused. */
public class LoginTest extends AppTestBase {
    private LoginActivity login;

    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_commit).performClick();
        // Once idle returns, every task this click posted to the main looper has run, so the
        // assertions that follow see its effects.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the looper ran
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts the live
        // timer threads at the moment of the call.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void logsInToHome() throws Exception {
        server.addUser("13800000002", "secret1");
        login = open(LoginActivity.class, null);
        // The baseline is taken before the submit, so timer threads left over from earlier tests
        // do not fail the later comparison.
        long timers = timerThreads();
        submit("13800000002", "secret1");
        waitForStarted(HomeActivity.class);
        assertTrue(login.isFinishing());
        Thread.sleep(1000); // the loading toast's timer ticks every 800 ms: its thread ends after the request
        assertTrue(timerThreads() <= timers);
        assertEquals(AlarmService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(server.byName("13800000002").token, App.getToken());
        // The stored record is looked up by the logged-in user's own id, so this also checks that
        // the password was saved under that user.
        assertEquals("secret1", App.i().getUserInfoByTag(App.i().getUserInfo().getId()).getPassword());
    }

    @Test
    public void refusesEmptyFieldsAndWrongPassword() throws Exception {
        server.addUser("13800000002", "secret1");
        login = open(LoginActivity.class, null);
        // The empty-field toasts are read at once, whereas the wrong-password toast below is
        // waited for with waitForToast.
        submit("", "secret1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit("13800000002", "wrong");
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        // After the refused attempt no user is stored and no activity was started, and the login
        // screen stays open.
        assertNull(App.i().getUserInfo());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
