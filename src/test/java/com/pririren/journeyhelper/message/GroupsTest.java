package com.pririren.journeyhelper.message;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.message.applys.newgroupfriend.NewGroupFriendFragement;
import com.pririren.journeyhelper.message.group.groupcreate.GroupCreateActivity;
import com.pririren.journeyhelper.message.group.grouplist.GroupListActivity;
import com.pririren.journeyhelper.message.group.groupserach.GroupSerachActivity;
import com.pririren.journeyhelper.models.UserInfo;
import com.pririren.journeyhelper.net.URLs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J28 my groups, create a group (each missing input refused), search and ask to join; J24 the manager's join requests. */
public class GroupsTest extends MessageTestBase {
    private RecyclerView groupsOfUser(int n) throws Exception {
        GroupListActivity list = open(GroupListActivity.class, null);
        RecyclerView groups = v(list, R.id.rv_groups);
        waitFor(() -> count(groups) == n);
        return groups;
    }

    @Test
    public void createWithPicture() throws Exception {
        UserInfo a = loginAs("13900000001", "123456");
        GroupListActivity list = open(GroupListActivity.class, null);
        waitFor(() -> shown(list, R.id.blankView));
        click(list, R.id.ll_create_group);
        GroupCreateActivity create = open(waitForStarted(GroupCreateActivity.class), GroupCreateActivity.class);
        click(create, R.id.tv_create);
        toast("请输入群名称");
        type(create, R.id.et_name, "周末登山");
        click(create, R.id.tv_create);
        toast("请上传群头像");
        click(create, R.id.iv_head);
        pickPhoto();
        click(create, R.id.ll_ck_needVerify);
        assertTrue(((CheckBox) v(create, R.id.ck_needVerify)).isChecked());
        click(create, R.id.tv_create);
        toast("创建成功");
        assertTrue(create.isFinishing());
        ((SmartRefreshLayout) v(list, R.id.mSmartRefreshLayout)).autoRefresh();
        RecyclerView groups = v(list, R.id.rv_groups);
        waitFor(() -> count(groups) == 1);
        assertEquals("周末登山", text(row(groups, 0), R.id.tv_name));
        String answer = post(a, URLs.searchGroups, "name", "登山");
        assertTrue(answer, answer.matches(".*\"pic\":\"http://[^\"]*/Uploads/\\d+\\.png\",\"verify\":1.*"));
    }

    @Test
    public void joinWithApprovalAndWithout() throws Exception {
        UserInfo a = loginAs("13900000001", "123456");
        group(a, "周末登山", "1");
        group(a, "周末读书", "0");
        loginAs("13900000002", "123456");
        GroupListActivity list = open(GroupListActivity.class, null);
        clickRight(list);
        GroupSerachActivity search = open(waitForStarted(GroupSerachActivity.class), GroupSerachActivity.class);
        type(search, R.id.et_keyWord, "周末");
        click(search, R.id.ll_search);
        RecyclerView found = v(search, R.id.rv_groups);
        waitFor(() -> count(found) == 2);
        assertEquals("周末登山", text(row(found, 0), R.id.tv_name));
        click(row(found, 0), R.id.tv_add);
        type(dialog(), R.id.et_remark, "我想加入");
        click(dialog(), R.id.tv_confirm);
        toast("申请已提交，请等待群主审核");
        assertEquals("审核中", text(row(found, 0), R.id.tv_is_added));
        click(row(found, 1), R.id.tv_add);
        click(dialog(), R.id.tv_confirm);
        toast("已加入该群");
        assertEquals("已加入", text(row(found, 1), R.id.tv_is_added));
        assertEquals("周末读书", text(row(groupsOfUser(1), 0), R.id.tv_name));

        loginAs("13900000001", "123456");
        ApplyIndexActivity requests = open(ApplyIndexActivity.class, null);
        waitFor(() -> shown(requests, R.id.tv_group_friend_count) && text(requests, R.id.tv_group_friend_count).equals("1"));
        ((TabLayout) v(requests, R.id.tab_layout)).getTabAt(1).select();
        View page = null;
        for (Fragment f : requests.getSupportFragmentManager().getFragments()) if (f instanceof NewGroupFriendFragement) page = f.getView();
        RecyclerView asks = v(page, R.id.rv_frends);
        waitFor(() -> count(asks) == 1);
        assertEquals("用户0002", text(row(asks, 0), R.id.tv_user_name));
        assertEquals("周末登山", text(row(asks, 0), R.id.tv_group_name));
        assertEquals("我想加入", text(row(asks, 0), R.id.tv_remark));
        click(row(asks, 0), R.id.tv_agree);
        toast("已同意");
        waitFor(() -> count(asks) == 0 && !shown(requests, R.id.tv_group_friend_count));
        loginAs("13900000002", "123456");
        groupsOfUser(2);
    }
}
