/*
 * Covers two ways a session ends, checked through the app's stored user. The exit button on
 * account management, after its "是" confirm, opens LoginActivity and clears the current user but
 * keeps saved accounts. A second server login for the same account makes opening account
 * management lead to LoginActivity with a toast, again clearing the current user.
 */
package com.pririren.journeyhelper.mine.account.accountmanage;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.login.LoginActivity;
import com.pririren.journeyhelper.models.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Log out from account management, and the forced log-out when the account logs in elsewhere. */
public class LogoutTest extends AppTestBase {
    @Test
    public void exitOpensLoginKeepingStoredAccounts() throws Exception {
        UserInfo me = loginAs("13300000011", "pw");
        // Saved under the account id so the test can check later that log-out keeps it.
        App.i().saveUserInfo(me.getId(), "13300000011", "pw");
        open(AccountManageActivity.class, null).findViewById(R.id.ll_exit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(waitForStarted(LoginActivity.class), LoginActivity.class);
        // The current user is cleared while the per-account record keeps its password.
        assertNull(App.i().getUserInfo());
        assertEquals("pw", App.i().getUserInfoByTag(me.getId()).getPassword());
    }

    @Test
    public void loginElsewhereSendsBackToLogin() throws Exception {
        loginAs("13300000011", "pw");
        // server.login gives the account a new login while the app still holds the token from
        // loginAs.
        server.login(server.byName("13300000011")); // the same account logs in on another phone
        open(AccountManageActivity.class, null);
        waitForStarted(LoginActivity.class);
        waitForToast("您的账号已在其他设备登录");
        // No click is needed: just opening the screen must end the session.
        assertNull(App.i().getUserInfo());
    }
}
