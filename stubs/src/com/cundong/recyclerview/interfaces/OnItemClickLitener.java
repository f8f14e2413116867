/*
 * Stand-in for com.cundong.recyclerview.interfaces.OnItemClickLitener (sic) of the cundong
 * HeaderAndFooterRecyclerView library (not served by the registries): the listener this app passes
 * to HeaderAndFooterRecyclerViewAdapter, written from its callers.
 */
package com.cundong.recyclerview.interfaces;

import android.view.View;

public interface OnItemClickLitener {
    /**
     * @param position index into the wrapped adapter's data, header rows not counted
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
