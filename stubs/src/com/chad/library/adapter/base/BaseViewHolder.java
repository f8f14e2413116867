/*
 * Stand-in for com.chad.library.adapter.base.BaseViewHolder of BaseRecyclerViewAdapterHelper 2.x
 * (not served by the registries): a small working replacement of the members this app calls
 * (setText, setImageResource, getView, addOnClickListener; getLayoutPosition comes from
 * RecyclerView.ViewHolder), written from its callers.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views looked up once by id, so binding a recycled row does not search the tree again.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Marks a child view of the row as clickable on its own. The app never sets a child-click
     * listener on the adapter; it sets its own click listener on the child right after this call.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        // Unlike the library, this only sets clickable; the library also forwards the child's
        // clicks to the adapter's child-click listener.
        View view = getView(viewId);
        view.setClickable(true);
        return this;
    }
}
