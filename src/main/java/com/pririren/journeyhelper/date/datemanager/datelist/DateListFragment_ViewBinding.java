package com.pririren.journeyhelper.date.datemanager.datelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririren.journeyhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DateListFragment_ViewBinding implements Unbinder {
  private DateListFragment target;

  @UiThread
  public DateListFragment_ViewBinding(DateListFragment target, View source) {
    this.target = target;

    target.rvDateList = Utils.findRequiredViewAsType(source, R.id.rvDateList, "field 'rvDateList'", RecyclerView.class);
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blankView, "field 'blankView'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDateList = null;
    target.blankView = null;
    target.mSmartRefreshLayout = null;
  }
}
