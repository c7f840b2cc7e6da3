/*
 * Android test of journey reminders. After a login, the started AlarmService schedules one
 * AlarmManager entry per coming journey of that account, and those are read back through
 * reminders() keyed by journey id. fire sends a scheduled operation the way its time coming would.
 * The alarm kind then clears the tray and opens AlarmActivity, ringing on a loop, and the
 * notification kind posts a tray entry whose tap opens home.
 */
package com.pririren.journeyhelper.date;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pririren.journeyhelper.AlarmService;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After login the account's coming journeys get reminders; at its start an alarm kind rings, a notification kind waits in the tray. */
public class ReminderTest extends JourneyTestBase {
    /**
     * The Robolectric application is used to reach AlarmManager, NotificationManager and the
     * ringtone URI.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loginArmsRemindersThatRingOrNotify() throws Exception {
        loginAs("13800000002", "123456");
        // A journey of the previous account, tomorrow, whose reminder has to be gone after the
        // next login.
        String others = add("别人的", "上一个账号的", today(1, 8, 0), today(1, 9, 0), 0);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        waitFor(() -> reminders().containsKey(others));

        loginAs("13800000001", "123456");
        // Now in Unix seconds, cut down to the whole minute: 1,700,000,059,999 ms gives 28,333,334
        // minutes, which is 1,700,000,040 s.
        long now = System.currentTimeMillis() / 60000 * 60;
        // Remind type 0, the alarm kind, starting one hour from now.
        String run = add("晨跑", "公园两圈", now + 3600, now + 5400, 0);
        String parcel = add("取快递", "驿站3号柜", now + 7200, now + 7500, 1);
        // Already past, so it gets no reminder.
        add("昨天的", "已经过了", now - 86400, now - 86000, 0);
        for (int i = 0; i < 10; i++) add("行程" + i, "内容" + i, at(2030, 3, 15 + i % 2, 8 + i, 0), at(2030, 3, 15 + i % 2, 9 + i, 0), i % 2);

        // A login through the screen is what starts AlarmService.
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login.findViewById(R.id.btn_commit));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Runs the service with the intent that login started.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, started[0]).create().startCommand(0, 1);
        // The service stops itself once scheduling is done.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // 12 = run, parcel and the ten 2030 journeys; yesterday's journey and the previous
        // account's are not counted.
        assertEquals(12, reminders().size());
        // The reminder fires at the journey's start, in milliseconds: one hour after the rounded
        // now.
        assertEquals(now * 1000 + 3600000, (long) reminders().get(run));
        assertFalse(reminders().containsKey(others));

        // 闹钟: the tray entry goes, the alarm screen shows the journey and rings until closed
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(30000, 0));
        fire(run);
        Intent ring = waitForStarted(AlarmActivity.class);
        assertTrue(notifications().isEmpty());
        AlarmActivity alarm = open(ring, AlarmActivity.class);
        // The time line shows the start as "yyyy-MM-dd HH:mm" and the end as "HH:mm", joined by
        // "-".
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((now + 3600) * 1000));
        assertEquals("晨跑 " + day + "-" + new SimpleDateFormat("HH:mm").format(new Date((now + 5400) * 1000)) + " 公园两圈",
                text(alarm, R.id.tv_title) + " " + text(alarm, R.id.tv_time) + " " + text(alarm, R.id.tv_content));
        // mPlayer is private, so it is read by reflection; renaming it breaks this test.
        Field f = AlarmActivity.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(alarm);
        assertTrue(player.isPlaying() && player.isLooping());
        click(alarm.findViewById(R.id.btn_close));
        assertTrue(alarm.isFinishing());

        // 通知: stays in the tray; a tap opens home
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // login's home
        fire(parcel);
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("取快递 驿站3号柜", n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_TEXT));
        // Posting the notification starts no screen by itself.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Sending the content intent stands for the user's tap.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        waitForStarted(HomeActivity.class);
    }

    /** The reminder's time comes: AlarmManager fires its operation. */
    private void fire(String id) throws Exception {
        // Sends every scheduled operation whose intent data ends with this id; an unknown id sends
        // nothing.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (id.equals(shadowOf(a.operation).getSavedIntent().getData().getLastPathSegment())) a.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every notification currently posted, as Robolectric's shadow records them.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(AlarmActivity a, int id) {
        // Reads the text of an AlarmActivity view by id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
