/*
 * Checks customer service and the notices. The contact list has three rows: the phone row starts a
 * dial intent and row 0 starts a QQ chat URI. Notices begin empty, so the blank view must show;
 * after a pull-down refresh they page 10 then 11. Tapping one opens a web page whose URL the test
 * fetches again to check the content.
 */
package com.pririren.journeyhelper.mine;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.about.AboutActivity;
import com.pririren.journeyhelper.mine.kefucenter.KeFuCenterActivity;
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service contacts (QQ, or a phone that dials); notices with paging, each opening its web page. */
public class ServiceAndNoticesTest extends MineTestBase {
    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null and this
     * throws.
     */
    private static void tapRow(RecyclerView list, int position) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void customerService() throws Exception {
        loginAs("13800000037", "123456");
        click(mineTab().getView(), R.id.ll_customer_service);
        KeFuCenterActivity a = open(waitForStarted(KeFuCenterActivity.class), KeFuCenterActivity.class);
        RecyclerView list = a.findViewById(R.id.rvkefuList);
        // Waits for all three contacts to load and the third row to be bound.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("客服热线", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_name));

        // The phone row starts ACTION_DIAL with a tel: URI, so the dialer opens with no call
        // permission needed.
        tapRow(list, 2);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        tapRow(list, 0);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void noticesAndTheirPages() throws Exception {
        loginAs("13800000038", "123456");
        // `server.list` returns the server's own list, so clearing or refilling it changes what
        // the next request serves; `published` keeps a copy to put back.
        List<Map<String, Object>> notices = server.list("notices"), published = new ArrayList<>(notices);
        notices.clear(); // none yet: the blank view shows, and goes when a refresh brings notices
        click(mineTab().getView(), R.id.ll_about_app);
        AboutActivity a = open(waitForStarted(AboutActivity.class), AboutActivity.class);
        assertTrue(((ViewGroup) a.findViewById(R.id.blankView)).getChildAt(0) instanceof AppCompatTextView); // inflated by AppCompat
        RecyclerView list = a.findViewById(R.id.rv_notices);
        // The first load finds no notices, so the blank view is shown.
        waitFor(() -> a.findViewById(R.id.blankView).getVisibility() == View.VISIBLE);
        notices.addAll(published);
        pullDown((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout));
        // The refresh brings back the first page of 10, and the blank view hides.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, a.findViewById(R.id.blankView).getVisibility());
        pullUp((SmartRefreshLayout) a.findViewById(R.id.mSmartRefreshLayout));
        // Pulling up loads page two, which here holds a single notice.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0); // back to the top
        // Waits for row 0 to be bound again after the scroll.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("行程助手新版本上线", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        assertEquals("2019-05-20 10:00:00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_time));

        tapRow(list, 0);
        CustomWebViewActivity page = open(waitForStarted(CustomWebViewActivity.class), CustomWebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("行程助手新版本上线", page.getIntent().getStringExtra("title"));
        // `post` adds URLs.APIHTTP in front, so only the part of the loaded URL from "/api/" on is
        // passed; a URL without "/api/" makes substring(-1) throw.
        assertTrue(post(url.substring(url.indexOf("/api/")), "").contains("新版本支持旅程提醒与活动发布"));
    }
}
