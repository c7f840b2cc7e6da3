/*
 * Checks the messaging rules twice over: through form posts straight to the server, whose replies
 * `info` cuts down to their message, and through the app's own screens. Those screens are driven
 * with open, type, click, toast and waitFor from MessageTestBase. `as(X)` makes X the logged-in
 * user and returns that user's info. So a test calls `as` for every user whose id it needs, ending
 * on the user who acts next. It calls `as` again before opening any screen meant for someone else.
 * Lists load in the background, so every check on them waits on a row count first.
 */
package com.pririren.journeyhelper.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.applys.newgroupfriend.NewGroupFriendFragement;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.frends.searchfriend.SearchFriendActivity;
import com.pririren.journeyhelper.message.group.groupserach.GroupSerachActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static com.pririren.journeyhelper.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules messaging rests on: refusals, friendship before chat, approval, only the manager manages, search paging and reloads. */
public class RulesTest extends MessageTestBase {
    /**
     * Keeps only the text of the reply's "info" field; when no such field matches, replaceAll
     * changes nothing and the whole reply comes back as it was.
     */
    private static String info(String answer) {
        return answer.replaceAll(".*\"info\":\"([^\"]*)\".*", "$1");
    }

    @Test
    public void refusedFriendRequestAndChatOnlyBetweenFriends() throws Exception {
        UserInfo b = as(B);
        UserInfo a = as(A);
        // Only the repeat of this application is checked, so the first reply is dropped.
        post(a, URLs.friendApply, "id", b.getId(), "remark", "");
        assertEquals("已发送过申请，请等待对方同意", info(post(a, URLs.friendApply, "id", b.getId(), "remark", "")));
        Bundle ex = new Bundle();
        ex.putString("id", b.getId());
        // Opens a chat with B, who is not A's friend, so sending must be refused on the client.
        ChatActivity chat = open(ChatActivity.class, ex);
        type(chat, et_content, "你好");
        click(chat, tv_send);
        toast("对方不是您的好友，无法发送消息");

        as(B);
        ApplyIndexActivity requests = open(ApplyIndexActivity.class, null);
        RecyclerView asked = v(requests, rv_frends);
        // Waits for both the one pending request and its count badge; only then does the later
        // check that the badge hides prove something.
        waitFor(() -> count(asked) == 1 && shown(requests, tv_friend_count));
        click(row(asked, 0), tv_disagree);
        toast("已拒绝");
        // A rejected friend request stays in the list, its row now labelled rejected, unlike the
        // group request below, which leaves its list.
        assertEquals("已拒绝", text(row(asked, 0), tv_is_added));
        waitFor(() -> !shown(requests, tv_friend_count));
    }

    @Test
    public void onlyTheManagerManagesAndApproves() throws Exception {
        UserInfo c = as(C);
        UserInfo b = as(B);
        UserInfo a = as(A);
        // `group` returns the new group's id, which the posts below pass as "id" or "chat_id".
        String id = group(a, "周末登山", "1");
        post(b, URLs.apply, "id", id, "content", "");
        // B applies and A approves, so B is a member but not the manager, and C is neither.
        post(a, URLs.agreeJoin, "id", id, "member_id", b.getId());
        // An outsider may neither read nor send group messages, and a plain member may neither
        // remove members nor edit the group.
        assertEquals("您不是该群成员", info(post(c, URLs.messages, "chat_id", id)));
        assertEquals("您不是该群成员", info(post(c, URLs.sendGroupMessage, "chat_id", id, "type", "0", "message", "嗨")));
        assertEquals("只有群主可以移除成员", info(post(b, URLs.deleteGroupMember, "chat_id", id, "group_id", a.getId())));
        assertEquals("只有群主可以修改群资料", info(post(b, URLs.editGroupName, "id", id, "name", "我的群", "verify", "0")));

        as(C);
        GroupSerachActivity search = open(GroupSerachActivity.class, null);
        type(search, et_keyWord, "登山");
        click(search, ll_search);
        RecyclerView found = v(search, rv_groups);
        waitFor(() -> count(found) == 1);
        click(row(found, 0), tv_add);
        // Joining from search asks for confirmation in a dialog before the application is sent.
        click(dialog(), tv_confirm);
        toast("申请已提交，请等待群主审核");
        // Even a member cannot approve C's pending application; only A can.
        assertEquals("只有群主可以审核入群申请", info(post(b, URLs.agreeJoin, "id", id, "member_id", c.getId())));

        as(A);
        ApplyIndexActivity requests = open(ApplyIndexActivity.class, null);
        ((TabLayout) v(requests, tab_layout)).getTabAt(1).select();
        // The group requests live in the fragment behind the second tab, so the list is looked up
        // in that page.
        RecyclerView asks = v(page(requests, NewGroupFriendFragement.class), rv_frends);
        waitFor(() -> count(asks) == 1);
        click(row(asks, 0), tv_disagree);
        toast("已拒绝");
        // After a rejection the group request leaves the list (count 1 becomes 0).
        waitFor(() -> count(asks) == 0);
        c = as(C);
        // After the rejection, C's search result for the group reports apply_status 0.
        assertTrue(post(c, URLs.searchGroups, "name", "登山").contains("\"apply_status\":0"));
    }

    @Test
    public void aNewGroupSearchStartsAtItsFirstPage() throws Exception {
        UserInfo a = as(A);
        String first = group(a, "旅行1", "0");
        // Makes eleven groups, 旅行1 to 旅行11; the waits below show a page holds 10 of them.
        for (int i = 2; i <= 11; i++) group(a, "旅行" + i, "0");
        as(B);
        GroupSerachActivity search = open(GroupSerachActivity.class, null);
        type(search, et_keyWord, "旅行");
        click(search, ll_search);
        RecyclerView found = v(search, rv_groups);
        waitFor(() -> count(found) == 10);
        pullUp((SmartRefreshLayout) v(search, mSmartRefreshLayout));
        // Pulling up fetches page two, which holds only the eleventh group.
        waitFor(() -> count(found) == 11);
        post(a, URLs.deleteGroup, "chat_id", first); // dissolved meanwhile: joining it fails and the search reloads
        // Scrolls back so that row 0 is laid out and can be tapped.
        found.scrollToPosition(0);
        click(row(found, 0), tv_add);
        click(dialog(), tv_confirm);
        toast("该群不存在");
        // Eleven groups less the dissolved one leaves 10, which is exactly a fresh first page.
        waitFor(() -> count(found) == 10);
        type(search, et_keyWord, "旅行11");
        click(search, ll_search);
        // A new keyword starts again at page one; "旅行11" matches only that group, since 旅行1 is
        // gone.
        waitFor(() -> count(found) == 1);
        assertEquals("旅行11", text(row(found, 0), tv_name));
    }

    @Test
    public void askingFromALaterPageReloadsTheFirst() throws Exception {
        // Adds eleven users, 13700000010 to 13700000020; every one matches the keyword "1370000".
        for (int i = 10; i <= 20; i++) server.addUser("137000000" + i, "123456");
        as(A);
        SearchFriendActivity search = open(SearchFriendActivity.class, null);
        type(search, et_keyWord, "1370000");
        click(search, ll_search);
        RecyclerView found = v(search, rv_frends1);
        waitFor(() -> count(found) == 10);
        pullUp((SmartRefreshLayout) v(search, mSmartRefreshLayout));
        waitFor(() -> count(found) == 11);
        found.scrollToPosition(0);
        click(row(found, 0), tv_add);
        toast("好友申请已发送");
        // After the request the list reloads to its first page of 10, and row 0 now shows the
        // pending label.
        waitFor(() -> count(found) == 10 && text(row(found, 0), tv_is_added).equals("申请中"));
    }
}
