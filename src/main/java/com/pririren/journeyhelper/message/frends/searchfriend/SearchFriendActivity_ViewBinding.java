package com.pririren.journeyhelper.message.frends.searchfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririren.journeyhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects the activity's fields and click handler to views in the layout. Each lookup throws if
 * its view is absent.
 */
public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  private View llBackView;

  private View llSearchView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    target.blankView = Utils.findRequiredViewAsType(source, R.id.blankView, "field 'blankView'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The description names both the field and the method, so a lookup failure identifies what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can detach the listener.
    llBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_keyWord, "field 'etKeyWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvFrends = Utils.findRequiredViewAsType(source, R.id.rv_frends1, "field 'rvFrends'", RecyclerView.class);
    target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankView = null;
    target.mSmartRefreshLayout = null;
    target.llBack = null;
    target.etKeyWord = null;
    target.llSearch = null;
    target.rvFrends = null;
    target.topview = null;

    // Clears listeners so the views no longer reference the activity through the handler.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
