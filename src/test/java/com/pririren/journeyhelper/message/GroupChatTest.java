package com.pririren.journeyhelper.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.group.groupchat.GroupChatActvity;
import com.pririren.journeyhelper.message.group.grouplist.GroupListActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29 group chat: from my groups, text (empty refused) and a picture; another member reads the history. */
public class GroupChatTest extends MessageTestBase {
    @Test
    public void textAndPictureToTheGroup() throws Exception {
        UserInfo b = loginAs("13900000002", "123456");
        UserInfo a = loginAs("13900000001", "123456");
        String id = group(a, "周末登山", "0");
        post(b, URLs.apply, "id", id, "content", "");
        GroupListActivity list = open(GroupListActivity.class, null);
        RecyclerView groups = v(list, R.id.rv_groups);
        waitFor(() -> count(groups) == 1);
        row(groups, 0).performClick();
        GroupChatActvity chat = open(waitForStarted(GroupChatActvity.class), GroupChatActvity.class);
        RecyclerView messages = v(chat, R.id.rv_messages);
        waitFor(() -> shown(chat, R.id.blankView));
        click(chat, R.id.tv_send);
        toast("请输入内容后发送");
        type(chat, R.id.et_content, "出发了");
        click(chat, R.id.tv_send);
        waitFor(() -> count(messages) == 1);
        assertEquals("出发了", text(row(messages, 0), R.id.tv_content));
        click(chat, R.id.iv_sendImg);
        pickPhoto();
        waitFor(() -> count(messages) == 2);
        assertTrue(shown(row(messages, 0), R.id.iv_img));

        loginAs("13900000002", "123456");
        Bundle ex = new Bundle();
        ex.putString("id", id);
        ex.putString("name", "周末登山");
        GroupChatActvity hers = open(GroupChatActvity.class, ex);
        RecyclerView got = v(hers, R.id.rv_messages);
        waitFor(() -> count(got) == 2);
        assertEquals("出发了", text(row(got, 1), R.id.tv_content));
        assertEquals("用户0001", text(row(got, 1), R.id.tv_name));
        assertTrue(shown(row(got, 0), R.id.iv_img));
        type(hers, R.id.et_content, "等等我");
        click(hers, R.id.tv_send);
        waitFor(() -> count(got) == 3);
        assertEquals("用户0002", text(row(got, 0), R.id.tv_name));
    }
}
