/*
 * Robolectric tests of the friend flows: searching, asking, agreeing, remarks, chatting and
 * deleting, driven through the screens with MessageTestBase's helpers. Whoever as logged in last
 * is the acting user, so each test registers B first and then A, and switches users to check each
 * side. Requests and agreements sent with post or friends bypass the screens to set up state.
 * friendsOfUser then checks the friends list from the acting user's side. Every step that depends
 * on a server answer is awaited with waitFor or toast before the next tap.
 */
package com.pririren.journeyhelper.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.frends.chat.ChatActivity;
import com.pririren.journeyhelper.message.frends.myfriend.FrendsActivity;
import com.pririren.journeyhelper.message.frends.myfriend.frienddetial.FriendDetialActivity;
import com.pririren.journeyhelper.message.frends.searchfriend.SearchFriendActivity;
import com.pririren.journeyhelper.message.frends.searchfriend.friendadd.FriendAddActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;

import org.junit.Test;

import static com.pririren.journeyhelper.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Find a user by phone and ask, the asked user's requests, friends: list, detail, remark, chat, delete. */
public class FriendsTest extends MessageTestBase {
    /**
     * Expects exactly one friend and waits until the list has loaded, so callers can read row 0 at
     * once.
     */
    private RecyclerView friendsOfUser() throws Exception {
        FrendsActivity friends = open(FrendsActivity.class, null);
        RecyclerView list = v(friends, rv_frends);
        waitFor(() -> count(list) == 1);
        return list;
    }

    @Test
    public void findByPhoneAskAndAgree() throws Exception {
        as(B);
        as(A);
        FrendsActivity friends = open(FrendsActivity.class, null);
        clickRight(friends);
        // The right icon starts the search screen, and the screen is opened from the intent that
        // the tap started.
        SearchFriendActivity search = open(waitForStarted(SearchFriendActivity.class), SearchFriendActivity.class);
        click(search, ll_search);
        // Searching with an empty keyword is refused with a toast.
        toast("请输入关键词");
        // A partial phone number is enough to find B.
        type(search, et_keyWord, "0002");
        click(search, ll_search);
        RecyclerView found = v(search, rv_frends1);
        waitFor(() -> count(found) == 1);
        assertEquals("用户0002", text(row(found, 0), tv_name));
        click(row(found, 0), tv_add);
        toast("好友申请已发送");
        // The row's status changes to pending only after the server answers, hence the wait.
        waitFor(() -> shown(row(found, 0), tv_is_added) && text(row(found, 0), tv_is_added).equals("申请中"));

        as(B);
        ApplyIndexActivity requests = open(ApplyIndexActivity.class, null);
        // B's pending-request count shows 1 before B agrees.
        waitFor(() -> shown(requests, tv_friend_count) && text(requests, tv_friend_count).equals("1"));
        RecyclerView asked = v(requests, rv_frends);
        waitFor(() -> count(asked) == 1);
        assertEquals("用户0001", text(row(asked, 0), tv_name));
        click(row(asked, 0), tv_agree);
        toast("已同意");
        // Agreeing hides the count and the row's action buttons, and the row's status changes to
        // agreed.
        waitFor(() -> !shown(requests, tv_friend_count));
        assertEquals("已同意", text(row(asked, 0), tv_is_added));
        assertFalse(shown(row(asked, 0), ll_do));
        // After agreeing, each side lists the other as a friend; friendsOfUser is called once for
        // each user.
        assertEquals("用户0001", text(row(friendsOfUser(), 0), tv_name));
        as(A);
        assertEquals("用户0002", text(row(friendsOfUser(), 0), tv_name));
    }

    @Test
    public void addFriendScreenWithRemark() throws Exception {
        UserInfo b = as(B);
        UserInfo a = as(A);
        SearchFriendActivity search = open(SearchFriendActivity.class, null);
        EditText keyword = v(search, et_keyWord);
        // The keyboard's Done action also starts the search, here with B's full phone number.
        keyword.setText("13900000002");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView found = v(search, rv_frends1);
        waitFor(() -> count(found) == 1);
        row(found, 0).performClick();
        FriendAddActivity add = open(waitForStarted(FriendAddActivity.class), FriendAddActivity.class);
        // The add screen shows the phone number in tv_name and the nickname in tv_nickName.
        assertEquals("13900000002", text(add, tv_name));
        assertEquals("用户0002", text(add, tv_nickName));
        assertEquals("男", text(add, tv_sex));
        assertEquals("加为好友", text(add, tv_addFriend));
        type(add, et_remark, "老同学");
        click(add, tv_addFriend);
        toast("好友申请已发送");
        // Sending the request closes the add screen.
        assertTrue(add.isFinishing());

        b = as(B);
        // B agrees straight on the server. A's list then shows the remark A gave when asking, not
        // B's nickname.
        post(b, URLs.operate, "id", a.getId(), "type", "0");
        as(A);
        assertEquals("老同学", text(row(friendsOfUser(), 0), tv_name));
    }

    @Test
    public void friendDetailRemarkChatDelete() throws Exception {
        UserInfo b = as(B);
        UserInfo a = as(A);
        friends(a, b);
        RecyclerView list = friendsOfUser();
        row(list, 0).performClick();
        FriendDetialActivity detail = open(waitForStarted(FriendDetialActivity.class), FriendDetialActivity.class);
        // The detail loads after the screen opens, so the test waits for the name to appear.
        waitFor(() -> text(detail, tv_name).equals("用户0002"));
        assertEquals("用户0002", text(detail, tv_nickName));
        assertEquals("男", text(detail, tv_sex));

        // Tapping the remark field opens a dialog. An empty remark is refused and the dialog stays
        // open for a second try.
        click(detail, et_remark);
        type(dialog(), et_remark, "");
        click(dialog(), tv_confirm);
        toast("备注不能为空");
        type(dialog(), et_remark, "阿B");
        click(dialog(), tv_confirm);
        toast("备注已修改");
        assertEquals("阿B", text(detail, tv_name));
        // The new remark replaces the name both on the detail and in the friends list.
        assertEquals("阿B", text(row(friendsOfUser(), 0), tv_name));

        click(detail, tv_chat);
        Intent chat = waitForStarted(ChatActivity.class);
        assertEquals(b.getId(), chat.getStringExtra("id"));

        // Deleting asks for confirmation first; after the confirmation the detail screen closes.
        click(detail, tv_delFriend);
        confirm();
        toast("已删除好友");
        assertTrue(detail.isFinishing());
        FrendsActivity friends = open(FrendsActivity.class, null);
        // The deletion ends the friendship on both sides: each user's list shows its empty view.
        waitFor(() -> shown(friends, blankView));
        as(B);
        FrendsActivity hers = open(FrendsActivity.class, null);
        waitFor(() -> shown(hers, blankView));
    }
}
