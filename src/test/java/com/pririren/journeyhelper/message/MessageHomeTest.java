package com.pririren.journeyhelper.message;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.home.MessageHomeFragment;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J23 the 消息 tab: the one-to-one chats, newest first (→ chat), and 新朋友 with the pending count (→ requests). */
public class MessageHomeTest extends MessageTestBase {
    @Test
    public void chatsAndNewFriends() throws Exception {
        UserInfo c = loginAs("13900000003", "123456");
        UserInfo b = loginAs("13900000002", "123456");
        UserInfo a = loginAs("13900000001", "123456");
        friends(a, b);
        friends(a, c);
        post(c, URLs.sendMessage, "id", a.getId(), "type", "0", "message", "在吗");
        post(b, URLs.sendMessage, "id", a.getId(), "type", "0", "message", "明天见");
        UserInfo d = loginAs("13900000004", "123456");
        post(d, URLs.friendApply, "id", a.getId(), "remark", "");
        loginAs("13900000001", "123456");

        HomeActivity home = open(HomeActivity.class, null);
        ViewGroup screen = (ViewGroup) ((ViewGroup) v(home, android.R.id.content)).getChildAt(0);
        ((TabLayout) screen.getChildAt(screen.getChildCount() - 1)).getTabAt(2).select(); // home's own tab bar
        View page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MessageHomeFragment) page = f.getView();
        View tab = page;
        RecyclerView chats = v(tab, R.id.rv_chats);
        waitFor(() -> count(chats) == 2 && shown(tab, R.id.tv_count));
        assertEquals("1", text(tab, R.id.tv_count));
        assertEquals("用户0002", text(row(chats, 0), R.id.tv_name));
        assertEquals("明天见", text(row(chats, 0), R.id.tv_content));
        assertFalse(text(row(chats, 0), R.id.tv_time).isEmpty());
        assertEquals("在吗", text(row(chats, 1), R.id.tv_content));
        row(chats, 0).performClick();
        assertEquals(b.getId(), waitForStarted(ChatActivity.class).getStringExtra("id"));
        click(tab, R.id.ll_new_friends);
        waitForStarted(ApplyIndexActivity.class);
    }
}
