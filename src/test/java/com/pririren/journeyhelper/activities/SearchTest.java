package com.pririren.journeyhelper.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitysearch.ActivitySearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J12: search by keyword with paging; an empty keyword refused. */
public class SearchTest extends ActivitiesTestBase {
    @Test
    public void searchPagesAndNewKeywordStartsAgain() throws Exception {
        String seller = user("13900000001", "110101199003077777");
        for (int i = 1; i <= 11; i++) publish(seller, "1", "徒步路线第" + i + "期", "周末一起去爬山，线路适合新手。", "0");
        publish(seller, "2", "城市夜游老街", "夜色下的老街与江景，领队讲解。", "9.9");
        loginAs("13800000001", "123456");
        View v = open(ActivitySearchActivity.class, null).getWindow().getDecorView();
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        click(v, R.id.ll_search);
        waitForToast("请输入关键词");

        ((EditText) v.findViewById(R.id.et_keyWord)).setText("徒步");
        click(v, R.id.ll_search);
        waitFor(() -> count(list) == 10);
        ((SmartRefreshLayout) v.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitFor(() -> count(list) == 11);
        assertEquals("徒步路线第1期", text(row(list, 10), R.id.tv_title));

        ((EditText) v.findViewById(R.id.et_keyWord)).setText("夜游");
        click(v, R.id.ll_search);
        waitFor(() -> count(list) == 1);
        assertEquals("城市夜游老街", text(row(list, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_need_pay).getVisibility());
    }
}
