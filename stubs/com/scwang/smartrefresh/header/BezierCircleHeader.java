package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshHeader's BezierCircleHeader: a spinning circle shown while the
 * layout is pulled down and refreshes (also the layout's default header).
 */
public class BezierCircleHeader extends ProgressBar implements RefreshHeader {
    public BezierCircleHeader(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
