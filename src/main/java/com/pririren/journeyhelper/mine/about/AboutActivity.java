/*
 * Shows a paged, pull-to-refresh list of notices and opens a tapped notice in a web view. One page
 * counter drives every fetch. Refresh and onReady reset it to 1, load-more increments it, and
 * getList passes it to the presenter's selectInform. Results return through showList, which
 * replaces or appends rows, rolls the counter back on failure and ends both refresh animations.
 */
package com.pririren.journeyhelper.mine.about;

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
import com.pririren.journeyhelper.z.webview.CustomWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends MVPListBaseActivity<AboutContract.View, AboutPresenter, AboutModel> implements AboutContract.View {

    @BindView(R.id.toolbar)
    SuperTextView toolbar;
    @BindView(R.id.rv_notices)
    RecyclerView rv_notices;
    @BindView(R.id.blankView)
    LinearLayout blankView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list for the adapter bound in initView_Bindings. showList changes it in place and
     * then notifies the adapter, so it must not be reassigned.
     */
    private List<AboutModel> datas = new ArrayList<>();
    /**
     * Number of the page last requested, starting at 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onFirstIn(Bundle savedInstanceState) {
        setToolBar(toolbar, "通知", true);

    }

    @Override
    protected void initView_Bindings() {
        bindList(rv_notices, R.layout.item_noice, datas, new LinearLayoutManager(getContext()));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance before fetching. If this page fails, showList steps the counter back so
                // the next load-more asks for the same page again.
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

    private void getList() {
        mPresenter.selectInform(page);
    }

    @Override
    protected void onReady() {
        page = 1;
        getList();
    }

    @Override
    protected void onDestroyed() {

    }

    @Override
    protected void onPaused() {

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
    public void convertView(RecyclerView recyclerView, ViewHolder helper, AboutModel t, int pos) {
        // Each row shows the title and add time. A tap sends the notice's title and url under the
        // keys "title" and "url" to CustomWebViewActivity.
        helper.setText(R.id.tv_title, t.getTitle())
                .setText(R.id.tv_time, t.getAdd_time())
        ;
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", t.getTitle());
                bundle.putString("url", t.getUrl());
                gotoActivity(CustomWebViewActivity.class, false, bundle);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showList(List<AboutModel> list, int pageNum) {
        // Page 1 means a fresh load, so earlier rows are dropped. A failed page-1 request also
        // empties the list and so shows the blank view.
        if (pageNum == 1) datas.clear();
        if (list != null) {
            datas.addAll(list);
        } else {
            // A null list means the request failed, so step the counter back to retry that page.
            // Example: a failed load-more for page 3 sets page to 2, and the next load-more asks
            // for 3 again. A failed page 1 stays at 1.
            page = pageNum - 1 <= 0 ? 1 : pageNum - 1;
        }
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
        // Both animations are ended on every result because this method serves refresh and
        // load-more alike.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
