/*
 * Covers a journey's detail screen together with the reminders kept for journeys. One test adds
 * two journeys and starts AlarmService so both get reminders. It edits one through the edit
 * screen, checking that its reminder moves to the new start and that the detail reloads on resume,
 * then deletes it, which drops only its reminder. Another test issues add, edit and delete from
 * presenters whose screens are destroyed before the answer, and checks that the reminders still
 * follow. The last shows that another account can neither see, edit nor delete a journey.
 */
package com.pririren.journeyhelper.date;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.AlarmService;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.adddate.AddDateActivity;
import com.pririren.journeyhelper.date.datedetail.DateDetailActivity;
import com.pririren.journeyhelper.net.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A journey's detail; editing it moves its reminder, deleting it removes the journey and its reminder. */
public class DateDetailTest extends JourneyTestBase {

    @Test
    public void detailEditDelete() throws Exception {
        loginAs("13800000001", "123456");
        // Remind types 0 and 1 both get a reminder, so starting the service leaves two.
        String tooth = add("看牙", "带上医保卡", at(2030, 3, 15, 9, 0), at(2030, 3, 15, 10, 0), 0);
        String meeting = add("开会", "季度总结", at(2030, 3, 16, 9, 0), at(2030, 3, 16, 11, 0), 1);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        waitFor(() -> reminders().size() == 2);

        Bundle extras = new Bundle();
        extras.putString("id", tooth);
        ActivityController<DateDetailActivity> controller = Robolectric.buildActivity(DateDetailActivity.class,
                new Intent().putExtras(extras)).setup();
        DateDetailActivity detail = controller.get();
        TextView title = detail.findViewById(R.id.tv_title), time = detail.findViewById(R.id.tv_time);
        waitFor(() -> "看牙".equals(title.getText().toString()));
        // The time line shows the day followed by the start and end, such as 09:00-10:00, with the
        // day written once.
        assertEquals("带上医保卡 2030-03-15 09:00-10:00", ((TextView) detail.findViewById(R.id.tv_content)).getText() + " " + time.getText());

        click(detail.findViewById(R.id.ll_edit));
        AddDateActivity edit = open(waitForStarted(AddDateActivity.class), AddDateActivity.class);
        TextView start = edit.findViewById(R.id.tv_startTime), end = edit.findViewById(R.id.tv_endTime), way = edit.findViewById(R.id.tv_noticeWay);
        EditText editTitle = edit.findViewById(R.id.et_title);
        // The two spaces appear because the loaded start and end texts begin with a space, unlike
        // freshly picked ones. The day is shown without zero padding here.
        assertEquals("看牙  09:00  10:00 闹钟 2030-3-15", editTitle.getText() + " " + start.getText() + " " + end.getText() + " "
                + way.getText() + " " + ((TextView) edit.findViewById(R.id.tv_selectDay)).getText());
        pickTime(start, 14, 0);
        // Picking a start of 14:00 also sets the end to 14:00, so the end has to be picked again.
        assertEquals("14:00", end.getText().toString());
        pickTime(end, 15, 30);
        editTitle.setText("看牙复诊");
        click(way);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(((SuperTextView) edit.findViewById(R.id.toolbar)).getRightTextView());
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // The reminder moves to the new start of 14:00, in milliseconds, and no second reminder is
        // added.
        assertEquals(at(2030, 3, 15, 14, 0) * 1000, (long) reminders().get(tooth));
        assertEquals(2, reminders().size());

        // Pausing and resuming reloads the detail, so the edited title and times show.
        controller.pause().resume();
        waitFor(() -> "看牙复诊".equals(title.getText().toString()));
        assertEquals("2030-03-15 14:00-15:30", time.getText().toString());

        click(detail.findViewById(R.id.ll_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("删除成功");
        assertTrue(detail.isFinishing());
        assertEquals("行程不存在", post(URLs.journeyDetail, "id", tooth).getInfo());
        // Only the deleted journey's reminder goes; the other journey's stays.
        assertEquals(Collections.singleton(meeting), reminders().keySet());
    }

    @Test
    public void remindersFollowAnswersThatComeAfterTheScreenClosed() throws Exception {
        loginAs("13800000001", "123456");
        // The add request starts and its screen is destroyed while this block holds the server's
        // monitor. The wait below shows that the reminder is still set once the answer comes.
        synchronized (server) { // the user leaves before the answer
            ActivityController<AddDateActivity> add = Robolectric.buildActivity(AddDateActivity.class).setup();
            add.get().mPresenter.addJourney("看牙", "带上医保卡", at(2030, 3, 15, 9, 0), at(2030, 3, 15, 10, 0), 0);
            add.pause().stop().destroy();
        }
        waitFor(() -> reminders().size() == 1);
        // The new journey's id is read from the only reminder, since the presenter call hands none
        // back here.
        String id = reminders().keySet().iterator().next();

        synchronized (server) {
            ActivityController<AddDateActivity> edit = Robolectric.buildActivity(AddDateActivity.class).setup();
            edit.get().mPresenter.editJourney(id, "看牙", "带上医保卡", at(2030, 3, 15, 14, 0), at(2030, 3, 15, 15, 0), 0);
            edit.pause().stop().destroy();
        }
        // The edit moves the same id's reminder from 09:00 to 14:00.
        waitFor(() -> reminders().get(id) == at(2030, 3, 15, 14, 0) * 1000);

        Bundle extras = new Bundle();
        extras.putString("id", id);
        synchronized (server) {
            ActivityController<DateDetailActivity> detail = Robolectric.buildActivity(DateDetailActivity.class, new Intent().putExtras(extras)).setup();
            detail.get().mPresenter.deleteJourney(id);
            detail.pause().stop().destroy();
        }
        // Deleting removes the last reminder.
        waitFor(() -> reminders().isEmpty());
    }

    @Test
    public void othersJourneyIsNotShown() throws Exception {
        loginAs("13800000001", "123456");
        String id = add("看牙", "带上医保卡", at(2030, 3, 15, 9, 0), at(2030, 3, 15, 10, 0), 0);
        loginAs("13800000002", "123456");
        Bundle extras = new Bundle();
        extras.putString("id", id);
        DateDetailActivity detail = open(DateDetailActivity.class, extras);
        // The second account gets the same not-found answer as for a missing journey, and the
        // detail stays empty.
        waitForToast("行程不存在");
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        click(detail.findViewById(R.id.ll_edit));
        // Editing is refused on the screen because no detail was loaded.
        assertEquals("数据有误,请等待详情加载", ShadowToast.getTextOfLatestToast());
        // Direct delete and edit calls by the second account are refused the same way.
        assertEquals("行程不存在", post(URLs.deleteJourney, "id", id).getInfo());
        assertEquals("行程不存在", post(URLs.editJourney, "id", id, "title", "改", "details", "改", "start_time", "1900000000",
                "end_time", "1900000000", "remind_type", "0").getInfo());
    }
}
