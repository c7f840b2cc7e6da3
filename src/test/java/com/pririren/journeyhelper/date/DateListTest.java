package com.pririren.journeyhelper.date;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.datedetail.DateDetailActivity;
import com.pririren.journeyhelper.date.datemanager.index.DateIndexFragment;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list of all the user's journeys, with refresh and paging (10 a page); a row opens the detail. */
public class DateListTest extends JourneyTestBase {

    /** The "日期" tab switched to its "列表" page. */
    private View listPage() {
        // setup() runs home through create, start and resume, so the fragment views exist once
        // get() returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View index = null;
        // The last DateIndexFragment among the attached fragments wins; if none is attached, index
        // stays null and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof DateIndexFragment) index = f.getView();
        ((TabLayout) index.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is the list page; the caller still has to wait for its first load.
        return index;
    }

    @Test
    public void listPagesAndOpensDetail() throws Exception {
        // The journeys below are posted with this account's token, so they belong to it.
        loginAs("13800000001", "123456");
        List<String> ids = new ArrayList<>();
        // Even i fall on the 15th and odd i on the 16th, each starting at 8+i o'clock, and i % 2
        // is the remind type. Sorted by start, the first three rows are i=0 (15th 08:00), i=2
        // (15th 10:00) and i=4.
        for (int i = 0; i < 12; i++)
            ids.add(add("行程" + i, "内容" + i, at(2030, 3, 15 + i % 2, 8 + i, 0), at(2030, 3, 15 + i % 2, 9 + i, 30), i % 2));
        View page = listPage();
        RecyclerView list = page.findViewById(R.id.rvDateList);
        SmartRefreshLayout refresh = page.findViewById(R.id.mSmartRefreshLayout);
        // The first page holds 10 of the 12 journeys.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, page.findViewById(R.id.blankView).getVisibility());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The time cell joins start and end as "yyyy-MM-dd HH:mm- HH:mm": i=0 runs 08:00 to 09:30
        // on the 15th.
        assertEquals("行程0 内容0 2030-03-15 08:00- 09:30", text(first, R.id.tv_title) + " " + text(first, R.id.tv_content) + " " + text(first, R.id.tv_time));

        // Loading more fetches the second page, which holds the remaining 2.
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // A third page is empty, so the count stays at 12 once the footer hides.
        pullUp(refresh);
        waitFor(() -> !loading(refresh));
        assertEquals(12, list.getAdapter().getItemCount());
        // Pulling down reloads from the first page, dropping back to 10 rows.
        pullDown(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Row 1 is i=2 (15th 10:00), which is why its id is ids.get(2) and not ids.get(1).
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(ids.get(2), waitForStarted(DateDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void noJourneysShowsBlank() throws Exception {
        loginAs("13800000001", "123456");
        // This journey belongs to the first account, so the second account must see an empty list.
        add("行程", "别人的", at(2030, 3, 15, 8, 0), at(2030, 3, 15, 9, 0), 0);
        loginAs("13800000002", "123456");
        View page = listPage();
        waitFor(() -> page.findViewById(R.id.blankView).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rvDateList)).getAdapter().getItemCount());
    }

    @Test
    public void failuresAfterTheTabClosedAreDropped() throws Exception {
        loginAs("13800000001", "123456");
        server.login(server.byName("13800000001")); // logged in elsewhere: the tab's requests fail
        // Holding the server's monitor while home is built, paused, stopped and destroyed keeps
        // its answers until the tab is gone.
        synchronized (server) { // the server answers once the user has left home
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
        // The stale token makes the late answers fail, and the app ends up clearing the stored
        // user.
        waitFor(() -> App.i().getUserInfo() == null);
        // Both pending requests have to be answered before the looper runs, so that their failure
        // handling happens after the views are destroyed.
        Thread.sleep(500); // the day view's and the list's answers both come
        // Running the queued failure callbacks must not throw; the test then expects exactly one
        // login screen to have been started.
        shadowOf(Looper.getMainLooper()).idle();
        waitForStarted(LoginActivity.class);
    }

    /** Whether the load-more footer still shows. */
    private static boolean loading(SmartRefreshLayout refresh) {
        // Checks every child of the refresh layout, because the footer's position among the
        // children is not fixed.
        for (int i = 0; i < refresh.getChildCount(); i++)
            if (refresh.getChildAt(i) instanceof RefreshFooter && refresh.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        return false;
    }

    /**
     * Reads the text of a row's child; it throws if the id is missing or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
