/*
 * Checks work the app does outside the user's taps. Home started with the needed permissions must
 * show no dialog and start no activity. A JPush custom message broadcast must become an
 * auto-cancel tray notification whose tap opens HomeActivity with the message. A JPush
 * notification-opened broadcast must also open HomeActivity. A boot-completed broadcast must
 * toast.
 */
package com.pririren.journeyhelper.receiver;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start (no update: nothing shown), push messages shown as notifications, the boot receiver. */
public class BackgroundTest extends AppTestBase {
    /**
     * The application used for the shadow lookups and for sending the broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateCheckAtStartShowsNothing() throws Exception {
        loginAs("13800000039", "123456");
        // Granted up front so that starting home does not have to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Half a second of real time, then an idle, gives a reply arriving off the main looper
        // time to be posted and handled before the checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog and no started activity means nothing about an update was shown.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushMessageShownAsNotification() throws Exception {
        loginAs("13800000040", "123456");
        // Addressed like a JPush broadcast: the app's package as category and target package, with
        // an empty JSON object as extras.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "明天9点在南门集合").putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the app's message notification under id 2.
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals("行程助手", shadowOf(n).getContentTitle().toString());
        assertEquals("明天9点在南门集合", shadowOf(n).getContentText().toString());
        // Masks three flags: of them only FLAG_AUTO_CANCEL may be set, so the notification is
        // neither sticky nor insistent.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR | Notification.FLAG_INSISTENT));
        // Firing the content intent stands for a tap; the started activity must be HomeActivity
        // carrying the message text.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("明天9点在南门集合", opened.getStringExtra(JPushInterface.EXTRA_MESSAGE));

        // a notification JPush showed itself, when tapped, opens home too
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootReceiverToast() {
        // Only the package is set, with no category, unlike the JPush broadcasts above.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("启动监听", ShadowToast.getTextOfLatestToast());
    }
}
