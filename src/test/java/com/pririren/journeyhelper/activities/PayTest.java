/*
 * Opens the paid night activity's detail as a buyer and goes to the pay screen. Alipay fails at
 * once here and leaves the screen open. WeChat reports that no app is installed but still creates
 * an order. The test answers for WeChat through its entry activity and for the provider through
 * the server's notify call. Only the notified order ends up paid and the seller is credited.
 * Resuming the detail screen then shows play-now with the buy button gone.
 */
package com.pririren.journeyhelper.activities;

import android.content.Intent;
import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.acticitypay.ActicityPayActivity;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.ActivityApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying for a paid activity with Alipay, then with WeChat. */
public class PayTest extends ActivitiesTestBase {
    /** WeChat hands its pay answer to the app. */
    private static void weChatAnswers(int errCode) {
        // Starts WeChat's callback activity with response extras carrying the given errCode; -2
        // leads to the cancelled toast below and 0 to the paid one.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)).setup();
    }

    @Test
    public void alipayFailsHereWeChatPaidByProvider() throws Exception {
        String id = hikesAndNight(seller(), 0);
        loginAs("13800000001", "123456");
        // Built through a controller so it can be paused and resumed at the end to reload the
        // detail.
        ActivityController<ActivityDetailActivity2> detail = Robolectric.buildActivity(ActivityDetailActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity2.class).putExtras(extras("activityId", id))).setup();
        View d = view(detail.get());
        waitFor(() -> text(d, R.id.tv_price).equals("9.90"));
        click(d, R.id.tv_pay_course);
        ActicityPayActivity pay = open(waitForStarted(ActicityPayActivity.class), ActicityPayActivity.class);
        View p = view(pay);
        assertEquals("9.90", text(p, R.id.tv_price));

        // Alipay's SDK, with no Alipay app here, answers at once: not paid
        click(p, R.id.ll_aliPay);
        click(p, R.id.ll_confirm);
        waitForToast("支付失败");
        List<ActivityApi.Order> orders = new ArrayList<>(ActivityApi.of(server).orders.values());
        // The failed Alipay attempt still left order 0 behind, with pay type 1.
        assertEquals("1", orders.get(0).payType);
        assertFalse(pay.isFinishing());

        // no WeChat app here either: the screen says so
        click(p, R.id.ll_wxPay);
        click(p, R.id.ll_confirm);
        waitForToast("未安装微信,请安装后再支付");
        ActivityApi.Order wx = new ArrayList<>(ActivityApi.of(server).orders.values()).get(1);
        assertEquals("2", wx.payType);
        // the test plays WeChat (its answers to the app) and the provider (its notification to the server)
        weChatAnswers(-2);
        waitForToast("支付取消");
        assertFalse(pay.isFinishing());
        // The provider's notification is what marks the order paid on the server, so it is sent
        // before WeChat's success answer reaches the app.
        assertEquals("success", post("/Api/Recharge/notify", "out_trade_no", wx.no, "total_amount", "9.90", "trade_status", "TRADE_SUCCESS"));
        weChatAnswers(0);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        // The failed Alipay order stays unpaid; only the notified WeChat order counts.
        assertFalse(orders.get(0).paid);
        assertEquals("+9.90", server.byName("13900000001").bills.get(0).get("count"));

        detail.pause().resume();
        waitFor(() -> text(d, R.id.tv_try_watch).equals("立即播放"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_pay_course).getVisibility());
    }
}
