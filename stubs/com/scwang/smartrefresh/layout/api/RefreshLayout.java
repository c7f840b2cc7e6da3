package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api):
 * what the listeners receive (the app ends a pull on its SmartRefreshLayout itself).
 */
public interface RefreshLayout {
}
