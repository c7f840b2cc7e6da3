/*
 * Launches the app the way a device would and prints its last screen. It starts a server and
 * routes HTTPS to it as AppTestBase does, then follows intents from the manifest's launch intent.
 * Each activity of the app's package is built with Robolectric, and any activities that one starts
 * are taken next, in start order, until none is pending. The text of the last screen's visible
 * views is then printed, depth first.
 */
package com.pririren.journeyhelper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric is the host. Starts the stand-in server, launches the launcher
 * activity from the manifest as Android would (the application first), follows the screens it opens and
 * prints what the last one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        System.setProperty("javax.net.ssl.trustStore", StandInServer.KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEYSTORE_PASSWORD);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Setup of each built activity may start others; the next started intent is then taken,
        // and the loop ends when none is left.
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            // Intents with no component, or for classes outside the app's package, are consumed
            // but not built.
            if (name.startsWith(app.getPackageName())) {
                // screen keeps the last activity built.
                screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View v) {
        // Invisible or gone views are skipped, along with everything under them.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Text wins; an empty text with hint H prints as [H], and a view with neither prints
            // nothing.
            String s = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!s.isEmpty()) System.out.println(s);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
