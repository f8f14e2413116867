/*
 * Shows a read-only list of strings in a RecyclerView, one TextView row per string. The
 * constructor stores the list and an inflater. onCreateViewHolder inflates the row layout, whose
 * holder fills its TextView through ButterKnife. onBindViewHolder writes the string at the bound
 * position into that TextView.
 */
package com.velviro.renthouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;

import java.util.List;

/**
 * 房屋-配套设施-详情适配器
 */
public class FacilitiesDetailRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ct_item_recycler_facilities_detail, parent, false);
        return new ViewHolder(view);
    }

    public FacilitiesDetailRecyclerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The row text is read by the position being bound, which holds even while adapter
        // updates are pending.
        viewHolder.idTvItemFacilitiesName.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created. A non-null list is read live, so
        // the adapter must be notified after the list changes.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_tv_itemFacilitiesName)
        TextView idTvItemFacilitiesName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
