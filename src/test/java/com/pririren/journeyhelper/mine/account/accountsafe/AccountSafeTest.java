/*
 * Exercises the account-safety screens against a StandInServer. The helper fill types pairs of
 * field id and text, clicks a button and idles the main looper; openFromSafe opens
 * AccountSafeActivity and follows one entry to the screen it starts. The tests read the sent code
 * with server.code. They check refusals by reading the latest toast right after idling, and
 * server-side refusals through waitForToast. Results are confirmed on both the server's user
 * record and the app's UserInfo.
 */
package com.pririren.journeyhelper.mine.account.accountsafe;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.account.bindphone.BindPhoneActivity;
import com.pririren.journeyhelper.mine.account.bindphone.changephone.ChangePhoneActivity;
import com.pririren.journeyhelper.mine.account.changepwd.ChangePwdActivity;
import com.pririren.journeyhelper.models.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the bound phone with an SMS code; change the password (old one checked, the new ones must match). */
public class AccountSafeTest extends AppTestBase {
    /**
     * idsAndTexts holds pairs of view id and text; an odd count throws
     * ArrayIndexOutOfBoundsException at the last id. Fields not named keep their earlier text,
     * which the password test relies on between calls.
     */
    private static void fill(Activity a, int button, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) a.findViewById((int) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        a.findViewById(button).performClick();
        // Idling runs the click's queued main-looper work, so a toast raised without a server
        // round trip can be read straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <A extends Activity> A openFromSafe(int entry, Class<A> screen) throws Exception {
        open(AccountSafeActivity.class, null).findViewById(entry).performClick();
        return open(waitForStarted(screen), screen);
    }

    @Test
    public void changesPhoneWithCode() throws Exception {
        loginAs("13200000012", "pw");
        // With a phone already bound, the ll_bindPhone entry leads to ChangePhoneActivity; in
        // bindRefusesWrongCode, with no phone, it leads straight to BindPhoneActivity.
        ChangePhoneActivity change = openFromSafe(R.id.ll_bindPhone, ChangePhoneActivity.class);
        assertEquals("13200000012", ((TextView) change.findViewById(R.id.tv_phone)).getText().toString());
        change.findViewById(R.id.ll_change).performClick();
        BindPhoneActivity bind = open(waitForStarted(BindPhoneActivity.class), BindPhoneActivity.class);
        fill(bind, R.id.tv_sendCode, R.id.et_phone, "13200000013");
        waitForToast("验证码已发送");
        // Right after a successful send the countdown reads 60s.
        assertEquals("60s", ((TextView) bind.findViewById(R.id.tv_sendCode)).getText().toString());
        fill(bind, R.id.ll_confirm, R.id.et_code, server.code("13200000013", "bind"));
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("13200000013", server.byName("13200000013").phone);
        assertEquals("13200000013", App.i().getUserInfo().getPhone());
        // Runs the 60-second countdown out within the test's looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void bindRefusesWrongCode() throws Exception {
        // An account with empty name and password. Only its token is put into the app's UserInfo,
        // so the app sees no phone bound.
        StandInServer.User u = server.addUser("", "");
        UserInfo user = new UserInfo();
        user.setToken(server.login(u));
        App.i().setUserInfo(user);
        BindPhoneActivity bind = openFromSafe(R.id.ll_bindPhone, BindPhoneActivity.class); // no phone yet
        // A 7-digit number is refused locally, so the toast can be read at once without
        // waitForToast.
        fill(bind, R.id.tv_sendCode, R.id.et_phone, "1320000");
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        fill(bind, R.id.tv_sendCode, R.id.et_phone, "13200000013");
        waitForToast("验证码已发送");
        fill(bind, R.id.ll_confirm, R.id.et_code, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot be the real one: if the server sent 111111 it submits 222222,
        // otherwise 111111.
        fill(bind, R.id.ll_confirm, R.id.et_code, server.code("13200000013", "bind").equals("111111") ? "222222" : "111111");
        waitForToast("验证码错误");
        assertFalse(bind.isFinishing());
        // The refused bind leaves the server's phone empty, and the screen stays open.
        assertEquals("", u.phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void changesPasswordCheckingOldAndRepeat() throws Exception {
        loginAs("13200000012", "old");
        ChangePwdActivity pwd = openFromSafe(R.id.ll_changePwd, ChangePwdActivity.class);
        // Old and first new password filled, repeat left empty: refused before any server call.
        fill(pwd, R.id.ll_confirm, R.id.et_pwd_old, "old", R.id.et_pwd_new1, "new1", R.id.et_pwd_new2, "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        // Only the repeat changes, to "new2", so old="old" and new1="new1" remain from the last
        // call and the mismatch check fires.
        fill(pwd, R.id.ll_confirm, R.id.et_pwd_new2, "new2");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Repeat now matches, but the old password is wrong; this refusal comes from the server,
        // hence waitForToast.
        fill(pwd, R.id.ll_confirm, R.id.et_pwd_old, "bad", R.id.et_pwd_new2, "new1");
        waitForToast("原密码错误");
        assertEquals("old", server.byName("13200000012").password);
        // Only the old field is corrected; new1 and new2 both still hold "new1".
        fill(pwd, R.id.ll_confirm, R.id.et_pwd_old, "old");
        waitForToast("密码修改成功");
        assertTrue(pwd.isFinishing());
        assertEquals("new1", server.byName("13200000012").password);
    }
}
