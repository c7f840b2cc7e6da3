/*
 * Loads the full activity list, pages it with a pull up and resets it with a pull down. It then
 * opens the list filtered to category 3 and free, which starts empty and shows the blank view
 * until a matching activity is published and the list is refreshed.
 */
package com.pririren.journeyhelper.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The activity list, all or filtered, with refresh and paging. */
public class ListTest extends ActivitiesTestBase {
    @Test
    public void allPagedThenFilteredRefreshed() throws Exception {
        String seller = seller();
        // Eleven hikes plus the night activity make twelve, so pages of ten give 10 rows, then 2
        // more.
        hikesAndNight(seller, 11);
        loginAs("13800000001", "123456");
        View v = view(open(ActivitylistActivity.class, null));
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        SmartRefreshLayout refresh = v.findViewById(R.id.mSmartRefreshLayout);
        waitFor(() -> count(list) == 10);
        assertEquals(NIGHT, title(list, 0));
        assertEquals("0发布", text(row(list, 0), R.id.tv_count) + text(row(list, 0), R.id.tv_time).substring(19));
        pullUp(refresh);
        waitFor(() -> count(list) == 12);
        pullDown(refresh);
        // Pull down reloads page 1 in place of both pages, bringing the list back to ten rows.
        waitFor(() -> count(list) == 10);

        View f = view(open(ActivitylistActivity.class, extras("categoryid", "3", "type", "0")));
        RecyclerView filtered = f.findViewById(R.id.rv_activitys);
        waitFor(() -> f.findViewById(R.id.blankView).getVisibility() == View.VISIBLE);
        // Title and description are long enough to pass review, so the activity becomes public and
        // matches the filter.
        publish(seller, "3", "亲子自然课堂", "带孩子认识森林里的植物和昆虫。", "0");
        pullDown((SmartRefreshLayout) f.findViewById(R.id.mSmartRefreshLayout));
        waitFor(() -> count(filtered) == 1);
        assertEquals("亲子自然课堂", title(filtered, 0));
        assertEquals(View.GONE, f.findViewById(R.id.blankView).getVisibility());
    }
}
