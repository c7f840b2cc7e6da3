package com.pririren.journeyhelper.activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.activities.activitymain.ActivityMainFragment;
import com.pririren.journeyhelper.activities.activitymain.filter.FilterActivity;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.net.URLs;
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J9: the activities tab. */
public class ActivityMainTest extends ActivitiesTestBase {
    @Test
    public void bannerShortcutsRecommendedAndMore() throws Exception {
        String seller = user("13900000001", "110101199003077777");
        for (int i = 1; i <= 11; i++) publish(seller, "1", "徒步路线第" + i + "期", "周末一起去爬山，线路适合新手。", "0");
        publish(seller, "2", "城市夜游老街", "夜色下的老街与江景，领队讲解。", "9.9");
        loginAs("13800000001", "123456");
        HomeActivity home = open(HomeActivity.class, null);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View tab = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof ActivityMainFragment) tab = f.getView();
        final View v = tab;
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        waitFor(() -> count(list) == 10 && text(v, R.id.tv_name4).equals("美食探店"));
        assertEquals("户外徒步", text(v, R.id.tv_name1));
        assertEquals("城市夜游老街", text(row(list, 0), R.id.tv_title));

        ViewPager banner = (ViewPager) ((android.view.ViewGroup) v.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 600);
        banner.getChildAt(0).performClick();
        Intent page = waitForStarted(CustomWebViewActivity.class);
        assertEquals("详情", page.getStringExtra("title"));
        WebView web = open(page, CustomWebViewActivity.class).findViewById(R.id.webView);
        assertEquals(URLs.turnPicDetail + "1", shadowOf(web).getLastLoadedUrl());
        System.out.println(post("/api/Web/turnPicDetail/id/1"));

        v.findViewById(R.id.ll_btn2).performClick();
        Intent shortcut = waitForStarted(ActivitylistActivity.class);
        assertEquals("2", shortcut.getStringExtra("categoryid"));
        assertEquals("2", shortcut.getStringExtra("type"));

        SmartRefreshLayout refresh = v.findViewById(R.id.mSmartRefreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> count(list) == 12);
        refresh.autoRefresh();
        waitFor(() -> count(list) == 10);

        v.findViewById(R.id.tv_more).performClick();
        assertNull(waitForStarted(ActivitylistActivity.class).getExtras());
    }
}
