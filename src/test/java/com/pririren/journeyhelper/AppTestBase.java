/*
 * Base of the app's Robolectric tests. A new server is made before each test and stopped after it.
 * The helpers drive screens as a user would and wait on the main looper, because answers come back
 * on background threads and are posted to it. waitFor pumps the looper until a condition holds,
 * and the toast, started-activity and pull helpers build on it. loginAs and send reach the server
 * through the same URLs the app uses.
 */
package com.pririren.journeyhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.ResponseResult;
import com.pririren.journeyhelper.net.URLs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ConcurrentModificationException;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh in-process stand-in server, which the app reaches as its HTTPS proxy and trusts by its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced before every test; tests seed data and read state through it.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // With port 0 the server takes a free port, which port() reads back once it has started.
        server = new StandInServer(0);
        server.start();
        // Applies to HttpURLConnection requests opened after this point; all HTTPS traffic goes
        // through the server on this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // JSSE reads these when it first builds its default SSL context, so they must be set
        // before the first HTTPS connection in this JVM.
        System.setProperty("javax.net.ssl.trustStore", StandInServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEYSTORE_PASSWORD);
        // Picasso takes its context from this provider, so Robolectric is made to create it before
        // any screen asks Picasso for an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // ButterKnife takes one click per main-looper turn: a turn dropped at the end of the last test must not block this one
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static (hence the null target) and not public (hence setAccessible);
        // setting it true lets the next click through.
        debounce.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        // The next test's startServer makes a new server and points the properties at it.
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background requests go on. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs for up to 10 s of wall time. Each pass runs pending main-looper work, checks the
        // condition, then sleeps 20 ms so background threads can answer. A condition that becomes
        // true on the third pass returns after about 40 ms; one that never does ends in fail.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        fail("timed out");
    }

    /**
     * Waits until a toast with this text has shown (not only the latest: the loading toast's timer shows it again).
     * That timer shows it from its own thread, so a look at the shown toasts can meet the list changing: look again.
     */
    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> {
            try {
                return ShadowToast.showedToast(text);
            } catch (ConcurrentModificationException e) {
                return false;
            }
        });
    }

    /** Waits until the app starts an activity, and returns its intent. */
    protected Intent waitForStarted(Class<? extends Activity> screen) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedActivity removes intents in start order, so intents for other screens
            // are consumed and dropped while waiting. A later wait sees only what was started
            // after the match.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Implicit intents have no component and are skipped.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    /** Pulls the list down as a user does: scrolled back to its top, then a drag down past the refresh threshold. */
    protected void pullDown(SmartRefreshLayout refresh) {
        pull(refresh, 1);
    }

    /** Pulls the list up as a user does: scrolled to its end, then a drag up past the load-more threshold. */
    protected void pullUp(SmartRefreshLayout refresh) {
        pull(refresh, -1);
    }

    /**
     * down is 1 for a pull down and -1 for a pull up.
     */
    private void pull(SmartRefreshLayout refresh, int down) {
        shadowOf(Looper.getMainLooper()).idle();
        // Brings the content to the edge the drag starts from: for a pull down it scrolls up (-1)
        // until nothing can, for at most 20 rounds, idling in between.
        for (int i = 0; i < 20 && scrollToEdge(refresh, -down); i++) shadowOf(Looper.getMainLooper()).idle();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        // At density 2 the step is 100 px, so the moves reach y+100 through y+400.
        float step = 50 * refresh.getResources().getDisplayMetrics().density * down; // 200dp in all: the content moves half, past 60dp
        long t = SystemClock.uptimeMillis();
        // All events share downTime t and have rising event times, making one gesture: down, four
        // moves 10 ms apart, then up 10 ms after the last move, at the final point.
        touch(refresh, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) touch(refresh, t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + i * step);
        touch(refresh, t, t + 50, MotionEvent.ACTION_UP, x, y + 4 * step);
        // Lets the release run its posted work; the refresh or load-more request finishes later,
        // so callers still waitFor the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, long down, long time, int action, float x, float y) {
        // Obtained events come from a pool and are returned by recycle once dispatched.
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Scrolls the first shown view that can still scroll that way (1 down, -1 up) to its edge; false when none can. */
    private static boolean scrollToEdge(View v, int direction) {
        // Invisible or gone subtrees are not searched.
        if (v.getVisibility() != View.VISIBLE) return false;
        // Tried before the children, depth first; it scrolls by a large fixed distance, and pull
        // repeats while anything can still scroll that way.
        if (v.canScrollVertically(direction)) {
            v.scrollBy(0, direction * 100000);
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (scrollToEdge(((ViewGroup) v).getChildAt(i), direction)) return true;
        return false;
    }

    protected <A extends Activity> A open(Class<A> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        // setup() runs create, start, resume and visible, so onFirstIn, initView_Bindings and
        // onReady have all run on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <A extends Activity> A open(Intent intent, Class<A> screen) {
        // Meant for an intent from waitForStarted, so the screen gets exactly the extras the app
        // sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Registers the user on the server and logs in through the app's own login request and parsing. */
    protected UserInfo loginAs(String phone, String password) throws Exception {
        // Adds the user only when the phone is unknown; an existing account keeps its password.
        if (server.byName(phone) == null) server.addUser(phone, password);
        // The password is URL-encoded and the phone is not; the answer is parsed with the app's
        // own ResponseResult.
        ResponseResult<?> answer = JSON.parseObject(send(URLs.login, "username=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8")), ResponseResult.class);
        UserInfo user = answer.getConvert(UserInfo.class);
        // Screens opened afterwards find this user in App.
        App.i().setUserInfo(user);
        return user;
    }

    /** Posts a form to the stand-in as an app does; answers the body. */
    protected static String send(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // With doOutput set, writing to the output stream makes this a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws IOException on an HTTP error status, so an error answer fails the
        // test instead of returning its body.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        // Decoded as UTF-8, whatever the response headers say.
        return body.toString("UTF-8");
    }
}
