/*
 * Checks the wallet for sellers whose income bills are put straight on the server record. The
 * balance is the sum of those bills, 10 each, less withdrawals. `wallet` opens the screen from a
 * new mine tab and waits for the expected balance, `withdrawInput` goes on through the chosen
 * payout way to the input form, and `submit` taps the toolbar's right text. One test pages the
 * bills and makes a withdrawal. The other meets every input refusal and the balance refusals.
 */
package com.pririren.journeyhelper.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.mine.wallet.WalletActivity;
import com.pririren.journeyhelper.mine.wallet.bill.BillActivity;
import com.pririren.journeyhelper.mine.wallet.withdraw.WithdrawActivity;
import com.pririren.journeyhelper.mine.wallet.withdrawinput.WithDrawInputActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet: the balance (income of paid orders less withdrawals), bills with paging, withdraw and its checks. */
public class WalletTest extends MineTestBase {
    /**
     * Adds `paidOrders` income bills of 10 each to the server record, so the balance is 10 ×
     * paidOrders (11 gives 110.00).
     */
    private StandInServer.User seller(String phone, int paidOrders) throws Exception {
        loginAs(phone, "123456");
        StandInServer.User u = server.byName(phone);
        for (int i = 1; i <= paidOrders; i++) u.bill("活动收入：周末徒步 订单" + i, new BigDecimal("10"));
        return u;
    }

    private WalletActivity wallet(String balance) throws Exception {
        click(mineTab().getView(), R.id.ll_wallet);
        WalletActivity w = open(waitForStarted(WalletActivity.class), WalletActivity.class);
        // Balances are shown with two decimals, so "110.00", not "110", is what is matched.
        waitFor(() -> balance.equals(text(w.getWindow().getDecorView(), R.id.tv_money)));
        return w;
    }

    private WithDrawInputActivity withdrawInput(WalletActivity w, int kind) throws Exception {
        click(w, R.id.ll_money_out);
        WithdrawActivity way = open(waitForStarted(WithdrawActivity.class), WithdrawActivity.class);
        // `kind` is the id of the way row to tap: R.id.ll_aliPay or R.id.ll_wxPay.
        click(way, kind);
        click(way, R.id.ll_confirm);
        return open(waitForStarted(WithDrawInputActivity.class), WithDrawInputActivity.class);
    }

    private static void submit(WithDrawInputActivity a) throws InterruptedException {
        ((SuperTextView) a.findViewById(R.id.toolbar)).getRightTextView().performClick();
        idle();
    }

    @Test
    public void balanceBillsAndWithdraw() throws Exception {
        StandInServer.User u = seller("13800000034", 11);
        WalletActivity w = wallet("110.00");
        click(w, R.id.ll_bills);
        BillActivity bills = open(waitForStarted(BillActivity.class), BillActivity.class);
        RecyclerView list = bills.findViewById(R.id.rv_bills);
        // Eleven bills fill a first page of 10, and the pull-up loads the eleventh.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        pullUp((SmartRefreshLayout) bills.findViewById(R.id.mSmartRefreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, bills.findViewById(R.id.blankView).getVisibility());

        WithDrawInputActivity in = withdrawInput(w, R.id.ll_aliPay);
        assertEquals("支付宝账号", text(in.getWindow().getDecorView(), R.id.tv_account_type));
        assertTrue(text(in.getWindow().getDecorView(), R.id.tv_tips).startsWith("温馨提示"));
        type(in, R.id.et_money, "50");
        type(in, R.id.et_name, "张三");
        type(in, R.id.et_account, "zhangsan@example.com");
        type(in, R.id.et_remark, "五月收入");
        submit(in);
        waitForToast("提现申请已提交");
        assertTrue(in.isFinishing());
        // 110 − 50 = 60.00; the withdrawal is the newest bill, at index 0, with a negative amount.
        assertEquals("60.00", u.balance().toPlainString());
        assertEquals("提现到支付宝 zhangsan@example.com", u.bills.get(0).get("title"));
        assertEquals("-50.00", u.bills.get(0).get("count"));
        // A new wallet screen shows the lowered balance.
        wallet("60.00");
    }

    @Test
    public void withdrawRefusals() throws Exception {
        StandInServer.User u = seller("13800000035", 1);
        WithDrawInputActivity in = withdrawInput(wallet("10.00"), R.id.ll_wxPay);
        assertEquals("微信账号", text(in.getWindow().getDecorView(), R.id.tv_account_type));
        // Each submit is refused with the hint of the first empty field, in the order money, name,
        // account, remark, and that field is then filled.
        int[] fields = {R.id.et_money, R.id.et_name, R.id.et_account, R.id.et_remark};
        // "10.01" is one cent over the 10.00 balance, so the final submit is refused and no bill
        // is added.
        String[] values = {"10.01", "张三", "wx_zhangsan", "提现"};
        for (int i = 0; i < fields.length; i++) {
            submit(in);
            waitForToast(((android.widget.EditText) in.findViewById(fields[i])).getHint().toString());
            type(in, fields[i], values[i]);
        }
        submit(in);
        waitForToast("余额不足");
        // Still only the one income bill.
        assertEquals(1, u.bills.size());

        // nothing earned: the wallet refuses to open the withdraw screens, and the bills page shows it is empty
        loginAs("13800000036", "123456");
        WalletActivity w = wallet("0.00");
        // Waits until the cached user money also reads "0.00", so the tap below meets this
        // account's balance rather than the 10.00 of the account before.
        waitFor(() -> "0.00".equals(com.pririren.journeyhelper.App.i().getUserInfo().getUser_money()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Clears the earlier "余额不足" toast, so only a new one can satisfy the wait below.
        ShadowToast.reset();
        click(w, R.id.ll_money_out);
        waitForToast("余额不足");
        // The refusal starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(w, R.id.ll_bills);
        BillActivity bills = open(waitForStarted(BillActivity.class), BillActivity.class);
        // With no bills at all, the bills page shows its blank view.
        waitFor(() -> bills.findViewById(R.id.blankView).getVisibility() == View.VISIBLE);
    }
}
