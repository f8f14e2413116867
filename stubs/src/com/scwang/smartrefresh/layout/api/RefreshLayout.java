/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.0.x (not
 * served by the registries): the members this app calls on it (isRefreshing, isLoading), written
 * from its callers.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A layout whose content can be refreshed (pulled down) or extended (pulled up, "load more").
 */
public interface RefreshLayout {
    /**
     * Only two of the library interface's members are declared here.
     */
    boolean isRefreshing();

    boolean isLoading();
}
