package com.pririren.journeyhelper.z.helper;

import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririren.journeyhelper.util.common.LogUtils;
import com.pririren.journeyhelper.z.mvp.BasePresenterImpl;
import com.pririren.journeyhelper.z.mvp.BaseView;
import com.pririren.journeyhelper.z.mvp.MVPBaseFragment;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Fragment twin of MVPListBaseActivity: an MVPBaseFragment that keeps one adapter for items of
 * type L.
 */
public abstract class MVPListBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>, L> extends MVPBaseFragment<V, T> implements MultiItemTypeAdapter.OnItemClickListener {
    private CommonAdapter<L> adapter;

    /**
     * Null until bindList() runs. It only logs in that case and does not throw.
     */
    public CommonAdapter<L> getAdapter() {
        if (adapter == null) {
            LogUtils.d("must call bindlist() first");
        }
        return adapter;
    }

    /**
     * Colours the status bar through initStatusBarWithTitle.
     */
    public void setBarColor(@ColorRes int color) {
        initStatusBarWithTitle(null, color);
    }

    /**
     * Each call replaces the adapter that getAdapter() returns. Row clicks go to onItemClick and
     * onItemLongClick below.
     */
    public void bindList(final RecyclerView recyclerView, int item_layout_id, List<L> datas, RecyclerView.LayoutManager layoutManager) {
        adapter = new CommonAdapter<L>(getContext(), item_layout_id, datas) {
            @Override
            protected void convert(ViewHolder holder, L t, int position) {
                convertView(recyclerView, holder, t, position);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing by default; override it to handle row clicks.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    protected abstract void convertView(final RecyclerView recyclerView, ViewHolder holder, L t, int position);
}
