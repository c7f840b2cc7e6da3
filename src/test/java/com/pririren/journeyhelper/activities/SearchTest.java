/*
 * Searches from the search screen, where an empty keyword is refused. A keyword matching the
 * eleven hikes loads ten rows, and a pull up loads the eleventh. A new keyword replaces the list
 * from page 1 with its single paid match.
 */
package com.pririren.journeyhelper.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitysearch.ActivitySearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Search by keyword with paging; an empty keyword refused. */
public class SearchTest extends ActivitiesTestBase {
    @Test
    public void searchPagesAndNewKeywordStartsAgain() throws Exception {
        hikesAndNight(seller(), 11);
        loginAs("13800000001", "123456");
        View v = view(open(ActivitySearchActivity.class, null));
        RecyclerView list = v.findViewById(R.id.rv_activitys);
        click(v, R.id.ll_search);
        waitForToast("请输入关键词");

        type(v, R.id.et_keyWord, "徒步");
        click(v, R.id.ll_search);
        waitFor(() -> count(list) == 10);
        pullUp((SmartRefreshLayout) v.findViewById(R.id.mSmartRefreshLayout));
        // The oldest hike comes last, at index 10 on page 2.
        waitFor(() -> count(list) == 11);
        assertEquals("徒步路线第1期", title(list, 10));

        type(v, R.id.et_keyWord, "夜游");
        click(v, R.id.ll_search);
        // The new search drops the eleven earlier rows rather than appending to them.
        waitFor(() -> count(list) == 1);
        assertEquals(NIGHT, title(list, 0));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_need_pay).getVisibility());
    }
}
