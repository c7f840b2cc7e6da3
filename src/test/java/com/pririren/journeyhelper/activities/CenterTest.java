/*
 * Makes the buyer collect a free hike and buy the paid night activity through the server's pay and
 * notification calls. It then opens the activity centre from the mine tab. The first tab must list
 * only the collected activity with its free mark, and the second only the bought one with its paid
 * mark.
 */
package com.pririren.journeyhelper.activities;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitycenter.ActivityCenterActivity;

import org.junit.Test;

import server.ActivityApi;

import static org.junit.Assert.assertEquals;

/** The activity centre's collected and bought lists. */
public class CenterTest extends ActivitiesTestBase {
    @Test
    public void collectedAndBought() throws Exception {
        String night = hikesAndNight(seller(), 1);
        loginAs("13800000001", "123456");
        String token = server.byName("13800000001").token;
        // Type 0 collects; type 1 would remove the collection.
        call("/Api/Activity/collect", "token", token, "id", act("徒步路线第1期").id, "type", "0");
        call("/Api/Recharge/startPay", "token", token, "pay_type", "2", "count", "9.90", "activity_id", night);
        // Only one order has been started, so the first key of the order map is its number. The
        // success notification is what lets the bought tab list the activity.
        post("/Api/Recharge/notify", "out_trade_no", ActivityApi.of(server).orders.keySet().iterator().next(), "total_amount", "9.9", "trade_status", "TRADE_SUCCESS");

        click(homeTab(3), R.id.ll_activites);
        View v = view(open(waitForStarted(ActivityCenterActivity.class), ActivityCenterActivity.class));
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        waitFor(() -> count(list) == 1 && title(list, 0).equals("徒步路线第1期"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_free).getVisibility());
        ((TabLayout) v.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> count(list) == 1 && title(list, 0).equals(NIGHT));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_need_pay).getVisibility());
    }
}
