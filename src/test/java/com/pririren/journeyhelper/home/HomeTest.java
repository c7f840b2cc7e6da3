/*
 * Android screen tests of home. The first logs in a user that has a phone, checks the four tabs,
 * their page fragments and the phone on the last page, and then that a first back press only shows
 * a toast while a second one finishes home. The second builds a logged-in user with no username
 * and no phone, checks that the prompt's negative button logs out to the login screen, and then
 * that its positive button leads to binding a phone, after which home shows no new prompt.
 */
package com.pririren.journeyhelper.home;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.login.LoginActivity;
import com.pririren.journeyhelper.mine.account.bindphone.BindPhoneActivity;
import com.pririren.journeyhelper.models.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's four tabs and their pages, back twice to leave, and the bind-phone prompt for an account without a phone. */
public class HomeTest extends AppTestBase {
    @Test
    public void fourTabsAndBackTwice() throws Exception {
        loginAs("13600000005", "pw");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.tabLayout; // the date page holds a tab_layout of its own
        ViewPager pager = home.mViewpager;
        String[] pages = {"DateIndexFragment", "ActivityMainFragment", "MessageHomeFragment", "MineHomeFragment"};
        for (int i = 0; i < 4; i++) {
            // Each tab title is two characters: i=1 gives substring(2, 4), "活动".
            assertEquals("日期活动消息我的".substring(2 * i, 2 * i + 2), tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            assertEquals(i, pager.getCurrentItem());
            // getItem(i) has to produce the fragment of the right class for each tab.
            assertEquals(pages[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass().getSimpleName());
        }
        // Item 3's fragment has a view only because the tabs above selected it.
        TextView number = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.tv_number);
        assertEquals("13600000005", number.getText().toString());
        // An account with a phone gets no bind prompt.
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        // The first back press only shows this toast.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** An account without a phone (as a third-party login makes it: no username, no phone) is asked to bind one. */
    @Test
    public void accountWithoutPhoneIsAskedToBindOne() throws Exception {
        // An empty name and password give a user with no phone.
        StandInServer.User u = server.addUser("", "");
        UserInfo user = new UserInfo();
        user.setId(u.id);
        // The session token comes straight from the server, without going through the login
        // screen.
        user.setToken(server.login(u));
        App.i().setUserInfo(user);
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Leaving the prompt logs the user out and opens login.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 离开
        waitForStarted(LoginActivity.class);
        // Logging out clears the stored user.
        assertNull(App.i().getUserInfo());

        // The same user is set again to reach the prompt a second time.
        App.i().setUserInfo(user);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("去绑定", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BindPhoneActivity bind = open(waitForStarted(BindPhoneActivity.class), BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13600000006");
        bind.findViewById(R.id.tv_sendCode).performClick();
        waitForToast("验证码已发送");
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.code("13600000006", "bind"));
        bind.findViewById(R.id.ll_confirm).performClick();
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        // The server's user record now has the phone.
        assertEquals("13600000006", u.phone);
        // Pausing and resuming home checks the user again, and now the account has a phone.
        home.pause().resume();
        assertSame(prompt, ShadowDialog.getLatestDialog()); // no new prompt
        // The app's stored user picks up the bound phone as its username.
        assertEquals("13600000006", App.i().getUserInfo().getUsername());
    }
}
