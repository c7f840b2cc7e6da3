package com.pririren.journeyhelper.message.applys.newgroupfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririren.journeyhelper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewGroupFriendFragement_ViewBinding implements Unbinder {
  private NewGroupFriendFragement target;

  @UiThread
  public NewGroupFriendFragement_ViewBinding(NewGroupFriendFragement target, View source) {
    this.target = target;

    target.rvFrends = Utils.findRequiredViewAsType(source, R.id.rv_frends, "field 'rvFrends'", RecyclerView.class);
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blankView, "field 'blankView'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupFriendFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFrends = null;
    target.blankView = null;
    target.mSmartRefreshLayout = null;
  }
}
