package com.pririren.journeyhelper.date;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.net.ResponseResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/** Journeys put on the server as the add screen posts them, for the screens under test to show. */
abstract class JourneyTestBase extends AppTestBase {

    /** A user's tap: the click, then the main looper runs (ButterKnife takes one click a frame). */
    static void click(View v) {
        v.performClick();
        // Work the click posts, such as starting screens, runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a time in the time picker this field opens. */
    static void pickTime(TextView field, int hour, int minute) {
        click(field);
        // Relies on the click having just opened this dialog as the newest one.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The reminders the JPush stand-in keeps in AlarmManager: journey id → time (ms). */
    static Map<String, Long> reminders() {
        // A TreeMap orders the entries by id, and an id scheduled twice keeps only its last
        // trigger time.
        Map<String, Long> m = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            m.put(shadowOf(a.operation).getSavedIntent().getData().getLastPathSegment(), a.getTriggerAtMs());
        return m;
    }

    /** Local time in Unix seconds. */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds, so equal inputs always give equal results.
        c.clear();
        // Calendar months start at 0, so at(2030, 3, 15, 8, 0) is 15 March 2030 08:00 local time,
        // returned in whole seconds.
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis() / 1000;
    }

    /** Today (or days from today) at this time, in Unix seconds. */
    static long today(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Adding days rolls the month and year over: from 31 January, +1 gives 1 February.
        c.add(Calendar.DATE, days);
        return at(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), hour, minute);
    }

    /** Posts to the server with the logged-in user's token; answers the envelope. */
    static ResponseResult<?> post(String url, String... keysAndValues) throws Exception {
        // The token is read when the call is made, so a later loginAs changes whose requests these
        // are.
        StringBuilder form = new StringBuilder("token=" + App.getToken());
        for (int i = 0; i < keysAndValues.length; i += 2)
            form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        return JSON.parseObject(send(url, form.toString()), ResponseResult.class);
    }

    /** Adds a journey of the logged-in user; answers its id. */
    static String add(String title, String details, long start, long end, int remindType) throws Exception {
        // The new journey's id comes from the envelope's data field.
        return post(com.pririren.journeyhelper.net.URLs.addJourney, "title", title, "details", details,
                "start_time", "" + start, "end_time", "" + end, "remind_type", "" + remindType).getData();
    }
}
