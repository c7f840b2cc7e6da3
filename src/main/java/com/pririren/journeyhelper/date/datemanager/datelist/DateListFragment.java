/*
 * Shows the user's journeys as a paged, pull-to-refresh list. Refresh and onReady reset page to 1,
 * load-more increments it, and each then calls getList to ask DateListPresenter. The presenter
 * answers through showDates, which merges the page into datas, the list the adapter is bound to.
 * Tapping an item opens DateDetailActivity with that entry's id.
 */
package com.pririren.journeyhelper.date.datemanager.datelist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.date.datedetail.DateDetailActivity;
import com.pririren.journeyhelper.z.helper.MVPListBaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 行程查看
 */
public class DateListFragment extends MVPListBaseFragment<DateListContract.View, DateListPresenter, DateListModel> implements DateListContract.View {

    @BindView(R.id.rvDateList)
    RecyclerView rvDateList;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    public static DateListFragment newInstance() {
        Bundle args = new Bundle();
        DateListFragment fragment = new DateListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * This same list object is handed to bindList, so it is only cleared and refilled, never
     * replaced.
     */
    private List<DateListModel> datas = new ArrayList<>();
    /**
     * Page number most recently requested; 1 is the first page.
     */
    private int page = 1;
    @Override
    public void showDates(List<DateListModel> dateModelList,int p) {
        // A first-page answer replaces the list even when it failed, so a failed refresh leaves
        // the list empty and shows blankView.
        if (p==1){
            datas.clear();
        }
        if (dateModelList != null ) {
            datas.addAll(dateModelList);
        } else {
            // A null list means the request failed, so page steps back and the same page is
            // retried next time. If p=3 fails, page becomes 2 and the next load-more asks for 3
            // again. If p=1 fails, page becomes 0, which load-more turns back into 1.
            page = p - 1 <= 0 ? 0 : p - 1;
        }
        if (datas.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();

        // Both indicators are stopped whether this answer came from a refresh or a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Guards against a tap on a position that is no longer in datas after a refresh shrank it.
        if (datas.size() == 0 || position >= datas.size()) return;
        String id = datas.get(position).getId();
        Bundle extras = new Bundle();
        extras.putString("id", id);
        gotoActivity(DateDetailActivity.class, false, extras);
        LogUtil.d(id);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_date_list;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {

    }

    @Override
    protected void initView_Bindings() {
        bindList(rvDateList, R.layout.item_date_list, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList();
            }
        });
    }

    @Override
    protected void onReady() {
        page = 1;
        getList();
    }

    private void getList() {
        mPresenter.jourList(page);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void convertView(RecyclerView recyclerView, ViewHolder helper, DateListModel t, int position) {
        String end ="";
        // The end text keeps only what follows its first space, space included. A value with no
        // space, or one starting with a space, shows nothing after the dash.
        if (!TextUtils.isEmpty(t.getEnd())&&t.getEnd().indexOf(" ")>0){
            end =t.getEnd().substring(t.getEnd().indexOf(" "));
        }
        helper.setText(R.id.tv_title, t.getTitle()).setText(R.id.tv_content, t.getDetails()).setText(R.id.tv_time,t.getStart()+"-"+end);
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
}
