/*
 * Single-choice list of strings for a RecyclerView. The row whose index equals clickPosition is
 * highlighted with blue text and the pressed background, and every other row is grey. A row click
 * stores its index and redraws the whole list. Callers read the choice through getClickPosition or
 * getClickPositionValue.
 */
package com.velviro.renthouse.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
 * 房屋-方式单选适配器
 */
public class RentMethodRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first entry shows as selected before any click.
     */
    private int clickPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ct_item_recycler_rentmethod, parent, false);
        return new ViewHolder(view);
    }

    public RentMethodRecyclerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the holder's adapter position instead of the position parameter, and captures it
        // for the click listener.
        final int adapterPosition = viewHolder.getAdapterPosition();
        viewHolder.idTvRentMethod.setText(items.get(adapterPosition));
        if (clickPosition == adapterPosition) {
            viewHolder.idTvRentMethod.setTextColor(ContextCompat.getColor(context, R.color.blue_title_bar_color)); // 选中时为蓝色
            viewHolder.itemView.setBackgroundResource(R.drawable.ct_bg_rentmethod_shape_press);
        } else {
            viewHolder.idTvRentMethod.setTextColor(ContextCompat.getColor(context, R.color.ct_gray_deep)); // 没选中时为灰色
            viewHolder.itemView.setBackgroundResource(R.drawable.ct_bg_rentmethod_shape_normal);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPosition = adapterPosition;
                // A full redraw is needed because both the newly selected and the previously
                // selected rows must change style, and the old index is not kept.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getClickPosition() {
        return clickPosition;
    }

    public String getClickPositionValue() {
        // Expects items to be non-null and non-empty, since clickPosition defaults to 0 and
        // indexes items directly.
        return items.get(clickPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_tv_rentMethod)
        TextView idTvRentMethod;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
