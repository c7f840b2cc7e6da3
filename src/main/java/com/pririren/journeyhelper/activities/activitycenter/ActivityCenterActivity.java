/*
 * Shows the signed-in user's activities in a two-tab list, where the tab chosen sets the type
 * asked of the presenter. Each tab change, each reselect and onReady calls selectActivity. The
 * presenter answers through shwoList, which refills the shared datas list in place. That list is
 * bound to the adapter once in initView_Bindings, and onItemClick reads the chosen item's id from
 * it to open the detail screen.
 */
package com.pririren.journeyhelper.activities.activitycenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.pririren.journeyhelper.util.ImageLoader;
import com.pririren.journeyhelper.z.helper.MVPListBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 */

public class ActivityCenterActivity extends MVPListBaseActivity<ActivityCenterContract.View, ActivityCenterPresenter, ActivityCenterModel> implements ActivityCenterContract.View {
    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_activitys)
    RecyclerView rvActivitys;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    /**
     * Backing list given to the adapter by bindList, so it is only ever cleared and refilled and
     * never replaced, or the adapter would keep showing the old list.
     */
    private List<ActivityCenterModel> datas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_center;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "活动中心", true);
    }

    @Override
    protected void initView_Bindings() {
        bindList(rvActivitys, R.layout.item_activity_index, datas, new LinearLayoutManager(getContext()));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The first tab is added already selected, so onReady reads position 0 and the first load
        // asks for type 1.
        tabLayout.addTab(tabLayout.newTab().setText("已收藏"), true);
        tabLayout.addTab(tabLayout.newTab().setText("已购买"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions start at 0 while the presenter's types start at 1: position 0
                // becomes type 1 and position 1 becomes type 2.
                mPresenter.selectActivity(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected reloads the same type, since
                // onTabSelected does not fire again for it.
                mPresenter.selectActivity(tab.getPosition() + 1);
            }
        });
    }

    @Override
    protected void onReady() {
        // Makes the first request once the screen is ready, using whichever tab is selected, which
        // is the first tab unless the user has already changed it.
        mPresenter.selectActivity(tabLayout.getSelectedTabPosition() + 1);
    }

    @Override
    protected void onPaused() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Negative positions are skipped so datas.get is never called with an index below zero.
        if (position >= 0) {
            Bundle bundle = new Bundle();
            // The detail screen reads the item id under the key "activityId".
            bundle.putString("activityId", datas.get(position).getId());
            gotoActivity(ActivityDetailActivity2.class, false, bundle);
        }
    }

    @Override
    public void convertView(RecyclerView recyclerView, ViewHolder helper, ActivityCenterModel t, int position) {
        // 设置封面
        ImageView iv = helper.getView(R.id.iv_image);
        ImageLoader.loadImage(getContext(), iv, t.getPic());

        helper.setText(R.id.tv_title, t.getTitle())
                .setText(R.id.tv_content, t.getDescription())
                .setVisible(R.id.iv_views, !TextUtils.isEmpty(t.getFollows()))
                .setVisible(R.id.tv_count, !TextUtils.isEmpty(t.getFollows()))
                .setText(R.id.tv_count, t.getFollows())
                .setText(R.id.tv_time, t.getAct_time() + (("" + t.getAct_time()).contains("发布") ? "" : "发布"))
                .setVisible(R.id.tv_free, "0".equals(t.getType()))
                .setVisible(R.id.tv_need_pay, "1".equals(t.getType()));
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
        showToast(msg);
    }

    @Override
    public void shwoList(List<ActivityCenterModel> list, int type, int result) {
        // Clearing first makes each response replace the list rather than append to it, and a null
        // list, as sent on failure, leaves it empty.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // The blank view appears only when nothing is left after the refill.
        if (datas.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
        } else {
            blankView.setVisibility(View.GONE);
        }
        getAdapter().notifyDataSetChanged();
        // Both the refresh and load-more indicators are stopped after every result, success or
        // failure.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
