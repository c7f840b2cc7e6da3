/*
 * Shows a paged list of incoming friend requests with agree and decline buttons. Refresh resets
 * page to 1 and load-more increments it; the presenter echoes the page back to showList, which
 * then replaces or appends. Agree or decline sends the member id and row position, and onOperate
 * updates that row on success or reloads from page 1. After every change it fires the shared count
 * callback so the host refreshes its badges.
 */
package com.pririren.journeyhelper.message.applys.newfrends;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.message.applys.ApplyIndexActivity;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewFrendsFragment extends MVPListBaseFragment<NewFrendsContract.View, NewFrendsPresenter, NewFriendModel> implements NewFrendsContract.View {
    @BindView(R.id.rv_frends)
    RecyclerView rvFrends;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Last page requested; stepped back when a load fails.
     */
    private int page = 1;
    /**
     * Bound to the adapter in initView_Bindings and changed in place, so each change needs a
     * notify call.
     */
    private List<NewFriendModel> datas = new ArrayList<>();
    ApplyIndexActivity.OnCountCallback onCountCallback;
    public void setOnCountCallback(ApplyIndexActivity.OnCountCallback onCountCallback){
        this.onCountCallback = onCountCallback;
    }
    public static NewFrendsFragment newInstance() {
        Bundle args = new Bundle();
        NewFrendsFragment fragment = new NewFrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_frends;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {


    }

    @Override
    protected void initView_Bindings() {
        bindList(rvFrends, R.layout.item_new_friends, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.applyList(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.applyList(page);
            }
        });
    }

    @Override
    protected void onReady() {
        mPresenter.applyList(page);
    }

    @Override
    protected void onPaused() {

    }


    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, final NewFriendModel t, final int position) {

        // Status "0" is pending: buttons shown, label hidden. Any other status hides the buttons
        // and labels the row: "1" agreed, "2" declined, anything else unknown.
        helper.setText(R.id.tv_name, t.getNick_name())
                .setVisible(R.id.tv_is_added, "0".equals(t.getStatus()) ? false : true)
                .setVisible(R.id.ll_do, "0".equals(t.getStatus()) ? true : false)
                .setText(R.id.tv_is_added, "0".equals(t.getStatus()) ? "未处理":
                                "1".equals(t.getStatus())?"已同意":
                                        "2".equals(t.getStatus())? "已拒绝":"未知")
                .setOnClickListener(R.id.tv_agree, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // Agree sends type 0 and decline below sends type 1; position is passed
                        // through so onOperate updates the same row.
                        if(position<0)return;
                        mPresenter.operate(t.getMember_id(),0,position);
                    }
                }).setOnClickListener(R.id.tv_disagree, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        if(position<0)return;
                        mPresenter.operate(t.getMember_id(),1,position);
                    }
                });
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
    public void showList(List<NewFriendModel> list, int page) {
        // Page 1 replaces the list; later pages append. A null list means the load failed, so page
        // steps back for the next load-more to retry it: failing page 3 leaves 2, then load-more
        // asks for 3 again; failing page 1 leaves 0, then load-more asks for 1.
        if (page == 1) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        } else {
            this.page = page - 1 <= 0 ? 0 : page - 1;
        }
        if (datas.size() == 0) {
            blankView.setVisibility(android.view.View.VISIBLE);
        } else {
            blankView.setVisibility(android.view.View.GONE);
        }
        // Both finish calls run on every response, so whichever spinner is active stops.
        getAdapter().notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        onCount();
    }
    private void onCount(){
        // Null when no callback was set; then no recount happens.
        if(onCountCallback!=null){
            onCountCallback.countFriend(datas.size());
        }
    }
    @Override
    public void onOperate(String msg, int result, int type, int position) {
        showToast(msg);
        // Type 0 becomes status "1", type 1 becomes "2", any other keeps the old status. A failed
        // operation, or a position no longer in the list, reloads from page 1 instead.
        if (result == 1 && position>=0 && datas!=null && datas.size()>position) {
            NewFriendModel t = datas.get(position);
            t.setStatus(type==0?"1":type==1?"2":t.getStatus());
            datas.set(position,t);
            getAdapter().notifyItemChanged(position);
        }else {
            page =1;
            mPresenter.applyList(page);
        }
        onCount();

    }
}
