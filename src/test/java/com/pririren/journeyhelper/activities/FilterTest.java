/*
 * Opens the filter panel, whose free and paid grids each list six categories. Confirming with
 * nothing chosen must be refused, and choosing a tile in one grid must clear a tile chosen in the
 * other. Confirming then opens the list with the chosen category and type. Reset clears the
 * choice, so confirming is refused again.
 */
package com.pririren.journeyhelper.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.activities.activitymain.filter.FilterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The filter panel. */
public class FilterTest extends ActivitiesTestBase {
    /**
     * A tile's selection shows only in its title colour, so the test reads that colour to tell
     * chosen from plain.
     */
    private static int colour(RecyclerView grid, int i) {
        return ((TextView) row(grid, i).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    @Test
    public void chooseCategoryAndPaidResetAndRefuseNothing() throws Exception {
        String seller = seller();
        publish(seller, "2", "城市骑行半日游", "沿着江边骑行，沿途打卡老建筑。", "0");
        hikesAndNight(seller, 0);
        loginAs("13800000001", "123456");
        View v = view(open(FilterActivity.class, null));
        RecyclerView free = v.findViewById(R.id.rv_activitys_free), paid = v.findViewById(R.id.rv_activitys_no_free);
        waitFor(() -> count(free) == 6 && count(paid) == 6);
        assertEquals("城市漫游", title(paid, 1));
        click(v, R.id.ll_confirm);
        waitForToast("请选择分类");

        row(free, 0).performClick();
        row(paid, 1).performClick();
        int chosen = v.getResources().getColor(R.color.color_3889FF), plain = v.getResources().getColor(R.color.color_313131);
        // The later paid pick replaced the earlier free one: only one tile is chosen across both
        // grids.
        assertEquals(chosen, colour(paid, 1));
        assertEquals(plain, colour(free, 0));
        click(v, R.id.ll_confirm);
        Intent list = waitForStarted(ActivitylistActivity.class);
        // Paid tile 1 gives category 2 and the paid grid gives type 1. The list then shows the
        // paid night activity but not the free ride published in the same category.
        assertEquals("2 1", list.getStringExtra("categoryid") + " " + list.getStringExtra("type"));
        RecyclerView rows = open(list, ActivitylistActivity.class).findViewById(R.id.rv_activitys);
        waitFor(() -> count(rows) == 1);
        assertEquals(NIGHT, title(rows, 0));

        // Clears the earlier refusal toast so the wait below can only match a new one.
        ShadowToast.reset();
        click(v, R.id.ll_reset);
        assertEquals(plain, colour(paid, 1));
        click(v, R.id.ll_confirm);
        waitForToast("请选择分类");
    }
}
