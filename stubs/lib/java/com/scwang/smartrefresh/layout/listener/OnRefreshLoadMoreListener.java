/* Stand-in for SmartRefreshLayout 1.x listener.OnRefreshLoadMoreListener (both callbacks). */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
