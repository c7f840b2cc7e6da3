/*
 * Drives the account-management screen against a StandInServer. The first test links a second
 * account through the add screen, switches to it using its stored password, and deletes the first
 * from edit mode. The second test switches to an account with no stored password, then with a
 * wrong one, and finishes the switch through the account-login screen. After each click the tests
 * wait on a toast, a started activity or the list's contents. Only then do they check the app's
 * token, its stored passwords and the server's linked lists.
 */
package com.pririren.journeyhelper.mine.account.accountmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririren.journeyhelper.AlarmService;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.account.accountadd.AccountAddActivity;
import com.pririren.journeyhelper.mine.account.accountlogin.AccountLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Linked accounts: list, add one, switch to one (stored password, or the account-login screen), delete one. */
public class AccountManageTest extends AppTestBase {
    /**
     * Each test builds this only after logging in, so the activity is created for that account;
     * rows reads its list.
     */
    private ActivityController<AccountManageActivity> manage;

    /** The list, laid out, once it shows these usernames in this order. */
    private RecyclerView rows(String... names) throws Exception {
        RecyclerView rv = manage.get().findViewById(R.id.rv_accounts);
        waitFor(() -> {
            // Each poll moves the main looper on 20 ms so adapter updates and layout can run;
            // without this the polled child views would never change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            StringBuilder shown = new StringBuilder();
            // Builds text such as "13500000007,13500000008," from the laid-out rows. It is
            // compared with the joined names plus one trailing comma. With no names the expected
            // text is "," while an empty list gives "", so rows() with no arguments never matches.
            for (int i = 0; i < rv.getChildCount(); i++) shown.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(',');
            return shown.toString().equals(String.join(",", names) + ",");
        });
        return rv;
    }

    @Test
    public void addSwitchAndDelete() throws Exception {
        loginAs("13500000007", "pwA");
        // Only the server knows B here; the app learns of it through the add screen below.
        StandInServer.User b = server.addUser("13500000008", "pwB");
        manage = Robolectric.buildActivity(AccountManageActivity.class).setup();
        rows("13500000007");
        manage.get().findViewById(R.id.ll_add).performClick();
        // The add screen is reached only through the click on ll_add; the test then types B's
        // phone and password into it.
        AccountAddActivity add = open(waitForStarted(AccountAddActivity.class), AccountAddActivity.class);
        ((EditText) add.findViewById(R.id.et_phone)).setText("13500000008");
        ((EditText) add.findViewById(R.id.et_pwd)).setText("pwB");
        add.findViewById(R.id.ll_confirm).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The two rows are checked only after a pause and resume, so the test expects the resumed
        // screen to show the added account.
        manage.pause().resume();
        RecyclerView rv = rows("13500000007", "13500000008");
        // The add step supplied pwB, which is why a tap is enough here.
        rv.getChildAt(1).performClick(); // stored password: logs in directly
        waitForToast("登录成功");
        // A switch must leave B's server token in the app and start AlarmService.
        assertEquals(b.token, App.getToken());
        assertEquals(AlarmService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The switched-to account moves to the top, and only that row shows the default mark.
        rv = rows("13500000008", "13500000007");
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_default).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.iv_default).getVisibility());

        manage.get().getToolBar().getRightTextView().performClick(); // 编辑
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // In edit mode the current account, now row 0, offers no delete icon; only the other row
        // can be deleted.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        rv.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        rows("13500000008");
        // The delete is checked on the server through B's linked list, which keeps one entry.
        assertEquals(1, b.linked.size());
    }

    @Test
    public void switchWithoutRightStoredPasswordAsksToLogIn() throws Exception {
        // A and C share one linked list object. Adding C's id once therefore links the two
        // accounts on both sides.
        StandInServer.User a = server.addUser("13500000007", "pwA"), c = server.addUser("13500000009", "pwC");
        a.linked.add(c.id);
        c.linked = a.linked;
        loginAs("13500000007", "pwA");
        manage = Robolectric.buildActivity(AccountManageActivity.class).setup();
        // With nothing stored, the tap must open AccountLoginActivity with the username extra set
        // to C's phone.
        rows("13500000007", "13500000009").getChildAt(1).performClick(); // nothing stored for this account
        assertEquals("13500000009", waitForStarted(AccountLoginActivity.class).getStringExtra("username"));
        // Stores a password that differs from C's server password, so the next tap tries it and is
        // refused.
        App.i().saveUserInfo(c.id, "13500000009", "old");
        rows("13500000007", "13500000009").getChildAt(1).performClick(); // a stored password that no longer logs in
        waitForToast("密码错误");
        // After the refusal toast, the login screen is still started, and its phone field is
        // prefilled from the intent.
        Intent login = waitForStarted(AccountLoginActivity.class);
        AccountLoginActivity screen = open(login, AccountLoginActivity.class);
        assertEquals("13500000009", ((EditText) screen.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("pwC");
        screen.findViewById(R.id.ll_confirm).performClick();
        waitForToast("登录成功");
        assertTrue(screen.isFinishing());
        assertEquals(c.token, App.getToken());
        // The password typed on the login screen replaces the stale "old" one stored for C.
        assertEquals("pwC", App.i().getUserInfoByTag(c.id).getPassword());
    }
}
