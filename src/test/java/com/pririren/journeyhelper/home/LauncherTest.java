package com.pririren.journeyhelper.home;

import android.content.Intent;

import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher shows the login screen when logged out and the home screen when logged in. */
public class LauncherTest extends AppTestBase {
    private HomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    @Test
    public void loggedOutOpensLogin() throws Exception {
        launch();
        waitForStarted(LoginActivity.class);
    }

    @Test
    public void loggedInStaysHome() throws Exception {
        loginAs("13800000001", "123456");
        HomeActivity home = launch();
        assertFalse(home.isFinishing());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(LoginActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }
}
