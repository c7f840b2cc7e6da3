/*
 * Robolectric tests of group lists, group creation, joining and group chat, driven through the
 * screens with MessageTestBase's helpers. group creates groups straight on the server. Its verify
 * argument decides whether joining needs the manager's approval ("1") or takes effect at once
 * ("0"). groupsOfUser opens the acting user's group list and waits for an exact count, so it also
 * checks membership. User switches with as decide whose screens are being checked.
 */
package com.pririren.journeyhelper.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.applys.newgroupfriend.NewGroupFriendFragement;
import com.pririren.journeyhelper.message.group.groupchat.GroupChatActvity;
import com.pririren.journeyhelper.message.group.groupcreate.GroupCreateActivity;
import com.pririren.journeyhelper.message.group.grouplist.GroupListActivity;
import com.pririren.journeyhelper.message.group.groupserach.GroupSerachActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static com.pririren.journeyhelper.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My groups, create a group (each missing input refused), search and ask to join; the manager's join requests;
 * group chat with text and a picture. */
public class GroupsTest extends MessageTestBase {
    /**
     * Waits until exactly n groups are listed and returns the list, ready for reading rows.
     */
    private RecyclerView groupsOfUser(int n) throws Exception {
        GroupListActivity list = open(GroupListActivity.class, null);
        RecyclerView groups = v(list, rv_groups);
        waitFor(() -> count(groups) == n);
        return groups;
    }

    @Test
    public void createWithPicture() throws Exception {
        UserInfo a = as(A);
        GroupListActivity list = open(GroupListActivity.class, null);
        // A has no groups yet, so the list shows its empty view.
        waitFor(() -> shown(list, blankView));
        click(list, ll_create_group);
        GroupCreateActivity create = open(waitForStarted(GroupCreateActivity.class), GroupCreateActivity.class);
        // The inputs are checked in order: a missing name first, then a missing picture.
        click(create, tv_create);
        toast("请输入群名称");
        type(create, et_name, "周末登山");
        click(create, tv_create);
        toast("请上传群头像");
        click(create, iv_head);
        pickPhoto();
        // Tapping the row ticks the checkbox inside it.
        click(create, ll_ck_needVerify);
        assertTrue(((CheckBox) v(create, ck_needVerify)).isChecked());
        click(create, tv_create);
        toast("创建成功");
        assertTrue(create.isFinishing());
        // After the create screen closes, a pull to refresh on the list behind it loads the new
        // group.
        pullDown((SmartRefreshLayout) v(list, mSmartRefreshLayout));
        RecyclerView groups = v(list, rv_groups);
        waitFor(() -> count(groups) == 1);
        assertEquals("周末登山", text(row(groups, 0), tv_name));
        // The server holds an uploaded .png path and verify 1 for the new group.
        assertTrue(post(a, URLs.searchGroups, "name", "登山").matches(".*/Uploads/\\d+\\.png\",\"verify\":1.*"));
    }

    @Test
    public void joinWithApprovalAndWithout() throws Exception {
        UserInfo a = as(A);
        // Both names share the search keyword, so one search finds both groups: the first needs
        // approval, the second does not.
        group(a, "周末登山", "1");
        group(a, "周末读书", "0");
        as(B);
        GroupListActivity list = open(GroupListActivity.class, null);
        clickRight(list);
        GroupSerachActivity search = open(waitForStarted(GroupSerachActivity.class), GroupSerachActivity.class);
        type(search, et_keyWord, "周末");
        click(search, ll_search);
        RecyclerView found = v(search, rv_groups);
        waitFor(() -> count(found) == 2);
        assertEquals("周末登山", text(row(found, 0), tv_name));
        click(row(found, 0), tv_add);
        type(dialog(), et_remark, "我想加入");
        click(dialog(), tv_confirm);
        // With approval, the request stays pending and the row shows a pending status.
        toast("申请已提交，请等待群主审核");
        assertEquals("审核中", text(row(found, 0), tv_is_added));
        // Without approval, confirming the dialog joins at once, even with an empty remark.
        click(row(found, 1), tv_add);
        click(dialog(), tv_confirm);
        toast("已加入该群");
        assertEquals("已加入", text(row(found, 1), tv_is_added));
        // Until A agrees, only the group without approval is in B's list.
        assertEquals("周末读书", text(row(groupsOfUser(1), 0), tv_name));

        as(A);
        ApplyIndexActivity requests = open(ApplyIndexActivity.class, null);
        // The group request count shows on the request screen; the second tab lists the group
        // requests.
        waitFor(() -> shown(requests, tv_group_friend_count) && text(requests, tv_group_friend_count).equals("1"));
        ((TabLayout) v(requests, tab_layout)).getTabAt(1).select();
        RecyclerView asks = v(page(requests, NewGroupFriendFragement.class), rv_frends);
        waitFor(() -> count(asks) == 1);
        assertEquals("用户0002", text(row(asks, 0), tv_user_name));
        assertEquals("周末登山", text(row(asks, 0), tv_group_name));
        assertEquals("我想加入", text(row(asks, 0), tv_remark));
        click(row(asks, 0), tv_agree);
        toast("已同意");
        // Agreeing removes the request and hides the count; B is then in both groups.
        waitFor(() -> count(asks) == 0 && !shown(requests, tv_group_friend_count));
        as(B);
        groupsOfUser(2);
    }

    @Test
    public void textAndPictureToTheGroup() throws Exception {
        UserInfo b = as(B);
        UserInfo a = as(A);
        String id = group(a, "周末登山", "0");
        post(b, URLs.apply, "id", id, "content", "");
        // B has joined through apply; A opens the chat from the group list's row.
        row(groupsOfUser(1), 0).performClick();
        GroupChatActvity chat = open(waitForStarted(GroupChatActvity.class), GroupChatActvity.class);
        RecyclerView messages = v(chat, rv_messages);
        waitFor(() -> shown(chat, blankView));
        click(chat, tv_send);
        toast("请输入内容后发送");
        type(chat, et_content, "出发了");
        click(chat, tv_send);
        waitFor(() -> count(messages) == 1);
        assertEquals("出发了", text(row(messages, 0), tv_content));
        click(chat, iv_sendImg);
        pickPhoto();
        waitFor(() -> count(messages) == 2);
        // The picture takes row 0 and pushes the text down to row 1.
        assertTrue(shown(row(messages, 0), iv_img));

        as(B);
        Bundle ex = new Bundle();
        ex.putString("id", id);
        ex.putString("name", "周末登山");
        GroupChatActvity hers = open(GroupChatActvity.class, ex);
        RecyclerView got = v(hers, rv_messages);
        waitFor(() -> count(got) == 2);
        // For B the text is the older message, at row 1, and carries A's name.
        assertEquals("出发了", text(row(got, 1), tv_content));
        assertEquals("用户0001", text(row(got, 1), tv_name));
        assertTrue(shown(row(got, 0), iv_img));
    }
}
