/*
 * Robolectric tests of one-to-one chat and of the message tab, using MessageTestBase's helpers. as
 * registers and logs in users, friends makes two users friends, and post sends messages straight
 * to the server; the screens are driven by taps and awaited with waitFor. Since as switches the
 * logged-in user, the last as before a screen opens decides whose view it is. Message lists put
 * the newest message at row 0, so every row index depends on the order of sending.
 */
package com.pririren.journeyhelper.message;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririren.journeyhelper.home.HomeActivity;
import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.home.MessageHomeFragment;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.pririren.journeyhelper.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 消息 tab: recent chats (→ chat) and 新朋友 with the count; one-to-one chat: text both ways (empty refused),
 * a picture from the album opened large, history paging. */
public class ChatTest extends MessageTestBase {
    /**
     * The peer's id goes under the "id" extra, the same extra the tab's rows and the friend
     * screens are checked to send.
     */
    private ChatActivity chatWith(UserInfo peer) {
        Bundle ex = new Bundle();
        ex.putString("id", peer.getId());
        return open(ChatActivity.class, ex);
    }

    @Test
    public void textBothWaysAndPicture() throws Exception {
        // B logs in first only so that B exists; A logs in last and does the chatting.
        UserInfo b = as(B);
        UserInfo a = as(A);
        friends(a, b);
        ChatActivity chat = chatWith(b);
        RecyclerView messages = v(chat, rv_messages);
        // The empty view showing means the history request has answered, so the sends below start
        // from an empty list.
        waitFor(() -> shown(chat, blankView));
        click(chat, tv_send);
        // Empty content is refused with a toast and nothing is added to the list.
        toast("请输入内容后发送");
        type(chat, et_content, "你好");
        click(chat, tv_send);
        waitFor(() -> count(messages) == 1);
        assertEquals("你好", text(row(messages, 0), tv_content));
        // A's own messages carry A's displayed name.
        assertEquals("用户0001", text(row(messages, 0), tv_name));
        // A successful send clears the input field.
        assertEquals("", text(chat, et_content));

        click(chat, iv_sendImg);
        pickPhoto();
        // The picture becomes a second message and takes row 0, pushing the text down to row 1.
        waitFor(() -> count(messages) == 2);
        assertTrue(shown(row(messages, 0), iv_img));
        assertFalse(shown(row(messages, 0), tv_content));
        click(row(messages, 0), iv_img);
        // Tapping the picture opens a dialog whose content view holds a single ImageView, the
        // enlarged picture.
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertTrue(((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);

        // Logged in as B, the same two messages show from the other side: picture at row 0, the
        // older text at row 1.
        as(B);
        ChatActivity hers = chatWith(a);
        RecyclerView got = v(hers, rv_messages);
        waitFor(() -> count(got) == 2);
        assertTrue(shown(row(got, 0), iv_img));
        assertEquals("你好", text(row(got, 1), tv_content));
        type(hers, et_content, "收到");
        click(hers, tv_send);
        waitFor(() -> count(got) == 3);
        assertEquals("收到", text(row(got, 0), tv_content));
        // B's reply takes row 0 and carries B's name.
        assertEquals("用户0002", text(row(got, 0), tv_name));
    }

    @Test
    public void historyNewestFirstInPages() throws Exception {
        UserInfo b = as(B);
        UserInfo a = as(A);
        friends(a, b);
        // Twelve numbered texts from B to A are sent straight to the server, so their order can be
        // checked on the screen.
        for (int i = 1; i <= 12; i++) post(b, URLs.sendMessage, "id", a.getId(), "type", "0", "message", "第" + i + "条");
        ChatActivity chat = chatWith(b);
        RecyclerView messages = v(chat, rv_messages);
        // The first page holds 10 messages, newest first: rows 0 to 9 are messages 12 down to 3.
        waitFor(() -> count(messages) == 10);
        assertEquals("第12条", text(row(messages, 0), tv_content));
        assertEquals("第3条", text(row(messages, 9), tv_content));
        SmartRefreshLayout pull = v(chat, mSmartRefreshLayout);
        pullDown(pull); // the header: older messages
        // The header pull appends the two older messages, 2 and 1, below the others, so message 1
        // ends up at row 11.
        waitFor(() -> count(messages) == 12);
        assertEquals("第1条", text(row(messages, 11), tv_content));
        pullUp(pull); // the footer: the newest page again
        // The footer pull replaces the list with the newest page, so the count drops back to 10
        // instead of growing.
        waitFor(() -> count(messages) == 10);
        assertEquals("第12条", text(row(messages, 0), tv_content));
    }

    @Test
    public void chatsAndNewFriends() throws Exception {
        // A befriends B and C. C writes first and B second, so B's chat is the newer one and must
        // head the list.
        UserInfo c = as(C);
        UserInfo b = as(B);
        UserInfo a = as(A);
        friends(a, b);
        friends(a, c);
        post(c, URLs.sendMessage, "id", a.getId(), "type", "0", "message", "在吗");
        post(b, URLs.sendMessage, "id", a.getId(), "type", "0", "message", "明天见");
        UserInfo d = as(D);
        // D's request to A is the one pending request that the new-friend count must show as 1.
        post(d, URLs.friendApply, "id", a.getId(), "remark", "");
        as(A);

        HomeActivity home = open(HomeActivity.class, null);
        // The content root's first child is the home layout, and its last child is the tab bar;
        // the bar is reached by position, not by id.
        ViewGroup screen = (ViewGroup) ((ViewGroup) v(home, android.R.id.content)).getChildAt(0);
        TabLayout.Tab tab2 = ((TabLayout) screen.getChildAt(screen.getChildCount() - 1)).getTabAt(2); // home's own tab bar
        assertEquals("消息", tab2.getText());
        tab2.select();
        View tab = page(home, MessageHomeFragment.class);
        RecyclerView chats = v(tab, rv_chats);
        // The chats and the count load separately, so the test waits for both.
        waitFor(() -> count(chats) == 2 && shown(tab, tv_count));
        assertEquals("1", text(tab, tv_count));
        assertEquals("用户0002", text(row(chats, 0), tv_name));
        assertEquals("明天见", text(row(chats, 0), tv_content));
        assertFalse(text(row(chats, 0), tv_time).isEmpty());
        assertEquals("在吗", text(row(chats, 1), tv_content));
        // Tapping the first chat row starts the chat with that row's peer, B.
        row(chats, 0).performClick();
        assertEquals(b.getId(), waitForStarted(ChatActivity.class).getStringExtra("id"));
        click(tab, ll_new_friends);
        waitForStarted(ApplyIndexActivity.class);
    }
}
