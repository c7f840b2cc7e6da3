/*
 * Shows the user's friend list with a checkbox on each row so they can pick friends to invite into
 * a group, then sends the picked ids to the server. The intent carries the group id and a JSON
 * array of group members, and friends found in that array get status 2 so they cannot be toggled.
 * Rows use status 0 for unpicked, 1 for picked and 2 for already in the group. The presenter loads
 * friends from onReady and from pull-to-refresh and hands them to showList. The toolbar's submit
 * button joins the picked ids and calls invite, whose result comes back through onInvite.
 */
package com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.myfriend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.group.groupdetail.groupfriendlist.GroupFriendModel;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InvoteFrendsActivity extends MVPListBaseActivity<InvoteFrendsContract.View,
        InvoteFrendsPresenter, MyFriendToInvoteModel> implements InvoteFrendsContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_frends)
    RecyclerView rvFrends;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Backing list that bindList hands to the adapter; it is only cleared and refilled in place,
     * never replaced, so the adapter keeps seeing the current rows.
     */
    private List<MyFriendToInvoteModel> datas = new ArrayList<>();
    private String group_id;
    private List<GroupFriendModel> groupFriends;
    /**
     * Raw JSON of the group members, kept so onSaveInstanceState can store it and it can be parsed
     * again on restore.
     */
    private String groupFriendStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_frends;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        groupFriendStr = getIntent().getStringExtra("data");
        group_id = getIntent().getStringExtra("group_id");

        if (!TextUtils.isEmpty(groupFriendStr)) {
            // Parsed only when the extra is present and non-empty; otherwise groupFriends stays
            // null.
            groupFriends = JSON.parseArray(groupFriendStr, GroupFriendModel.class);
        }

        setToolBar(toolbar, "我的好友", true);
        // The right-hand toolbar text acts as the submit button.
        getToolBar().setRightString("提交")
                .setRightTextColor(getResources().getColor(R.color.white))
                .getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys as the intent extras, so onRestoreInstanceState reads them
        // the same way onFirstIn does.
        outState.putString("data", groupFriendStr);
        outState.putString("group_id", group_id);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        group_id = savedInstanceState.getString("group_id");

        groupFriendStr = savedInstanceState.getString("data");
        if (!TextUtils.isEmpty(groupFriendStr)) {
            groupFriends = JSON.parseArray(groupFriendStr, GroupFriendModel.class);
        }
    }

    private void submit() {

        // Collects the ids of rows with status 1; e.g. statuses [1, 0, 1] for friend ids a, b, c
        // give count 2 and "a,c".
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            MyFriendToInvoteModel t = datas.get(i);
            if (t.getAddStatus() == 1) {
                count++;
                // The first id goes in without a comma so the joined string has no leading
                // separator.
                if (sb.length() == 0) {
                    sb.append(t.getFriend_id());
                } else {
                    sb.append("," + t.getFriend_id());
                }
            }
        }
        // With nothing picked no request is sent, only a toast.
        if (count == 0) {
            showToast("请选择好友");
            return;
        }
        mPresenter.invite(group_id, sb.toString());
    }

    @Override
    protected void initView_Bindings() {
        // Rows are drawn by convertView from datas.
        bindList(rvFrends, R.layout.item_myfriend_invote, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole list, and showList then ends the refresh
                // animation.
                onReady();
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // A negative position can arrive for a row that is no longer bound, so it is ignored
        // before indexing datas.
        if (position < 0) {
            return;
        }

        MyFriendToInvoteModel t = datas.get(position);
        if (t.getAddStatus() != 2) {
            // Toggles only between 0 and 1; rows with status 2 keep it and show a toast instead.
            t.setAddStatus(t.getAddStatus() == 0 ? 1 : 0);
        } else {
            showToast("该好友已在群中");
        }

        datas.set(position, t);
        // A full refresh redraws the row so its checkbox matches the new status.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailed(String msg) {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    protected void onReady() {
        mPresenter.friendsList();
    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, MyFriendToInvoteModel t, int position) {

        // Shows the remark name when one is set, else the nickname.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(t.getRemark_name()) ? t.getNick_name() : t.getRemark_name());
        ImageLoader.loadHead(getContext(), (ImageView) helper.getView(R.id.iv_head), t.getPhoto_path());
        helper.setChecked(R.id.ck_add, t.getAddStatus() == 1);
        // Status 2 rows hide the checkbox, so members cannot be picked.
        helper.setVisible(R.id.ck_add, t.getAddStatus() != 2);


    }

    @Override
    public void showList(List<MyFriendToInvoteModel> list) {
        // A failed load passes null, which leaves datas empty and shows the blank view.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }

        // status 2 marks friends that are already members of the group
        for (int i = 0; i < datas.size(); i++) {
            MyFriendToInvoteModel d = datas.get(i);
            // Member status is worked out again on every load because each load brings fresh
            // friend objects from the server.
            if (isInGroup(d)) {
                d.setAddStatus(2);
            }
            datas.set(i, d);
        }

        if (datas.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both the refresh and load-more indicators are stopped, whichever one started the load.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onInvite(int result, String msg) {
        // Result 1 closes the screen; the server's message is shown as a toast in both cases.
        if (result == 1) {
            finish();
        }
        showToast(msg);
    }

    private boolean isInGroup(MyFriendToInvoteModel d) {
        for (int i = 0; i < groupFriends.size(); i++) {
            GroupFriendModel gf = groupFriends.get(i);
            // Concatenating with "" turns the member's group id into text before it is compared
            // with the friend's id string.
            if (("" + gf.getGroup_id()).equals(d.getFriend_id())) {
                return true;
            }
        }
        return false;
    }
}
