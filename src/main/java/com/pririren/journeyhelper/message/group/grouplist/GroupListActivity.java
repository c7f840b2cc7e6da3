/*
 * Shows the signed-in user's groups in a pull-to-refresh list and sends taps to the group chat,
 * group search and group creation screens. onReady asks the presenter for the groups, and myGroups
 * posts to the server. The result comes back through showList, which refills the shared datas
 * list, shows or hides the empty placeholder and stops the refresh animation. datas is the same
 * list passed to bindList, so it is changed in place and followed by an adapter notify instead of
 * being reassigned.
 */
package com.pririren.journeyhelper.message.group.grouplist;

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
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.group.groupchat.GroupChatActvity;
import com.pririren.journeyhelper.message.group.groupcreate.GroupCreateActivity;
import com.pririren.journeyhelper.message.group.groupserach.GroupSerachActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends MVPListBaseActivity<GroupListContract.View, GroupListPresenter,GroupModel>
        implements GroupListContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_groups)
    RecyclerView rvGroups;
    @BindView(R.id.ll_create_group)
    LinearLayout llCreateGroup;
    /**
     * Backing list shared with the adapter created in bindList. showList clears and refills this
     * same instance, so the adapter always sees the current rows.
     */
    private List<GroupModel> datas = new ArrayList<>();
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "群列表", true);
        // The search icon on the right of the toolbar opens the group search screen.
        getToolBar().setRightIcon(R.mipmap.ssxq_nav_icon_search_white_3x).getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGroup();
            }
        });
    }

    private void searchGroup() {
        gotoActivity(GroupSerachActivity.class);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvGroups,R.layout.item_group_list,datas,new LinearLayoutManager(getContext()));
        // A pull-down refresh reuses onReady, so a refresh is just another myGroups request.
        // showList ends it through finishRefresh.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onReady();
            }
        });
    }

    @Override
    protected void onReady() {
        mPresenter.myGroups();
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Ignores positions outside the current list, for example a tap that arrives after
        // showList has shrunk datas.
        if(position < 0 || datas == null || datas.size() <= position){
            return;
        }
        GroupModel group = datas.get(position);
        String id = group.getChat_id();
        String name = group.getName();
        String pic = group.getPic();
        Bundle ex = new Bundle();
        ex.putString("id",id);
        ex.putString("name",name);
        ex.putString("pic",pic);
        // The chat screen needs a group id. An empty id stops here with a toast instead of opening
        // the chat, even though the bundle has already been filled.
        if(TextUtils.isEmpty(id)){
            showToast("群id不正确,请刷新列表后重试");
            return;
        }
        // Passes the extras under the keys id, name and pic.
        gotoActivity(GroupChatActvity.class,false,ex);
    }

    @Override
    public void convertView(RecyclerView parent, ViewHolder holder, GroupModel group, int position) {
        holder.setText(R.id.tv_name,group.getName());
        ImageLoader.loadHead(getContext(), (ImageView) holder.getView(R.id.iv_head), group.getPic());
    }

    @Override
    protected void onDestroyed() {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler declared in this activity.
        ButterKnife.bind(this);
    }



    @OnClick(R.id.ll_create_group)
    public void onViewClicked() {
        gotoActivity(GroupCreateActivity.class);
    }

    @Override
    public void showList(List<GroupModel> list) {
        // The presenter sends null when a request fails. That leaves the list empty, so a failure
        // shows the blank view just as an empty result does.
        datas.clear();
        if(list != null){
            datas.addAll(list);
        }
        if (datas.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both finish calls run on every outcome, so the indicator stops whether the load
        // succeeded, failed or came back empty.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
