/*
 * Shows the signed-in user's friend list and opens a friend's detail screen or the friend search
 * from it. onReady asks FrendsPresenter for the list both at start-up and on every
 * pull-to-refresh. The presenter answers through showList, which replaces the rows in datas and
 * redraws. The adapter built by bindList is given datas itself, so the list is changed in place
 * rather than reassigned.
 */
package com.pririren.journeyhelper.message.frends.myfriend;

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

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.frends.myfriend.frienddetial.FriendDetialActivity;
import com.pririren.journeyhelper.message.frends.searchfriend.SearchFriendActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FrendsActivity extends MVPListBaseActivity<FrendsContract.View, FrendsPresenter, MyFriendModel> implements FrendsContract.View {
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.rv_frends)
    RecyclerView rvFrends;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing rows for the adapter. Only showList changes them, by clearing and refilling this
     * same list object.
     */
    private List<MyFriendModel> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_frends;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "我的好友", true);
        getToolBar().setRightIcon(R.mipmap.ssxq_nav_icon_search_white_3x).getRightIconIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchFrends();
            }
        });
    }

    private void searchFrends() {
        gotoActivity(SearchFriendActivity.class);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvFrends, R.layout.item_myfriend, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh asks for the whole list again; there is no paging, so showList always
                // replaces every row.
                onReady();
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // A negative position means the row is no longer bound to the adapter, so there is no
        // friend to open.
        if (position < 0) return;
        MyFriendModel t = datas.get(position);
        Bundle ex = new Bundle();
        // The friend's id goes under key data, which FriendDetialActivity reads from its intent.
        ex.putString("data", t.getFriend_id());
        gotoActivity(FriendDetialActivity.class, false, ex);
    }

    @Override
    protected void onReady() {
        mPresenter.friendsList();
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, MyFriendModel t, int position) {
        // The remark name is shown when it is set; a friend with no remark falls back to the nick
        // name.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(t.getRemark_name()) ? t.getNick_name() : t.getRemark_name());
        ImageLoader.loadHead(getContext(), (ImageView) helper.getView(R.id.iv_head), t.getPhoto_path());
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
        // Binds the @BindView fields to this activity's views; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void showList(List<MyFriendModel> list) {
        // A null list, which the presenter sends on failure, is treated as empty, so a failed load
        // clears the rows and shows the blank view.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        if(datas.size()==0){
            blankView.setVisibility(View.VISIBLE);
        }else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both the refresh and load-more indicators are stopped on every reply, success or
        // failure, so the pull gesture does not keep spinning after a response.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
