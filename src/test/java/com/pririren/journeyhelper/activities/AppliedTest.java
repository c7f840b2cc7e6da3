/*
 * Publishes a free activity from the apply screen as the seller, next to the already passed paid
 * one, then follows the toolbar to the applied-activities list. There the turned-back activity
 * must show its badge and reason panel, while the passed one shows its badge and hides the panel.
 * Opening the turned-back row must lead to its detail screen.
 */
package com.pririren.journeyhelper.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activityapplied.ActivityappliedActivity;
import com.pririren.journeyhelper.activities.activityapply.ActivityapplyActivity;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The user's published activities with their review state and reason. */
public class AppliedTest extends ActivitiesTestBase {
    @Test
    public void passedAndTurnedBackWithReason() throws Exception {
        seller();
        loginAs("13900000001", "123456");
        // With no extra hikes only the paid night activity exists, so after one more publish the
        // applied list holds exactly two rows.
        hikesAndNight(server.byName("13900000001").token, 0);
        // a free one with too short a title, published on the screen
        View v = view(open(ActivityapplyActivity.class, null));
        type(v, R.id.et_name, "夜跑");
        type(v, R.id.et_detail, "每周三晚上沿江夜跑五公里，欢迎新手。");
        click(v, R.id.ll_type);
        pick(5);
        click(v, R.id.ll_confirm);
        waitForToast("提交成功，审核结果请在已申请活动中查看");

        ((SuperTextView) v.findViewById(R.id.toolbar)).getRightTextView().performClick();
        View a = view(open(waitForStarted(ActivityappliedActivity.class), ActivityappliedActivity.class));
        RecyclerView list = a.findViewById(R.id.rv_activitys);
        waitFor(() -> count(list) == 2);
        // Rows come newest first, so the activity just submitted is row 0.
        View back = row(list, 0), pass = row(list, 1);
        assertEquals("夜跑", text(back, R.id.tv_title));
        assertEquals(View.VISIBLE, back.findViewById(R.id.tv_status_back).getVisibility());
        assertEquals(View.VISIBLE, back.findViewById(R.id.ll_reson).getVisibility());
        // The two-character title falls below the review's four-character minimum, so the activity
        // is turned back with this remark.
        assertEquals("活动名称过短，请至少填写4个字", text(back, R.id.tv_reson));
        assertEquals(View.VISIBLE, pass.findViewById(R.id.tv_status_pass).getVisibility());
        assertEquals(View.GONE, pass.findViewById(R.id.ll_reson).getVisibility());

        back.performClick();
        View d = view(open(waitForStarted(ActivityDetailActivity2.class), ActivityDetailActivity2.class));
        waitFor(() -> text(d, R.id.tv_title).equals("夜跑"));
        // Its own publisher counts as having bought it, so the trial label gives way to play-now.
        assertEquals("立即播放", text(d, R.id.tv_try_watch));
    }
}
