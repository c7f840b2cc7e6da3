package com.pririren.journeyhelper.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.acticitypay.ActicityPayActivity;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.ActivityApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J14: paying for a paid activity with Alipay, then with WeChat. */
public class PayTest extends ActivitiesTestBase {
    @Test
    public void alipayFailsHereWeChatPaidByProvider() throws Exception {
        publish(user("13900000001", "110101199003077777"), "2", "城市夜游老街", "夜色下的老街与江景，领队讲解。", "9.9");
        loginAs("13800000001", "123456");
        Bundle ex = new Bundle();
        ex.putString("activityId", act("城市夜游老街").id);
        ActivityController<ActivityDetailActivity2> detail = Robolectric.buildActivity(ActivityDetailActivity2.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityDetailActivity2.class).putExtras(ex)).setup();
        View d = detail.get().getWindow().getDecorView();
        waitFor(() -> text(d, R.id.tv_price).equals("9.90"));
        click(d, R.id.tv_pay_course);
        ActicityPayActivity pay = open(waitForStarted(ActicityPayActivity.class), ActicityPayActivity.class);
        View p = pay.getWindow().getDecorView();
        assertEquals("9.90", text(p, R.id.tv_price));

        // Alipay's SDK, with no Alipay app here, answers at once: not paid
        click(p, R.id.ll_aliPay);
        click(p, R.id.ll_confirm);
        waitForToast("支付失败");
        List<ActivityApi.Order> orders = new ArrayList<>(ActivityApi.of(server).orders.values());
        assertEquals("1", orders.get(0).payType);
        assertFalse(pay.isFinishing());

        // WeChat is not installed here: the screen says so and WeChat gets no request
        click(p, R.id.ll_wxPay);
        click(p, R.id.ll_confirm);
        waitForToast("未安装微信,请安装后再支付");
        orders = new ArrayList<>(ActivityApi.of(server).orders.values());
        ActivityApi.Order wx = orders.get(1);
        assertEquals("2", wx.payType);
        // the test plays the provider (its notification to the server) and WeChat (its answer to the app)
        assertEquals("success", post("/Api/Recharge/notify", "out_trade_no", wx.no, "total_amount", "9.90", "trade_status", "TRADE_SUCCESS"));
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0)).setup();
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertFalse(orders.get(0).paid);
        assertEquals("+9.90", server.byName("13900000001").bills.get(0).get("count"));

        detail.pause().resume();
        waitFor(() -> text(d, R.id.tv_try_watch).equals("立即播放"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_pay_course).getVisibility());
    }
}
