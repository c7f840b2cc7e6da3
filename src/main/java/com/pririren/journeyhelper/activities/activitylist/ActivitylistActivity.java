/*
 * Shows a paged list of activities and opens the detail screen for a tapped row. The extras
 * "categoryid" and "type" pick the source: with a category id the presenter's filter request is
 * used, and without one the plain activities request. Both values are saved and restored with
 * instance state. Pull-down resets page to 1 and load-more raises it. The presenter answers
 * through showActivitys, which rebuilds or extends the datas list behind the adapter bound in
 * initView_Bindings.
 */
package com.pririren.journeyhelper.activities.activitylist;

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
import com.pririren.journeyhelper.activities.activitydetail.ActivityDetailActivity2;
import com.pririren.journeyhelper.activities.activitymain.ActivityModel;
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ActivitylistActivity extends MVPListBaseActivity<ActivitylistContract.View, ActivitylistPresenter, ActivityModel> implements ActivitylistContract.View {
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_activitys)
    RecyclerView rvActivitys;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Backing list handed to bindList. showActivitys changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private List<ActivityModel> datas = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it before sending the request, and a failed response
     * lowers it again.
     */
    private int page = 1;
    private String categoryid;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "活动列表", true);
        // A null or empty categoryid makes getActivies send the unfiltered request.
        categoryid = getIntent().getStringExtra("categoryid");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("categoryid", categoryid);
        outState.putString("type", type);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        categoryid = savedInstanceState.getString("categoryid");
        type = savedInstanceState.getString("type");
    }

    @Override
    protected void onReady() {

    }

    @Override
    protected void initView_Bindings() {
        // Binds the RecyclerView to datas using the item_activity_index row layout; convertView
        // fills each row.
        bindList(rvActivitys, R.layout.item_activity_index, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getActivies();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getActivies();
            }
        });

        // The first load on setup always starts from page 1.
        page = 1;
        getActivies();
    }

    /**
     * Chooses between the filtered and the unfiltered request. type is passed through unchanged
     * and is null if the starting intent lacked it.
     */
    private void getActivies() {
        if (!TextUtils.isEmpty(categoryid)) {
            mPresenter.filter(categoryid, type, page);
        } else {
            mPresenter.activities(page);
        }
    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, ActivityModel t, int position) {
        ImageView iconIV = helper.getView(R.id.iv_image);
        ImageLoader.loadImage(getContext(), iconIV, t.getPic());
        // The time label gets "发布" appended unless the value already contains it: "X" shows as
        // "X发布", while "X发布" stays as it is. tv_free shows only for type "0" and tv_need_pay only
        // for type "1"; any other type hides both.
        helper.setText(R.id.tv_title, t.getTitle())
                .setText(R.id.tv_content, t.getDescription())
                .setText(R.id.tv_count, t.getFollows())
                .setText(R.id.tv_time, t.getAdd_time() + (("" + t.getAdd_time()).contains("发布") ? "" : "发布"))
                .setVisible(R.id.tv_free, "0".equals(t.getType()))
                .setVisible(R.id.tv_need_pay, "1".equals(t.getType()));
    }

    @Override
    protected void onPaused() {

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
    public void showActivitys(List<ActivityModel> activityModels, int pageNum) {
        // Page 1 always empties the list first, even when the response failed. A failed first page
        // therefore ends with an empty list and the blank view shown.
        if (pageNum == 1) {
            datas.clear();
        }
        if (activityModels != null) {
            datas.addAll(activityModels);
        } else {
            // loading failed: step back to the last page that loaded
            page = pageNum - 1 <= 0 ? 1 : pageNum - 1;
        }
        // The blank view shows only when the list is empty after a page-1 response. An empty list
        // after a later page hides it.
        if (datas.size() == 0) {
            if (pageNum == 1) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both indicators are finished whatever started the load, because the same callback serves
        // refresh and load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Negative positions, such as RecyclerView's NO_POSITION, are ignored.
        if (position >= 0) {
            Bundle ex = new Bundle();
            ex.putString("activityId", datas.get(position).getId());
            gotoActivity(ActivityDetailActivity2.class, false, ex);
        }
    }

}
