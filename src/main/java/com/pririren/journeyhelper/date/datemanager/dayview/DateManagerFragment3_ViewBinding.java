package com.pririren.journeyhelper.date.datemanager.dayview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririren.journeyhelper.R;

public class DateManagerFragment3_ViewBinding implements Unbinder {
  private DateManagerFragment3 target;

  private View viewIvToday;

  @UiThread
  public DateManagerFragment3_ViewBinding(final DateManagerFragment3 target, View source) {
    this.target = target;

    View view;
    target.mTv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTv_date'", TextView.class);
    target.rlDayview = Utils.findRequiredViewAsType(source, R.id.rl_dayview, "field 'rlDayview'", RelativeLayout.class);
    target.rvHeaderDays = Utils.findRequiredViewAsType(source, R.id.rvHeaderDays, "field 'rvHeaderDays'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
    target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
    target.v6 = Utils.findRequiredView(source, R.id.v6, "field 'v6'");
    target.v7 = Utils.findRequiredView(source, R.id.v7, "field 'v7'");
    target.v8 = Utils.findRequiredView(source, R.id.v8, "field 'v8'");
    target.v9 = Utils.findRequiredView(source, R.id.v9, "field 'v9'");
    target.v10 = Utils.findRequiredView(source, R.id.v10, "field 'v10'");
    target.v11 = Utils.findRequiredView(source, R.id.v11, "field 'v11'");
    target.v12 = Utils.findRequiredView(source, R.id.v12, "field 'v12'");
    target.v13 = Utils.findRequiredView(source, R.id.v13, "field 'v13'");
    target.v14 = Utils.findRequiredView(source, R.id.v14, "field 'v14'");
    target.v15 = Utils.findRequiredView(source, R.id.v15, "field 'v15'");
    target.v16 = Utils.findRequiredView(source, R.id.v16, "field 'v16'");
    target.v17 = Utils.findRequiredView(source, R.id.v17, "field 'v17'");
    target.v18 = Utils.findRequiredView(source, R.id.v18, "field 'v18'");
    target.v19 = Utils.findRequiredView(source, R.id.v19, "field 'v19'");
    target.v20 = Utils.findRequiredView(source, R.id.v20, "field 'v20'");
    target.v21 = Utils.findRequiredView(source, R.id.v21, "field 'v21'");
    target.v22 = Utils.findRequiredView(source, R.id.v22, "field 'v22'");
    target.v23 = Utils.findRequiredView(source, R.id.v23, "field 'v23'");
    target.v0 = Utils.findRequiredView(source, R.id.v0, "field 'v0'");
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_today, "field 'ivToday' and method 'onViewClicked'");
    target.ivToday = Utils.castView(view, R.id.iv_today, "field 'ivToday'", ImageView.class);
    viewIvToday = view;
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
    DateManagerFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_date = null;
    target.rlDayview = null;
    target.rvHeaderDays = null;
    target.header = null;
    target.v4 = null;
    target.v5 = null;
    target.v6 = null;
    target.v7 = null;
    target.v8 = null;
    target.v9 = null;
    target.v10 = null;
    target.v11 = null;
    target.v12 = null;
    target.v13 = null;
    target.v14 = null;
    target.v15 = null;
    target.v16 = null;
    target.v17 = null;
    target.v18 = null;
    target.v19 = null;
    target.v20 = null;
    target.v21 = null;
    target.v22 = null;
    target.v23 = null;
    target.v0 = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
    target.content = null;
    target.ivToday = null;

    viewIvToday.setOnClickListener(null);
    viewIvToday = null;
  }
}
