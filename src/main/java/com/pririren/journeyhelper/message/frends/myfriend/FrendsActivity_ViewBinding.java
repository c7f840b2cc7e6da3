package com.pririren.journeyhelper.message.frends.myfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.pririren.journeyhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FrendsActivity_ViewBinding implements Unbinder{
    private FrendsActivity target;

    @UiThread
    public FrendsActivity_ViewBinding(FrendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FrendsActivity_ViewBinding(FrendsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SuperTextView.class);
        target.rvFrends = Utils.findRequiredViewAsType(source, R.id.rv_frends, "field 'rvFrends'", RecyclerView.class);
        target.blankView = Utils.findRequiredViewAsType(source, R.id.blankView, "field 'blankView'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvFrends = null;
        target.blankView = null;
        target.mSmartRefreshLayout = null;
    }
}
