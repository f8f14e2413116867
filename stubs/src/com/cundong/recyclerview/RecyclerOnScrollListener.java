/*
 * Stand-in for com.cundong.recyclerview.RecyclerOnScrollListener of the cundong
 * HeaderAndFooterRecyclerView library (not served by the registries): a small working replacement of
 * the member this app calls (onBottom), written from its callers.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onBottom when a scroll brings the last row (the footer, if any) into view, and again each
 * time scrolling stops with the last row in view.
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Whether the last row was in view after the previous scroll step.
     */
    private boolean mLastRowShown;

    public abstract void onBottom();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean shown = isLastRowShown(recyclerView);
        if (shown && !mLastRowShown && dy > 0) {
            mLastRowShown = true;
            onBottom();
        } else {
            mLastRowShown = shown;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastRowShown(recyclerView)) {
            onBottom();
        }
    }

    private boolean isLastRowShown(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int itemCount = manager == null ? 0 : manager.getItemCount();
        if (itemCount == 0 || manager.getChildCount() == 0) {
            return false;
        }
        int lastVisible;
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else {
            lastVisible = manager.getPosition(manager.getChildAt(manager.getChildCount() - 1));
        }
        return lastVisible >= itemCount - 1;
    }
}
