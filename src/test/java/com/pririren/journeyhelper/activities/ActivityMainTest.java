/*
 * Drives the home screen's activities tab from start to end. It seeds 12 activities and opens tab
 * 1 logged in, then checks the shortcuts and the recommended list. It opens the first banner page
 * into the web screen and follows a shortcut. It loads more of the list and refreshes it, then
 * opens the filter and more screens. Each step waits on the main looper for what the server sends
 * back.
 */
package com.pririren.journeyhelper.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.activities.activitymain.filter.FilterActivity;
import com.pririren.journeyhelper.net.URLs;
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities tab. */
public class ActivityMainTest extends ActivitiesTestBase {
    @Test
    public void bannerShortcutsRecommendedAndMore() throws Exception {
        // 11 hikes plus the night tour make 12 activities, more than the 10 the list first shows.
        hikesAndNight(seller(), 11);
        loginAs("13800000001", "123456");
        View v = homeTab(1);
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        // Waits for both the list and the fourth shortcut, which may fill at different times.
        waitFor(() -> count(list) == 10 && text(v, R.id.tv_name4).equals("美食探店"));
        assertEquals("户外徒步", text(v, R.id.tv_name1));
        // The night tour, published last, heads the list.
        assertEquals(NIGHT, title(list, 0));

        ViewPager banner = (ViewPager) ((ViewGroup) v.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // Measure and layout give the pager its page views, so child 0 exists to be clicked.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 600);
        banner.getChildAt(0).performClick();
        Intent page = waitForStarted(CustomWebViewActivity.class);
        assertEquals("详情", page.getStringExtra("title"));
        WebView web = open(page, CustomWebViewActivity.class).findViewById(R.id.webView);
        assertEquals(URLs.turnPicDetail + "1", shadowOf(web).getLastLoadedUrl());
        assertTrue(post("/api/Web/turnPicDetail/id/1").contains("<title>春季踏青季</title>"));

        click(v, R.id.ll_btn2);
        Intent shortcut = waitForStarted(ActivitylistActivity.class);
        // The second shortcut sends categoryid 2 and type 2.
        assertEquals("2 2", shortcut.getStringExtra("categoryid") + " " + shortcut.getStringExtra("type"));

        SmartRefreshLayout refresh = v.findViewById(R.id.mSmartRefreshLayout);
        // Load-more brings in the last 2 of the 12.
        pullUp(refresh);
        waitFor(() -> count(list) == 12);
        // Refresh reloads from the first page, back to 10.
        pullDown(refresh);
        waitFor(() -> count(list) == 10);

        click(v, R.id.ll_filter);
        // The wait also consumes this intent, so the next wait finds the one tv_more starts.
        waitForStarted(FilterActivity.class);
        click(v, R.id.tv_more);
        // More opens the list with no extras at all.
        assertNull(waitForStarted(ActivitylistActivity.class).getExtras());
    }
}
