package com.pririren.journeyhelper.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J11: the activity list, all or filtered, with refresh and paging. */
public class ListTest extends ActivitiesTestBase {
    @Test
    public void allPagedThenFilteredRefreshed() throws Exception {
        String seller = user("13900000001", "110101199003077777");
        for (int i = 1; i <= 12; i++) publish(seller, "1", "徒步路线第" + i + "期", "周末一起去爬山，线路适合新手。", "0");
        loginAs("13800000001", "123456");
        View v = open(ActivitylistActivity.class, null).getWindow().getDecorView();
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        SmartRefreshLayout refresh = v.findViewById(R.id.mSmartRefreshLayout);
        waitFor(() -> count(list) == 10);
        assertEquals("徒步路线第12期", text(row(list, 0), R.id.tv_title));
        assertEquals("0发布", text(row(list, 0), R.id.tv_count) + text(row(list, 0), R.id.tv_time).substring(19));
        refresh.autoLoadMore();
        waitFor(() -> count(list) == 12);
        refresh.autoRefresh();
        waitFor(() -> count(list) == 10);

        Bundle ex = new Bundle();
        ex.putString("categoryid", "3");
        ex.putString("type", "1");
        View f = open(ActivitylistActivity.class, ex).getWindow().getDecorView();
        RecyclerView filtered = f.findViewById(R.id.rv_activitys);
        waitFor(() -> f.findViewById(R.id.blankView).getVisibility() == View.VISIBLE);
        publish(seller, "3", "亲子自然课堂", "带孩子认识森林里的植物和昆虫。", "0");
        publish(seller, "3", "亲子陶艺体验", "亲子一起动手制作陶艺作品，材料全含。", "39");
        ((SmartRefreshLayout) f.findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        waitFor(() -> count(filtered) == 1);
        assertEquals("亲子陶艺体验", text(row(filtered, 0), R.id.tv_title));
        assertEquals(View.GONE, f.findViewById(R.id.blankView).getVisibility());
    }
}
