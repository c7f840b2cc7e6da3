/*
 * Drives the real-name check from the publish button. One test fills the form, learning each
 * refusal in turn, then submits and reopens it as pending. The other puts a check on record
 * through the API; the app shows it rejected with the server's remark, and after a corrected
 * number it is approved and publishing opens the apply screen. `realName` asserts the prompt,
 * whose title and message change with the state on record, and returns the screen it leads to.
 */
package com.pririren.journeyhelper.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activityapply.ActivityapplyActivity;
import com.pririren.journeyhelper.mine.realname.RealNameActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The real-name check: each missing input refused, submitted, then pending, rejected with the remark, approved. */
public class RealNameTest extends MineTestBase {
    private RealNameActivity realName(String title, String message) throws Exception {
        mineTab();
        tapPublish();
        answer(title, message, DialogInterface.BUTTON_POSITIVE);
        return open(waitForStarted(RealNameActivity.class), RealNameActivity.class);
    }

    @Test
    public void submitAndPending() throws Exception {
        loginAs("13800000033", "123456");
        putPhoto("id.png");
        RealNameActivity a = realName("马上实名认证?", "您未实名认证暂无权限申请活动");
        // Parallel arrays: after refusal i, step i fills that input, typing for name and number,
        // or picking a picture for slots 2 to 4.
        String[] refused = {"请输入真实姓名", "请输入身份证号", "请上传身份证正面", "请上传身份证反面", "请上传手持身份证"};
        Runnable[] fill = {() -> type(a, R.id.et_name, "张三"), () -> type(a, R.id.et_card_num, "11010519491231002X"), null, null, null};
        int[] pics = {0, 0, R.id.iv_add_pic_1, R.id.iv_add_pic_2, R.id.iv_add_pic_3};
        for (int i = 0; i < refused.length; i++) {
            // Each confirm is refused for the first input still missing, in the order of
            // `refused`.
            click(a, R.id.ll_confirm);
            waitForToast(refused[i]);
            if (fill[i] != null) fill[i].run();
            else {
                click(a, pics[i]);
                // The same single photo, id.png, serves all three ID pictures.
                pickPhoto(1);
            }
        }
        click(a, R.id.ll_confirm);
        waitForToast("提交成功，请等待审核");
        assertTrue(a.isFinishing());
        Map<String, Object> auth = server.byName("13800000033").auth;
        // A new submission is on record with status "0", which the app treats as pending.
        assertEquals("0", auth.get("status"));
        assertEquals("11010519491231002X", auth.get("id_number"));
        assertTrue(((String) auth.get("hand")).matches("https://.*/Uploads/\\d+\\.png"));

        RealNameActivity pending = realName("查看实名认证信息?", "认证申请中");
        assertEquals("申请中", text(pending.getWindow().getDecorView(), R.id.tv_confirm));
        // A pending check is shown read-only with the submitted values.
        assertFalse(pending.findViewById(R.id.et_name).isEnabled());
        assertEquals("张三", text(pending.getWindow().getDecorView(), R.id.et_name));
    }

    @Test
    public void rejectedThenApproved() throws Exception {
        loginAs("13800000034", "123456");
        // With reviewMillis 0, the rejection of "1234" and the later approval are already on
        // record by the time the app next asks.
        server.reviewMillis = 0;
        String pic = "https://api.example/Public/pic/category1.png";
        // Submits the check straight through the API with the logged-in token, bypassing the
        // screen.
        post("/Api/User/addAuthentication", "token=" + App.getToken() + "&real_name=李四&id_number=1234&face=" + pic + "&back=" + pic + "&hand=" + pic);

        // A rejected check reopens with the server's remark shown and the old card number filled
        // in.
        RealNameActivity a = realName("继续实名认证?", "实名信息被驳回");
        View v = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_remark).getVisibility());
        assertEquals("身份证号码格式有误，请核对后重新提交", text(v, R.id.tv_remark));
        assertEquals("1234", text(v, R.id.et_card_num));
        type(a, R.id.et_card_num, "110105194912310021");
        click(a, R.id.ll_confirm);
        waitForToast("提交成功，请等待审核");

        mineTab();
        tapPublish();
        // Once approved, publishing goes straight to the apply screen with no prompt, and the
        // cached user's apply flag is 1.
        waitForStarted(ActivityapplyActivity.class);
        assertEquals("1", server.byName("13800000034").auth.get("status"));
        assertEquals(1, App.i().getUserInfo().getApply());
    }
}
