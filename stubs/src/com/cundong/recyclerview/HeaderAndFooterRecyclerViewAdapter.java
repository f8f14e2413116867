/*
 * Stand-in for com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter of the cundong
 * HeaderAndFooterRecyclerView library (not served by the registries): a small working replacement of
 * the members this app calls (the (Context, Adapter) constructor, setOnItemClickLitener, plus the
 * header/footer members its RecyclerViewUtils, RecyclerViewStateUtils and CustRecyclerView use),
 * written from its callers.
 */
package com.cundong.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cundong.recyclerview.interfaces.OnItemClickLitener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its rows and footer views after them. Changes
 * the wrapped adapter reports are passed on shifted by the header count.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each header or footer view gets its own view type, counted up from here, so a holder pooled
     * for one of them is never reused for another.
     */
    private static final int TYPE_FIXED_VIEW_BASE = Integer.MIN_VALUE;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<View>();
    private List<View> mFooterViews = new ArrayList<View>();
    private SparseArray<View> mFixedViewsByType = new SparseArray<View>();
    private int mNextFixedType = TYPE_FIXED_VIEW_BASE;
    private OnItemClickLitener mOnItemClickLitener;

    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(Context context, RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    public void addHeaderView(View header) {
        addHeaderView(mHeaderViews.size(), header);
    }

    public void addHeaderView(int index, View header) {
        mHeaderViews.add(index, header);
        mFixedViewsByType.put(mNextFixedType++, header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        mFixedViewsByType.put(mNextFixedType++, footer);
        notifyDataSetChanged();
    }

    public boolean hasHeaderView(View header) {
        return mHeaderViews.contains(header);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * The last footer view, or null when there is none.
     */
    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(mFooterViews.size() - 1);
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewsCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeaderViewsCount() + mInnerAdapter.getItemCount();
    }

    private int fixedViewType(View view) {
        return mFixedViewsByType.keyAt(mFixedViewsByType.indexOfValue(view));
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return fixedViewType(mHeaderViews.get(position));
        }
        if (isFooter(position)) {
            return fixedViewType(mFooterViews.get(position - getHeaderViewsCount() - mInnerAdapter.getItemCount()));
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixedView = mFixedViewsByType.get(viewType);
        if (fixedView != null) {
            return new FixedViewHolder(withFullWidth(fixedView));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * A header inflated without a parent has no layout params; it gets the full list width.
     */
    private View withFullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    if (layoutPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition - getHeaderViewsCount());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    if (layoutPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickLitener.onItemLongClick(holder.itemView, layoutPosition - getHeaderViewsCount());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Holder of a header or footer view; nothing to bind.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
