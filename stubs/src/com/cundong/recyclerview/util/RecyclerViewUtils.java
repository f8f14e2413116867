/*
 * Stand-in for com.cundong.recyclerview.util.RecyclerViewUtils of the cundong
 * HeaderAndFooterRecyclerView library (not served by the registries): a small working replacement of
 * the member this app calls (setHeaderView), written from its callers.
 */
package com.cundong.recyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;

public class RecyclerViewUtils {

    /**
     * Adds view as a header row of the list, whose adapter must be a
     * HeaderAndFooterRecyclerViewAdapter already set on it. Adding the same view again does nothing.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            throw new IllegalStateException("set a HeaderAndFooterRecyclerViewAdapter on the RecyclerView first");
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
        if (!headerAndFooterAdapter.hasHeaderView(view)) {
            headerAndFooterAdapter.addHeaderView(view);
        }
    }
}
