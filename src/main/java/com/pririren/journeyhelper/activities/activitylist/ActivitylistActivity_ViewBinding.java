package com.pririren.journeyhelper.activities.activitylist;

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

public class ActivitylistActivity_ViewBinding implements Unbinder {
    private ActivitylistActivity target;

    @UiThread
    public ActivitylistActivity_ViewBinding(ActivitylistActivity target) {
        // Looks the views up under the window's decor view, which holds the activity's whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitylistActivity_ViewBinding(ActivitylistActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type than the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SuperTextView.class);
        target.rvActivitys = Utils.findRequiredViewAsType(source, R.id.rv_activitys, "field 'rvActivitys'", RecyclerView.class);
        target.blankView = Utils.findRequiredViewAsType(source, R.id.blankView, "field 'blankView'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitylistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind call fails the check above.
        this.target = null;

        target.toolbar = null;
        target.rvActivitys = null;
        target.blankView = null;
        target.mSmartRefreshLayout = null;
    }
}
