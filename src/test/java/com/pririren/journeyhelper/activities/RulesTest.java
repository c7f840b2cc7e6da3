/*
 * Calls the server's activity, user and recharge endpoints directly and checks each answer's
 * status and message or the titles in a list. One test covers paging, search and filter types with
 * collect toggling. Another covers the real-name gate, the field checks and the automatic review
 * of publishing, with one pass through the publish screen. The third covers the rules for starting
 * a payment and for the provider's notification, including mismatched, unfinished and repeated
 * ones.
 */
package com.pririren.journeyhelper.activities;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activityapply.ActivityapplyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules the activities screens rest on: paging, filter types, collect toggling, publish checks and review, the real-name gate, payment. */
public class RulesTest extends ActivitiesTestBase {
    /**
     * Reduces an answer to its status and message, with status 0 for a refusal and 1 for success.
     */
    private String info(JSONObject answer) {
        return answer.getIntValue("status") + " " + answer.getString("info");
    }

    /** The field of each row of the list answered, each followed by ";". */
    private String rows(String field, String path, String... namesAndValues) throws Exception {
        StringBuilder b = new StringBuilder();
        // An empty data array gives an empty string, which the assertions use to mean an empty
        // list.
        for (Object row : call(path, namesAndValues).getJSONArray("data")) b.append(((JSONObject) row).getString(field)).append(';');
        return b.toString();
    }

    private int detail(String field, String token, String id) throws Exception {
        return call("/Api/Activity/detail", "token", token, "id", id).getJSONObject("data").getIntValue(field);
    }

    @Test
    public void pagingFilterTypesAndCollectToggling() throws Exception {
        String seller = seller(), buyer = user("13800000001", null);
        // Eleven hikes plus the night activity make twelve: page 1 holds ten, page 2 the two
        // oldest hikes.
        String id = hikesAndNight(seller, 11);
        assertEquals(10, call("/Api/Activity/activities", "token", buyer, "p", "1").getJSONArray("data").size());
        assertEquals("徒步路线第2期;徒步路线第1期;", rows("title", "/Api/Activity/activities", "token", buyer, "p", "2"));
        assertEquals("徒步路线第1期;", rows("title", "/Api/Activity/search", "token", buyer, "key_word", "徒步", "p", "2"));
        // Category 2 holds only the paid night activity, so type 1 finds it and type 0 finds
        // nothing.
        assertEquals(NIGHT + ";", rows("title", "/Api/Activity/filter", "token", buyer, "id", "2", "type", "1", "p", "1"));
        assertEquals("", rows("title", "/Api/Activity/filter", "token", buyer, "id", "2", "type", "0", "p", "1"));
        // Type 2 with category 1 reaches all eleven hikes, leaving one on page 2.
        assertEquals("徒步路线第1期;", rows("title", "/Api/Activity/filter", "token", buyer, "id", "1", "type", "2", "p", "2"));
        // A type that is not 0, 1 or 2 is refused with a message asking for free or paid.
        assertEquals("0 请选择免费或收费", info(call("/Api/Activity/filter", "token", buyer, "id", "1", "type", "null", "p", "1")));

        // Removing a collection that does not exist is refused, and so is collecting twice.
        assertEquals("0 您未收藏该活动", info(call("/Api/Activity/collect", "token", buyer, "id", id, "type", "1")));
        assertEquals("1 收藏成功", info(call("/Api/Activity/collect", "token", buyer, "id", id, "type", "0")));
        assertEquals("0 您已收藏该活动", info(call("/Api/Activity/collect", "token", buyer, "id", id, "type", "0")));
        assertEquals(1, detail("is_collect", buyer, id));
        assertEquals(NIGHT + ";", rows("title", "/Api/User/selectActivity", "token", buyer, "type", "1"));
        assertEquals("1 已取消收藏", info(call("/Api/Activity/collect", "token", buyer, "id", id, "type", "1")));
        assertEquals(0, detail("is_collect", buyer, id));
        assertEquals("", rows("title", "/Api/User/selectActivity", "token", buyer, "type", "1"));
    }

    @Test
    public void publishChecksReviewAndRealNameGate() throws Exception {
        String none = user("13700000001", null), refused = user("13700000002", "12345"), seller = seller();
        assertEquals("0 请先通过实名认证", info(publish(none, "1", "徒步登山入门", HIKE_TEXT, "0")));
        assertEquals("0 请先通过实名认证", info(publish(refused, "1", "徒步登山入门", HIKE_TEXT, "0")));
        assertEquals("0 请选择活动分类", info(publish(seller, "", "徒步登山入门", HIKE_TEXT, "0")));
        assertEquals("0 请输入活动名称", info(publish(seller, "1", " ", HIKE_TEXT, "0")));
        assertEquals("0 请输入活动详情", info(publish(seller, "1", "徒步登山入门", "", "0")));
        assertEquals("0 请输入正确的活动价格", info(publish(seller, "1", "徒步登山入门", HIKE_TEXT, "abc")));
        // Besides non-numbers, 0.001 is refused, while 0 publishes a free activity.
        assertEquals("0 请输入正确的活动价格", info(publish(seller, "1", "徒步登山入门", HIKE_TEXT, "0.001")));
        // the review: title of 4 and description of 10 characters at least
        publish(seller, "1", "徒步登", HIKE_TEXT, "0");
        publish(seller, "1", "徒步登山入门", "周末一起去爬山。", "0");
        publish(seller, "1", "徒步登山", "周末一起去爬山吧，欢迎！", "0");
        // Newest first: the last publish passed with status 1, and the two before were turned back
        // with status 2 and a remark each. A passed row's remark is empty.
        assertEquals("1;2;2;", rows("status", "/Api/User/selectApplyActivity", "token", seller, "p", "1"));
        assertEquals(";活动详情过短，请至少填写10个字;活动名称过短，请至少填写4个字;", rows("remark", "/Api/User/selectApplyActivity", "token", seller, "p", "1"));
        // Only the passed activity is public, and another user can't open a turned-back one. Its
        // publisher still counts as having bought it.
        assertEquals("徒步登山;", rows("title", "/Api/Activity/activities", "token", none, "p", "1"));
        assertEquals("0 活动不存在", info(call("/Api/Activity/detail", "token", none, "id", act("徒步登").id)));
        assertEquals(1, detail("is_buy", seller, act("徒步登").id));

        // the publish screen of a user without an approved real-name check
        loginAs("13700000001", "123456");
        View v = view(open(ActivityapplyActivity.class, null));
        type(v, R.id.et_name, "徒步登山入门");
        type(v, R.id.et_detail, HIKE_TEXT);
        click(v, R.id.ll_type);
        pick(0);
        // The screen's own checks pass, so the toast is the server's real-name refusal.
        click(v, R.id.ll_confirm);
        waitForToast("请先通过实名认证");
    }

    @Test
    public void payOrdersAndProviderNotification() throws Exception {
        String seller = seller(), buyer = user("13800000001", null);
        String id = hikesAndNight(seller, 1);
        assertEquals("0 不能购买自己发布的活动", info(call("/Api/Recharge/startPay", "token", seller, "pay_type", "1", "count", "9.90", "activity_id", id)));
        assertEquals("0 免费活动无需购买", info(call("/Api/Recharge/startPay", "token", buyer, "pay_type", "1", "count", "0", "activity_id", act("徒步路线第1期").id)));
        // The count must match the activity's price, so 0.01 against 9.90 is refused.
        assertEquals("0 支付金额有误", info(call("/Api/Recharge/startPay", "token", buyer, "pay_type", "1", "count", "0.01", "activity_id", id)));
        JSONObject wx = call("/Api/Recharge/startPay", "token", buyer, "pay_type", "2", "count", "9.9", "activity_id", id).getJSONObject("data");
        assertEquals("Sign=WXPay", wx.getString("package"));
        // The order number is the prepay id without its first two characters.
        String no = wx.getString("prepayid").substring(2);
        // A notification whose amount differs is answered fail. One with an unfinished status is
        // acknowledged but does not mark the activity bought.
        assertEquals("fail", post("/Api/Recharge/notify", "out_trade_no", no, "total_amount", "0.01", "trade_status", "TRADE_SUCCESS"));
        assertEquals("success", post("/Api/Recharge/notify", "out_trade_no", no, "total_amount", "9.90", "trade_status", "WAIT_BUYER_PAY"));
        assertEquals(0, detail("is_buy", buyer, id));
        // A repeated success notification is acknowledged each time but credits the seller once,
        // so the balance stays at 9.90.
        for (int i = 0; i < 2; i++)
            assertEquals("success", post("/Api/Recharge/notify", "out_trade_no", no, "total_amount", "9.90", "trade_status", "TRADE_SUCCESS"));
        assertEquals(1, detail("is_buy", buyer, id));
        assertEquals("9.90", server.byName("13900000001").balance().toPlainString());
        assertEquals(NIGHT + ";", rows("title", "/Api/User/selectActivity", "token", buyer, "type", "2"));
        // A buyer who already owns the activity can't start another payment.
        assertEquals("0 您已购买该活动", info(call("/Api/Recharge/startPay", "token", buyer, "pay_type", "1", "count", "9.90", "activity_id", id)));
    }
}
