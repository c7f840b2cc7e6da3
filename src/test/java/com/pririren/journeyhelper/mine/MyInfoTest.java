/*
 * Edits the profile screen end to end: a picture picked from the device's album, a typed nickname,
 * sex from a list dialog and birthday from a date dialog. After saving, it checks the server
 * record, `App`'s cached user and a freshly built mine tab.
 */
package com.pririren.journeyhelper.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.myinfo.MyInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My info: a new picture from the device's album, nickname, sex, birthday, saved and shown on the mine tab. */
public class MyInfoTest extends MineTestBase {
    @Test
    public void editAndSave() throws Exception {
        loginAs("13800000032", "123456");
        // The photo goes on the device before the album opens, so the album lists it.
        putPhoto("me.png");
        click(mineTab().getView(), R.id.ll_user);
        // Builds the profile screen from the very intent the tap started, so any extras it carries
        // reach the activity.
        MyInfoActivity a = open(waitForStarted(MyInfoActivity.class), MyInfoActivity.class);
        assertEquals("用户0032", text(a.getWindow().getDecorView(), R.id.tv_nickName));
        assertEquals("男", text(a.getWindow().getDecorView(), R.id.tv_sex));

        click(a, R.id.ll_head);
        // Position 0 is the camera button, so 1 is the only photo put on the device.
        pickPhoto(1);
        type(a, R.id.tv_nickName, "小明");
        click(a, R.id.ll_sex);
        // The item at index 1 is shown as "女" and saved on the server as sex "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(a, R.id.ll_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May, shown as 1990-05-15.
        date.updateDate(1990, 4, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("女", text(a.getWindow().getDecorView(), R.id.tv_sex));
        assertEquals("1990-05-15", text(a.getWindow().getDecorView(), R.id.tv_birthday));

        click(a, R.id.btn_commit);
        waitForToast("保存成功");
        assertTrue(a.isFinishing());
        StandInServer.User u = server.byName("13800000032");
        assertEquals("小明", u.nick_name);
        assertEquals("1", u.sex);
        assertEquals("1990-05-15", u.birthday);
        // The picked photo is uploaded; the server keeps a URL under /Uploads/ with a numeric file
        // name.
        assertTrue(u.photo_path.matches("https://.*/Uploads/\\d+\\.png"));
        assertEquals(u.photo_path, App.i().getUserInfo().getPhoto_path());
        // A new mine tab shows the new nickname, which proves the cached user was updated.
        assertEquals("小明", text(mineTab().getView(), R.id.tv_name));
    }
}
