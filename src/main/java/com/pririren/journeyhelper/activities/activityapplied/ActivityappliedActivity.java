/*
 * Shows a paged list of applied activities with pull-to-refresh and load-more. `onReady` and the
 * refresh listener set `page` to 1 and ask the presenter for that page, while load-more increments
 * `page` before asking. The presenter answers through `showList`, which merges the rows into
 * `datas`, the list bound in `initView_Bindings` and drawn row by row by `convertView`. The `page`
 * and `datas` fields are shared between the listener callbacks and `showList`. Tapping a row opens
 * the detail screen with that row's id.
 */
package com.pririren.journeyhelper.activities.activityapplied;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已申请活动列表
 */
public class ActivityappliedActivity extends MVPListBaseActivity<ActivityappliedContract.View, ActivityappliedPresenter, ApplyedActivityModel> implements ActivityappliedContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_activitys)
    RecyclerView rvActivitys;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * This is the list handed to `bindList`, so `showList` changes it in place (clear, addAll) and
     * then notifies the adapter rather than replacing it.
     */
    private List<ApplyedActivityModel> datas = new ArrayList<>();
    /**
     * The last page asked for, starting at 1; `showList` moves it back one when a request returns
     * no list.
     */
    private int page = 1;



    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_applyied_list;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "已申请活动", true);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvActivitys, R.layout.item_activity_applyied, datas, new LinearLayoutManager(getContext()));

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the answer is null, `showList` rolls
                // it back, e.g. a failed page 3 sets `page` to 2, so the next load-more asks for 3
                // again.
                page++;
                mPresenter.selectApplyActivity(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.selectApplyActivity(page);
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);

        // Negative positions are skipped so `datas.get` is never called with them.
        if (position >= 0) {
            Bundle bundle = new Bundle();
            bundle.putString("activityId", datas.get(position).getId());
            gotoActivity(ActivityDetailActivity2.class, false, bundle);
        }
    }

    @Override
    protected void onReady() {
        // Page 1 is treated by `showList` as a fresh load that clears the old rows.
        page = 1;
        mPresenter.selectApplyActivity(page);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, ApplyedActivityModel t, int position) {
        // Status 0, 1 and 2 each show one of three status labels, and status 2 also shows the
        // remark row. The time gets "发布" appended unless its text already contains it, so "X"
        // becomes "X发布" and "X发布" stays as is. String concatenation keeps a null time from
        // throwing.
        ImageLoader.loadImage(getContext(),(ImageView) helper.getView(R.id.iv_image), t.getPic());

        helper.setText(R.id.tv_title, t.getTitle())
                .setText(R.id.tv_content, t.getDescription())
                .setText(R.id.tv_time, t.getAdd_time()+(("" + t.getAdd_time()).contains("发布") ? "" : "发布"))
                .setText(R.id.tv_reson, t.getRemark())
                .setVisible(R.id.ll_reson, t.getStatus() == 2)
                .setVisible(R.id.tv_status_applying, t.getStatus() == 0)
                .setVisible(R.id.tv_status_pass, 1 == t.getStatus())
                .setVisible(R.id.tv_status_back, 2 == t.getStatus());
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
    public void showList(List<ApplyedActivityModel> list, int requestPage) {

        // Page 1 replaces the list; other pages append to it.
        if (requestPage == 1) {
            //首次请求
            datas.clear();
        }

        if (list != null) {
            datas.addAll(list);
        } else {
            // A null list is the presenter's failure signal: the rows are kept and `page` steps
            // back one, floored at 1, so page 1 stays 1 and page 4 becomes 3.
            page = requestPage - 1 <= 0 ? 1 : requestPage - 1;     //页码恢复
        }

        // The blank view appears only when a page-1 request leaves the list empty; an empty list
        // after a later page hides it.
        if (datas.size() == 0) {
            if (requestPage == 1) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
        } else {
            blankView.setVisibility(View.GONE);
        }

        getAdapter().notifyDataSetChanged();
        // Both indicators are finished whichever gesture started the request, on success and
        // failure alike.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

}
