/*
 * Stand-in for com.cundong.recyclerview.util.RecyclerViewStateUtils of the cundong
 * HeaderAndFooterRecyclerView library (not served by the registries): a small working replacement of
 * the members this app calls (getFooterViewState and the two setFooterViewState), written from its
 * callers.
 */
package com.cundong.recyclerview.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.view.LoadingFooter;

/**
 * Reads and sets the LoadingFooter of a list whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Shows the footer in the given state, adding it first if the list has none. A list with fewer
     * rows than one page (pageSize) holds everything there is, so it gets no footer. In the
     * NetWorkError state a tap on the footer calls errorListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        HeaderAndFooterRecyclerViewAdapter adapter = getHeaderAndFooterAdapter(recyclerView);
        if (adapter == null || adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = getLoadingFooter(adapter);
        if (footer == null) {
            footer = new LoadingFooter(instance);
            footer.setState(state);
            adapter.addFooterView(footer);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            footer.setState(state);
        }
        if (state == LoadingFooter.State.NetWorkError) {
            footer.setOnClickListener(errorListener);
        } else {
            footer.setOnClickListener(null);
            footer.setClickable(false);
        }
    }

    /**
     * Changes the state of the footer already shown; a list without a footer is left alone.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        HeaderAndFooterRecyclerViewAdapter adapter = getHeaderAndFooterAdapter(recyclerView);
        LoadingFooter footer = adapter == null ? null : getLoadingFooter(adapter);
        if (footer != null) {
            footer.setState(state);
            if (state != LoadingFooter.State.NetWorkError) {
                footer.setOnClickListener(null);
                footer.setClickable(false);
            }
        }
    }

    /**
     * The footer's state, or Normal when the list shows no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = getHeaderAndFooterAdapter(recyclerView);
        LoadingFooter footer = adapter == null ? null : getLoadingFooter(adapter);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static HeaderAndFooterRecyclerViewAdapter getHeaderAndFooterAdapter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }

    private static LoadingFooter getLoadingFooter(HeaderAndFooterRecyclerViewAdapter adapter) {
        View footer = adapter.getFooterView();
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }
}
