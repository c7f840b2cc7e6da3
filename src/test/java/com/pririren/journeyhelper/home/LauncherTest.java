/*
 * Android tests of the app's entry: the package's launch intent has to start HomeActivity, which
 * sends a logged-out user on to login and keeps a logged-in one home.
 */
package com.pririren.journeyhelper.home;

import android.content.Intent;
import android.widget.EditText;

import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the login screen when logged out and the home screen when logged in. */
public class LauncherTest extends AppTestBase {
    private HomeActivity launch() {
        // Looks up the launch intent the package manager finds for this app.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry is home itself, not the login screen.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        launch();
        Intent login = waitForStarted(LoginActivity.class);
        // The new task and clear task flags ensure that login replaces home in the task.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK; // home does not stay under it
        // Only these two bits are compared; other flags may be set too.
        assertEquals(clear, login.getFlags() & clear);
        LoginActivity screen = open(login, LoginActivity.class);
        // The hints show that the real login layout was inflated.
        assertEquals("请输入手机号", ((EditText) screen.findViewById(R.id.et_phone)).getHint().toString());
        assertEquals("请输入密码", ((EditText) screen.findViewById(R.id.et_pwd)).getHint().toString());
    }

    @Test
    public void loggedInStaysHome() throws Exception {
        loginAs("13800000001", "123456");
        HomeActivity home = launch();
        assertFalse(home.isFinishing());
        Intent next;
        // Empties every activity started so far, and none of them may be login.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without a component counts as not login.
            assertFalse(LoginActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }
}
