/*
 * Shows the user's bills as a paged list with pull-to-refresh and load-more. The activity keeps
 * the current page and asks BillPresenter for it, and BillPresenter answers through showList with
 * the list and the page that was requested. showList merges the rows into the shared datas list,
 * rolls the page back when no list comes back, and ends whichever refresh or load-more animation
 * is running.
 */
package com.pririren.journeyhelper.mine.wallet.bill;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends MVPListBaseActivity<BillContract.View,BillPresenter, BillModel> implements BillContract.View{

    @BindView(R.id.toolbar)
    SuperTextView     toolbar;
    @BindView(R.id.rv_bills)
    RecyclerView      rvBills;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.blankView)
    LinearLayout       blankView;

    /**
     * Backing list handed to the adapter in bindList. showList changes it in place and then
     * notifies the adapter.
     */
    private List<BillModel> datas=new ArrayList<>();

    /**
     * Last page requested. Refresh and onReady reset it to 1, and load-more raises it before
     * sending the request.
     */
    private int page=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_list;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar,"账单",true);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvBills, R.layout.item_bill, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                mPresenter.selectBill(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page=1;
                mPresenter.selectBill(page);
            }
        });
    }

    @Override
    protected void onReady() {
        page=1;
        mPresenter.selectBill(page);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder holder, BillModel billModel, int position) {
        ViewHolder itemHolder = holder.setText(R.id.tv_time,billModel.getAdd_time())
              .setText(R.id.tv_content,billModel.getTitle())
              .setText(R.id.tv_price,billModel.getCount());
        Resources resources = getResources();
        // Status 1 colours the amount with color_57CC3C, and any other status uses color_fe8200.
        itemHolder.setTextColor(R.id.tv_price,billModel.getStatus()==1?resources.getColor(R.color.color_57CC3C):resources.getColor(R.color.color_fe8200));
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
        ButterKnife.bind(this);
    }

    @Override
    public void showList(List<BillModel> list, int p) {
        // Page 1 means a first load or a refresh, so the old rows are dropped before the new ones
        // are added.
        if (p==1){
            datas.clear();
        }
        if (list!=null){
            datas.addAll(list);
        }else{
            // For example, a failed page 3 sets page to 2, so the next load-more asks for 3 again.
            // A failed page 1 sets page to 0, so load-more then asks for 1. A non-null empty list
            // does not roll the page back.
            page=p-1<=0?0:p-1;//返回Null时回滚分页参数
        }
        if (datas.size()==0){//判断是否显示空页面
            blankView.setVisibility(View.VISIBLE);
        }else{
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both are finished because the same callback answers either a refresh or a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
