package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the view
 * shown at the bottom while pulling up and loading more.
 */
public interface RefreshFooter {
    View getView();
}
