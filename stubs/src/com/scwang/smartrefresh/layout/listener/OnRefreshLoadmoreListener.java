/*
 * Stand-in for com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener of
 * SmartRefreshLayout 1.0.x (not served by the registries): the listener this app sets, written from
 * its callers.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The library's interface extends OnRefreshListener and OnLoadmoreListener; this one does not.
 */
public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
