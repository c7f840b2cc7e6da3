/*
 * As the approved seller, opens the publish screen from the mine tab and waits for the notice
 * fetched from the server. It then submits repeatedly, filling one more required field each time,
 * so each refusal toast is seen in order: name, detail, category, then price once the paid option
 * is on. The last submit closes the screen and stores the activity.
 */
package com.pririren.journeyhelper.activities;

import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activityapply.ActivityapplyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an activity after an approved real-name check. */
public class PublishTest extends ActivitiesTestBase {
    @Test
    public void noticeCategoryPriceEachFieldChecked() throws Exception {
        seller();
        loginAs("13900000001", "123456");
        View mine = homeTab(3);
        // the mine tab opens the publish screen once it has the approved real-name check
        waitFor(() -> {
            click(mine, R.id.ll_activity_apply);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        ActivityapplyActivity apply = open(waitForStarted(ActivityapplyActivity.class), ActivityapplyActivity.class);
        View v = view(apply);
        waitFor(() -> text(v, R.id.tv_notice).equals(server.text("publish_notice")));

        click(v, R.id.ll_confirm);
        waitForToast("请输入活动名称");
        type(v, R.id.et_name, NIGHT);
        click(v, R.id.ll_confirm);
        waitForToast("请输入活动详情");
        type(v, R.id.et_detail, NIGHT_TEXT);
        click(v, R.id.ll_confirm);
        waitForToast("请选择活动分类");
        click(v, R.id.ll_type);
        pick(1);
        assertEquals("城市漫游", text(v, R.id.tv_type));
        click(v, R.id.ll_ck_needpay);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_payview).getVisibility());
        click(v, R.id.ll_confirm);
        waitForToast("请输入活动价格");
        type(v, R.id.et_price, "19.9");
        click(v, R.id.ll_confirm);
        waitForToast("提交成功，审核结果请在已申请活动中查看");
        assertTrue(apply.isFinishing());
        // Category list index 1 is category 2, type 1 is paid, 19.9 is kept as 19.90, and status 1
        // means the review passed.
        assertEquals("2 1 19.90 1", act(NIGHT).category + " " + act(NIGHT).type + " " + act(NIGHT).price + " " + act(NIGHT).status);
    }
}
