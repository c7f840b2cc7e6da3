/*
 * Robolectric tests of group management as seen by the manager, A, and by a member, B. members
 * reopens the group's chat and, from its title bar, the group detail each time it is called. It
 * keeps the chat, the detail's starting intent, the detail and its controller in fields. Later
 * steps use these to refresh the detail by pausing and resuming it, to pass its result back to the
 * chat, or to read it. The member grid ends with an add tile only for the manager, so the expected
 * count is the members plus one for A and the members alone for B.
 */
package com.pririren.journeyhelper.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.group.groupchat.GroupChatActvity;
import com.pririren.journeyhelper.message.group.groupdetail.groupeditdetail.GroupEditDetailActivity;
import com.pririren.journeyhelper.message.group.groupdetail.groupfrenddetail.GroupFrendDetailActivity;
import com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.GroupDetailActivity;
import com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend.InvoteFrendsActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.pririren.journeyhelper.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group management: members, invite friends, a member's detail, edit name, picture and approval, leave, dissolve. */
public class GroupManageTest extends MessageTestBase {
    /**
     * The group under test; each test sets it before calling members.
     */
    private String id;
    private GroupChatActvity chat;
    /**
     * The intent that started the detail, handed back with the detail's result to the chat.
     */
    private Intent opened;
    private GroupDetailActivity detail;
    /**
     * Kept so that a test can pause and resume the detail after an edit screen closes.
     */
    private ActivityController<GroupDetailActivity> detailScreen;

    /** The group's detail, opened from its chat's title bar, with its member grid of n tiles loaded. */
    private RecyclerView members(int n) throws Exception {
        Bundle ex = new Bundle();
        ex.putString("id", id);
        ex.putString("name", "周末登山");
        chat = open(GroupChatActvity.class, ex);
        clickRight(chat);
        // The detail is built from the intent the title-bar tap started, and setup takes it
        // through to resumed.
        detail = (detailScreen = Robolectric.buildActivity(GroupDetailActivity.class, opened = waitForStarted(GroupDetailActivity.class)).setup()).get();
        RecyclerView grid = v(detail, rv_users);
        waitFor(() -> count(grid) == n);
        return grid;
    }

    @Test
    public void membersInviteAndMemberDetail() throws Exception {
        UserInfo c = as(C);
        UserInfo b = as(B);
        UserInfo a = as(A);
        friends(a, c);
        // A group with verify "0" lets B join through apply with no approval step.
        id = group(a, "周末登山", "0");
        post(b, URLs.apply, "id", id, "content", "");
        RecyclerView grid = members(3); // A, B and the add tile
        assertEquals("周末登山", text(detail, tv_name));
        assertTrue(shown(detail, iv_editName));
        // Row 0 is A, the creator, and row 1 is B.
        assertEquals("用户0002", text(row(grid, 1), tv_name));

        // Row 2 is the add tile. It opens the invite screen, where A's only friend, C, is listed.
        click(row(grid, 2), iv_head);
        InvoteFrendsActivity invite = open(waitForStarted(InvoteFrendsActivity.class), InvoteFrendsActivity.class);
        RecyclerView mine = v(invite, rv_frends);
        waitFor(() -> count(mine) == 1);
        SuperTextView bar = v(invite, toolbar);
        // Inviting with nobody chosen is refused with a toast.
        bar.getRightTextView().performClick();
        toast("请选择好友");
        // Tapping the row ticks its checkbox.
        row(mine, 0).performClick();
        assertTrue(((CheckBox) v(row(mine, 0), ck_add)).isChecked());
        bar.getRightTextView().performClick();
        toast("邀请成功");
        assertTrue(invite.isFinishing());

        // Once C joins, a fresh detail shows four tiles: A, B, C and the add tile.
        grid = members(4);
        click(row(grid, 1), iv_head);
        GroupFrendDetailActivity other = open(waitForStarted(GroupFrendDetailActivity.class), GroupFrendDetailActivity.class);
        waitFor(() -> text(other, tv_name).equals("用户0002"));
        // To the manager, B's detail offers removal from the group. Since B is not A's friend, the
        // friend actions are hidden and add-friend is shown instead.
        assertTrue(shown(other, tv_delFromGroup));
        assertFalse(shown(other, ll_friend_do));
        type(other, et_remark, "群友B");
        click(other, tv_addFriend);
        toast("好友申请已发送");
        assertTrue(other.isFinishing());

        // Row 2 is now C, A's friend, so instead of add-friend the screen offers remark, message
        // and delete.
        click(row(grid, 2), iv_head);
        GroupFrendDetailActivity friend = open(waitForStarted(GroupFrendDetailActivity.class), GroupFrendDetailActivity.class);
        waitFor(() -> text(friend, tv_name).equals("用户0003"));
        assertFalse(shown(friend, tv_addFriend));
        click(friend, et_remark);
        type(dialog(), et_remark, "小C");
        click(dialog(), tv_confirm);
        toast("备注已修改");
        assertEquals("小C", text(friend, tv_name));
        click(friend, tv_sendMsg);
        assertEquals(c.getId(), waitForStarted(ChatActivity.class).getStringExtra("id"));
        click(friend, tv_delFriend);
        confirm();
        toast("已删除好友");
        // After the friendship is deleted, add-friend shows again on the same screen.
        assertTrue(shown(friend, tv_addFriend));
        click(friend, tv_delFromGroup);
        confirm();
        toast("已移出该群");
        assertTrue(friend.isFinishing());
        // Removing C takes the grid back to three tiles.
        members(3);
    }

    @Test
    public void editLeaveAndDissolve() throws Exception {
        UserInfo b = as(B);
        UserInfo a = as(A);
        id = group(a, "周末登山", "0");
        post(b, URLs.apply, "id", id, "content", "");
        members(3);
        // The edit icon is shown only to the manager.
        click(detail, iv_editName);
        Intent editing = waitForStarted(GroupEditDetailActivity.class);
        GroupEditDetailActivity edit = open(editing, GroupEditDetailActivity.class);
        type(edit, et_name, "周末郊游");
        edit.getToolBar().getLeftIconIV().performClick(); // back without saving
        // Pausing and resuming makes the detail show the name again; leaving the editor unsaved
        // kept the old name.
        detailScreen.pause().resume();
        assertEquals("周末登山", text(detail, tv_name));
        // Reopening the editor from the same intent shows the saved name, not the text that was
        // typed before.
        edit = open(editing, GroupEditDetailActivity.class);
        assertEquals("周末登山", text(edit, et_name));
        type(edit, et_name, "");
        click(edit, tv_save);
        toast("群名称不能为空");
        type(edit, et_name, "周末徒步");
        click(edit, ll_head);
        pickPhoto();
        click(edit, ll_ck_needVerify);
        click(edit, tv_save);
        toast("修改成功");
        assertTrue(edit.isFinishing());
        detailScreen.pause().resume();
        assertEquals("周末徒步", text(detail, tv_name));
        // The search reply holds an uploaded .png path and verify 1, so both the new picture and
        // the approval toggle were saved.
        assertTrue(post(a, URLs.searchGroups, "name", "徒步").matches(".*/Uploads/\\d+\\.png\",\"verify\":1.*"));

        as(B);
        // Row 0 is A; tapping it as B opens a member detail.
        click(row(members(2), 0), iv_head); // a member: no add tile, no editing, no removing
        assertFalse(shown(detail, iv_editName));
        assertFalse(shown(open(waitForStarted(GroupFrendDetailActivity.class), GroupFrendDetailActivity.class), tv_delFromGroup));
        click(detail, ll_del_Exit);
        confirm();
        toast("已退出该群");
        // Leaving the group sets the detail's result code to 100.
        assertEquals(100, shadowOf(detail).getResultCode());

        a = as(A);
        members(2); // A and the add tile
        click(detail, ll_del_Exit);
        confirm();
        toast("群已解散");
        assertTrue(detail.isFinishing());
        // The detail's result is handed to the chat as if the detail had returned, and the chat
        // closes on it.
        shadowOf(chat).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        assertTrue(chat.isFinishing());
        // After dissolving, A's group list comes back with empty data.
        assertEquals("{\"status\":1,\"info\":\"请求成功\",\"data\":[]}", post(a, URLs.myGroups));
        Bundle next = new Bundle(); // the next group's detail shows its own name, not the dissolved one's
        next.putString("id", group(a, "读书会", "0"));
        next.putString("name", "读书会");
        assertEquals("读书会", text(open(GroupDetailActivity.class, next), tv_name));
    }
}
