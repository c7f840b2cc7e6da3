package com.scwang.smartrefresh.layout.listener;

/** Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener: both pull directions. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
