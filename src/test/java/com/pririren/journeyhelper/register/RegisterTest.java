/*
 * Exercises the register screen, reached from the login screen's tv_register. A send-code click
 * starts a 60-second countdown on the button; a commit with the server's code and the agreement
 * ticked creates the user on the server and logs the app in. The two agreement links open
 * CustomWebViewActivity on server pages. Local refusals are checked in a fixed order: agreement,
 * phone, password, code. A wrong code leaves no user on either side.
 */
package com.pririren.journeyhelper.register;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.login.LoginActivity;
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code (countdown on the button) and the agreement ticked; the agreement pages; refusals. */
public class RegisterTest extends AppTestBase {
    /**
     * Set by openFromLogin; click and fill read it, so each test must call openFromLogin first.
     */
    private RegisterActivity reg;

    private void click(int id) {
        reg.findViewById(id).performClick();
        // Idling runs the click's main-looper work, so a local refusal toast can be read straight
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets all four inputs each time, including the checkbox, so no state carries over between
     * calls, then commits.
     */
    private void fill(String phone, String password, String code, boolean agree) {
        ((EditText) reg.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) reg.findViewById(R.id.et_code)).setText(code);
        ((CheckBox) reg.findViewById(R.id.ck_agree)).setChecked(agree);
        click(R.id.btn_commit);
    }

    private void openFromLogin() throws Exception {
        open(LoginActivity.class, null).findViewById(R.id.tv_register).performClick();
        reg = open(waitForStarted(RegisterActivity.class), RegisterActivity.class);
    }

    @Test
    public void registersWithCode() throws Exception {
        openFromLogin();
        ((EditText) reg.findViewById(R.id.et_phone)).setText("13900000003");
        click(R.id.tv_sendCode);
        waitForToast("验证码已发送");
        TextView send = reg.findViewById(R.id.tv_sendCode);
        // Sending disables the button and shows the countdown at 60s.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        fill("13900000003", "pw1234", server.code("13900000003", "register"), true);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        assertEquals("pw1234", server.byName("13900000003").password);
        assertEquals("13900000003", App.i().getUserInfo().getPhone());
        // After 60 s of looper time the button reads its original text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void agreementPagesShowServerPages() throws Exception {
        openFromLogin();
        // links and titles are parallel arrays: index i pairs a link view with the page title it
        // must open.
        int[] links = {R.id.tv_register_agreement, R.id.tv_privacy_agreement};
        String[] titles = {"注册协议", "隐私协议"};
        for (int i = 0; i < 2; i++) {
            click(links[i]);
            Intent page = waitForStarted(CustomWebViewActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            // The WebView must have loaded exactly the url passed in the intent.
            String url = shadowOf((android.webkit.WebView) open(page, CustomWebViewActivity.class).findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(page.getStringExtra("url"), url);
            // Fetches the whole page: the "\\A" delimiter makes Scanner return all the input as
            // one token, which must contain the title as an h3 heading.
            assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>" + titles[i] + "</h3>"));
        }
    }

    @Test
    public void refusesUntickedEmptyFieldsAndWrongCode() throws Exception {
        openFromLogin();
        // All fields are filled, so only the unticked agreement can cause this refusal; it is
        // checked before the empty fields.
        fill("13900000003", "pw1234", "123456", false);
        assertEquals("请勾选\"同意注册协议和隐私协议\"", ShadowToast.getTextOfLatestToast());
        fill("", "pw1234", "123456", true);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill("13900000003", "", "123456", true);
        assertEquals("请设置密码", ShadowToast.getTextOfLatestToast());
        fill("13900000003", "pw1234", "", true);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(R.id.tv_sendCode);
        waitForToast("验证码已发送");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Picks a code that cannot be the real one: if the server sent 111111 it uses 222222,
        // otherwise 111111.
        String wrong = server.code("13900000003", "register").equals("111111") ? "222222" : "111111";
        fill("13900000003", "pw1234", wrong, true);
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
        // The refused registration leaves no server user for the number and no logged-in user in
        // the app.
        assertNull(server.byName("13900000003"));
        assertNull(App.i().getUserInfo());
    }
}
