/*
 * Android screen test for home's day view: a month strip of day cells, a grid of hour lines, and
 * journey views placed on that grid by start and end time. One long test steps through today,
 * another day of this month, the today button, a date from the picker and a tap on a journey, and
 * after each step it waits until the grid's titles match. events and titles find journey views by
 * their tv_title child, and dayCell scrolls the strip before reading a cell, because a cell's
 * holder only exists once it has been laid out.
 */
package com.pririren.journeyhelper.date;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.datedetail.DateDetailActivity;
import com.pririren.journeyhelper.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The day view's month strip, a day, a picked date and "today", with the day's journeys placed by time. */
public class DayViewTest extends JourneyTestBase {

    @Test
    public void dayView() throws Exception {
        loginAs("13800000002", "123456");
        // Another account's journey at noon today must not appear on the first account's grid.
        add("别人的", "不该显示", today(0, 12, 0), today(0, 13, 0), 0);
        loginAs("13800000001", "123456");
        Calendar now = Calendar.getInstance();
        // A second day of the current month that is not today: the 1st, or the 2nd when today is
        // the 1st.
        int other = now.get(Calendar.DATE) == 1 ? 2 : 1;
        add("晨会", "部门例会", today(0, 9, 0), today(0, 10, 30), 0);
        // Runs 02:00 to 05:00, so it shows as two pieces and gives two "夜车" titles.
        add("夜车", "回老家", today(0, 2, 0), today(0, 5, 0), 1);
        // other - today's date is the day offset, which lands on that other day of this month.
        add("看牙", "带上医保卡", today(other - now.get(Calendar.DATE), 14, 0), today(other - now.get(Calendar.DATE), 15, 0), 1);
        String trip = add("远行", "去海边", at(2030, 3, 15, 8, 0), at(2030, 3, 15, 8, 10), 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RelativeLayout day = home.findViewById(R.id.rl_dayview);
        TextView month = home.findViewById(R.id.tv_date);
        // a turned phone leaves home in portrait: its pagers are not rebuilt with new fragment lists
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getPackageManager().getActivityInfo(home.getComponentName(), 0).screenOrientation);
        RecyclerView strip = home.findViewById(R.id.rvHeaderDays);
        // Three views: the two night pieces and the morning meeting; the other account's journey
        // and the other day's do not count.
        waitFor(() -> events(day).size() == 3);
        assertEquals(Arrays.asList("夜车", "夜车", "晨会"), titles(day));
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
        // The strip has one cell per day of the current month, 28 to 31.
        assertEquals(now.getActualMaximum(Calendar.DATE), strip.getAdapter().getItemCount());
        assertEquals(now.get(Calendar.DATE) + "", dayCell(strip, now.get(Calendar.DATE)).getText().toString());
        // The selected day's text turns white.
        assertEquals(home.getResources().getColor(R.color.white), dayCell(strip, now.get(Calendar.DATE)).getCurrentTextColor());
        // 09:00-10:30 from the 09:00 line half way to the 11:00 line; 02:00-05:00 in two pieces: 02:00-04:00 below 03:00, 04:00-05:00 on top
        View night = events(day).get(0), morning = events(day).get(1), meeting = events(day).get(2);
        assertEquals(line(home, R.id.v9).getTop(), meeting.getTop());
        // The 2 px tolerance allows for rounding when the half-hour is placed between lines.
        assertEquals((line(home, R.id.v10).getTop() + line(home, R.id.v11).getTop()) / 2, meeting.getBottom(), 2);
        assertEquals(line(home, R.id.v2).getTop(), night.getTop());
        assertEquals(day.getHeight(), night.getBottom(), 2);
        assertEquals(line(home, R.id.v4).getTop(), morning.getTop());
        assertEquals(line(home, R.id.v5).getBottom(), morning.getBottom());

        // The text sits three levels below the clickable row view, so the click goes to that
        // ancestor.
        click((View) dayCell(strip, other).getParent().getParent().getParent());
        waitFor(() -> titles(day).equals(Arrays.asList("看牙")));
        assertEquals(home.getResources().getColor(R.color.white), dayCell(strip, other).getCurrentTextColor());
        // The today button brings back today's three views.
        click(home.findViewById(R.id.iv_today));
        waitFor(() -> titles(day).equals(Arrays.asList("夜车", "夜车", "晨会")));

        click(((SuperTextView) home.findViewById(R.id.toolBar)).getLeftIconIV());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 means March, which gives 2030-03-15.
        picker.updateDate(2030, 2, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> titles(day).equals(Arrays.asList("远行")));
        assertEquals("3月", month.getText().toString());
        // March has 31 days.
        assertEquals(31, strip.getAdapter().getItemCount());
        // 2030-03-15 is a Friday, so the weekday beside that cell reads "五".
        assertEquals("五", ((TextView) ((View) dayCell(strip, 15).getParent()).findViewById(R.id.tv_dayOfweek)).getText().toString());

        // The only view left is "远行", and tapping it opens its detail with its id.
        click(events(day).get(0));
        assertEquals(trip, waitForStarted(DateDetailActivity.class).getStringExtra("id"));
    }

    private static View line(HomeActivity home, int id) {
        return home.findViewById(id);
    }

    /** The strip's day-of-month text of this day, scrolled into view. */
    private static TextView dayCell(RecyclerView strip, int dayOfMonth) {
        // The holder only exists once its position has been scrolled into view and laid out, which
        // is why the looper runs next.
        strip.scrollToPosition(dayOfMonth - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Position is day-1: the 15th is adapter position 14.
        return strip.findViewHolderForAdapterPosition(dayOfMonth - 1).itemView.findViewById(R.id.tv_dayOfMonth);
    }

    /** The journey views on the day grid (the hour lines are not). */
    static List<View> events(RelativeLayout day) {
        List<View> events = new ArrayList<>();
        // Hour lines have no tv_title child, so only journey views are kept, in child order.
        for (int i = 0; i < day.getChildCount(); i++)
            if (day.getChildAt(i).findViewById(R.id.tv_title) != null) events.add(day.getChildAt(i));
        return events;
    }

    static List<String> titles(RelativeLayout day) {
        List<String> t = new ArrayList<>();
        // Reads each journey view's title, in the same order as events.
        for (View v : events(day)) t.add(((TextView) v.findViewById(R.id.tv_title)).getText().toString());
        return t;
    }
}
