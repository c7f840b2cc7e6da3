package com.pririren.journeyhelper.message;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J27 one-to-one chat: text both ways (empty refused), a picture from the album, opened large; history paging. */
public class ChatTest extends MessageTestBase {
    private ChatActivity chatWith(UserInfo peer) {
        Bundle ex = new Bundle();
        ex.putString("id", peer.getId());
        return open(ChatActivity.class, ex);
    }

    @Test
    public void textBothWaysAndPicture() throws Exception {
        UserInfo b = loginAs("13900000002", "123456");
        UserInfo a = loginAs("13900000001", "123456");
        friends(a, b);
        ChatActivity chat = chatWith(b);
        RecyclerView messages = v(chat, R.id.rv_messages);
        waitFor(() -> shown(chat, R.id.blankView));
        click(chat, R.id.tv_send);
        toast("请输入内容后发送");
        type(chat, R.id.et_content, "你好");
        click(chat, R.id.tv_send);
        waitFor(() -> count(messages) == 1);
        assertEquals("你好", text(row(messages, 0), R.id.tv_content));
        assertEquals("用户0001", text(row(messages, 0), R.id.tv_name));
        assertEquals("", text(chat, R.id.et_content));

        click(chat, R.id.iv_sendImg);
        pickPhoto();
        waitFor(() -> count(messages) == 2);
        assertTrue(shown(row(messages, 0), R.id.iv_img));
        assertFalse(shown(row(messages, 0), R.id.tv_content));
        click(row(messages, 0), R.id.iv_img);
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertTrue(((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);

        loginAs("13900000002", "123456");
        ChatActivity hers = chatWith(a);
        RecyclerView got = v(hers, R.id.rv_messages);
        waitFor(() -> count(got) == 2);
        assertTrue(shown(row(got, 0), R.id.iv_img));
        assertEquals("你好", text(row(got, 1), R.id.tv_content));
        type(hers, R.id.et_content, "收到");
        click(hers, R.id.tv_send);
        waitFor(() -> count(got) == 3);
        assertEquals("收到", text(row(got, 0), R.id.tv_content));
        assertEquals("用户0002", text(row(got, 0), R.id.tv_name));
    }

    @Test
    public void historyNewestFirstInPages() throws Exception {
        UserInfo b = loginAs("13900000002", "123456");
        UserInfo a = loginAs("13900000001", "123456");
        friends(a, b);
        for (int i = 1; i <= 12; i++) post(b, URLs.sendMessage, "id", a.getId(), "type", "0", "message", "第" + i + "条");
        ChatActivity chat = chatWith(b);
        RecyclerView messages = v(chat, R.id.rv_messages);
        waitFor(() -> count(messages) == 10);
        assertEquals("第12条", text(row(messages, 0), R.id.tv_content));
        assertEquals("第3条", text(row(messages, 9), R.id.tv_content));
        SmartRefreshLayout pull = v(chat, R.id.mSmartRefreshLayout);
        pull.autoRefresh(); // the header: older messages
        waitFor(() -> count(messages) == 12);
        assertEquals("第1条", text(row(messages, 11), R.id.tv_content));
        pull.autoLoadMore(); // the footer: the newest page again
        waitFor(() -> count(messages) == 10);
        assertEquals("第12条", text(row(messages, 0), R.id.tv_content));
    }
}
