/*
 * Opens the add-journey screen from the home toolbar and presses done after each step, so each
 * missing input's toast is seen in order. The order is: time; start time when the end is picked
 * first; time again while the end is missing; title; content. After the notice way is switched
 * from alarm to notification, done saves the journey and closes the screen. It leaves one
 * reminder, keyed by the journey's id, at its start time in milliseconds.
 */
package com.pririren.journeyhelper.date;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.adddate.AddDateActivity;
import com.pririren.journeyhelper.date.datemanager.DateModel;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.net.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a journey from the day view; each missing input is refused; a reminder is set at its start. */
public class AddDateTest extends JourneyTestBase {

    @Test
    public void addJourney() throws Exception {
        loginAs("13800000001", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(((SuperTextView) home.findViewById(R.id.toolBar)).getRightIconIV());
        AddDateActivity add = open(waitForStarted(AddDateActivity.class), AddDateActivity.class);
        TextView day = add.findViewById(R.id.tv_selectDay), start = add.findViewById(R.id.tv_startTime), end = add.findViewById(R.id.tv_endTime);
        TextView way = add.findViewById(R.id.tv_noticeWay), done = ((SuperTextView) add.findViewById(R.id.toolbar)).getRightTextView();
        assertEquals("闹钟", way.getText().toString());

        click(done);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        click(end);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        click(day);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 2 shows as 03.
        date.updateDate(2030, 2, 15);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2030-03-15", day.getText().toString());
        pickTime(start, 9, 0);
        click(done);
        // A day and a start alone still count as no time chosen.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        pickTime(end, 10, 30);
        assertEquals("09:00", start.getText().toString());
        assertEquals("10:30", end.getText().toString());

        click(done);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("看牙");
        click(done);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_detail)).setText("带上医保卡");
        click(way);
        // Item 1 of the notice-way list is notification, which is saved as remind_type 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("通知", way.getText().toString());
        // Id 1 does not exist yet, so the journey saved below is the first and gets id 1.
        assertEquals("行程不存在", post(URLs.journeyDetail, "id", "1").getInfo()); // nothing sent yet

        click(done);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        DateModel saved = post(URLs.journeyDetail, "id", "1").getConvert(DateModel.class);
        assertEquals("看牙 带上医保卡 2030-03-15 09:00 2030-03-15 10:30 1", saved.getTitle() + " " + saved.getDetails() + " "
                + saved.getStart() + " " + saved.getEnd() + " " + saved.getRemind_type());
        // at gives seconds while the reminder map holds milliseconds, hence the factor 1000.
        assertEquals(Collections.singletonMap("1", at(2030, 3, 15, 9, 0) * 1000), reminders());
    }
}
