package com.pririren.journeyhelper.date;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.AppTestBase;
import com.pririren.journeyhelper.net.ResponseResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

/** Journeys put on the server as the add screen posts them, for the screens under test to show. */
abstract class JourneyTestBase extends AppTestBase {

    /** A user's tap: the click, then the main looper runs (ButterKnife takes one click a frame). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Local time in Unix seconds. */
    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis() / 1000;
    }

    /** Today (or days from today) at this time, in Unix seconds. */
    static long today(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return at(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), hour, minute);
    }

    /** Posts to the server with the logged-in user's token; answers the envelope. */
    static ResponseResult<?> post(String url, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder("token=" + App.getToken());
        for (int i = 0; i < keysAndValues.length; i += 2)
            form.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return JSON.parseObject(body.toString("UTF-8"), ResponseResult.class);
    }

    /** Adds a journey of the logged-in user; answers its id. */
    static String add(String title, String details, long start, long end, int remindType) throws Exception {
        return post(com.pririren.journeyhelper.net.URLs.addJourney, "title", title, "details", details,
                "start_time", "" + start, "end_time", "" + end, "remind_type", "" + remindType).getData();
    }
}
