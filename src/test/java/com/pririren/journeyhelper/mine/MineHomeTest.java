/*
 * Walks the mine tab as one logged-in user. It checks the profile shown, then turns on message
 * blocking and confirms the server record and the app's cached user both change. It then checks
 * that each entry opens its screen. Finally it checks that publishing is stopped by the real-name
 * prompt while no check is on record.
 */
package com.pririren.journeyhelper.mine;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.pririren.journeyhelper.App;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitycenter.ActivityCenterActivity;
import com.pririren.journeyhelper.activities.activitylist.ActivitylistActivity;
import com.pririren.journeyhelper.message.frends.myfriend.FrendsActivity;
import com.pririren.journeyhelper.message.group.grouplist.GroupListActivity;
import com.pririren.journeyhelper.mine.about.AboutActivity;
import com.pririren.journeyhelper.mine.account.accountmanage.AccountManageActivity;
import com.pririren.journeyhelper.mine.account.accountsafe.AccountSafeActivity;
import com.pririren.journeyhelper.mine.kefucenter.KeFuCenterActivity;
import com.pririren.journeyhelper.mine.myinfo.MyInfoActivity;
import com.pririren.journeyhelper.mine.realname.RealNameActivity;
import com.pririren.journeyhelper.mine.wallet.WalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab: profile, the block switch, the entries, and the real-name gate in front of publishing. */
public class MineHomeTest extends MineTestBase {
    @Test
    public void profileBlockEntriesAndGate() throws Exception {
        loginAs("13800000031", "123456");
        View tab = mineTab().getView();
        // The nickname asserted is "用户" plus the phone's last four digits, as this account has it.
        assertEquals("用户0031", text(tab, R.id.tv_name));
        assertEquals("13800000031", text(tab, R.id.tv_number));

        CheckBox block = tab.findViewById(R.id.ck_message_block);
        assertFalse(block.isChecked());
        // One tap on the checkbox both ticks it and turns shielding on: the server's record and
        // `App`'s cached user both read "1" afterwards.
        click(tab, R.id.ck_message_block);
        waitForToast("已开启消息屏蔽");
        assertTrue(block.isChecked());
        assertEquals("1", server.byName("13800000031").shield);
        assertEquals("1", App.i().getUserInfo().getShield());

        // `entries` and `screens` are parallel arrays, so entry i must open `screens[i]`; the user
        // row and the head picture both lead to MyInfoActivity.
        int[] entries = {R.id.ll_user, R.id.iv_head, R.id.ll_activites, R.id.ll_fresh_activities, R.id.ll_frends, R.id.ll_group,
                R.id.ll_accoundManager, R.id.ll_accoundSafer, R.id.ll_wallet, R.id.ll_about_app, R.id.ll_customer_service};
        Class<?>[] screens = {MyInfoActivity.class, MyInfoActivity.class, ActivityCenterActivity.class, ActivitylistActivity.class,
                FrendsActivity.class, GroupListActivity.class, AccountManageActivity.class, AccountSafeActivity.class,
                WalletActivity.class, AboutActivity.class, KeFuCenterActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(tab, entries[i]);
            // asSubclass turns the plain class into an Activity class for waitForStarted, and it
            // throws if an element is no activity.
            waitForStarted(screens[i].asSubclass(android.app.Activity.class));
        }

        // no real-name check on record: publishing asks for one first
        tapPublish();
        // The positive button of the prompt leads on to the real-name screen.
        answer("马上实名认证?", "您未实名认证暂无权限申请活动", DialogInterface.BUTTON_POSITIVE);
        // The real-name screen opens without a "model" extra.
        assertFalse(waitForStarted(RealNameActivity.class).hasExtra("model"));
    }
}
