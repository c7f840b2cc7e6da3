/*
 * Abstract activity that hands itself to App each time it resumes. It can wire a RecyclerView to a
 * CommonAdapter whose rows are filled by the subclass's convert. Clicks on items come back to this
 * activity as the adapter's click listener. Both bindList helpers are private.
 */
package com.pririren.journeyhelper.z.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.pririren.journeyhelper.App;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class ListActivity extends AppCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen most recently brought to front is the last one
        // passed to App.
        App.i().setCurrentActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private Context getContext() {
        return this;
    }

    /**
     * 绑定list的适配器
     */
    private <L> void bindList(final RecyclerView recyclerView, int item_layout_id, List<L> datas, RecyclerView.LayoutManager layoutManager) {
        final CommonAdapter<L> adapter = new CommonAdapter<L>(getContext(), item_layout_id, datas) {
            @Override
            protected void convert(ViewHolder holder, L t, int position) {
                // Row binding goes to the subclass along with the list view, so one convert can
                // tell apart several lists bound by this activity.
                ListActivity.this.convert(recyclerView, holder, t, position);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Item clicks and long clicks reach this activity's OnItemClickListener methods, which a
        // concrete subclass must supply.
        adapter.setOnItemClickListener(this);
    }


    private <L> void bindList(int recyclerViewResId, int item_layout_id, List<L> datas, RecyclerView.LayoutManager layoutManager) {
        // If the id is not in the current layout, findViewById returns null and the next call
        // fails when setting the adapter.
        RecyclerView recyclerView = findViewById(recyclerViewResId);
        bindList(recyclerView, item_layout_id, datas, layoutManager);
    }


    protected abstract <L> void convert(RecyclerView recyclerView, ViewHolder holder, L l, int position);
}
