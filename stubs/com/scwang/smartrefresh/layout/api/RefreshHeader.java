package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): the view
 * shown at the top while pulling down and refreshing.
 */
public interface RefreshHeader {
    View getView();
}
