package com.pririren.journeyhelper.activities.activitymain.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririren.journeyhelper.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View llResetView;
  private View llConfirmView;
  private View mainViewView;
  private View bgViewView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.rvActivitysFree = Utils.findRequiredViewAsType(source, R.id.rv_activitys_free, "field 'rvActivitysFree'", RecyclerView.class);
    target.freeView = Utils.findRequiredViewAsType(source, R.id.free_view, "field 'freeView'", LinearLayout.class);
    target.rvActivitysNoFree = Utils.findRequiredViewAsType(source, R.id.rv_activitys_no_free, "field 'rvActivitysNoFree'", RecyclerView.class);
    target.noFreeView = Utils.findRequiredViewAsType(source, R.id.no_free_view, "field 'noFreeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_reset, "field 'llReset' and method 'onLlResetClicked'");
    target.llReset = Utils.castView(view, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
    llResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onLlConfirmClicked'");
    target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainView, "field 'mainView' and method 'onMainViewClicked'");
    target.mainView = Utils.castView(view, R.id.mainView, "field 'mainView'", LinearLayout.class);
    mainViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgView, "method 'onViewClicked'");
    bgViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivitysFree = null;
    target.freeView = null;
    target.rvActivitysNoFree = null;
    target.noFreeView = null;
    target.llReset = null;
    target.llConfirm = null;
    target.mainView = null;

    llResetView.setOnClickListener(null);
    llResetView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
    mainViewView.setOnClickListener(null);
    mainViewView = null;
    bgViewView.setOnClickListener(null);
    bgViewView = null;
  }
}
