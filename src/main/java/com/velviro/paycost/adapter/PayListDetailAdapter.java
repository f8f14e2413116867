/*
 * Shows a fixed detail list in which row i pairs the label hints[i] with the value values.get(i).
 * Row 1 uses its own layout and every other row shares a second one. Because of this, the ListView
 * keeps two recycling pools and only hands back a view of the matching type. Both layouts must
 * contain the two TextViews the ViewHolder binds.
 */
package com.velviro.paycost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：待交费明细列表  adapter
 */

public class PayListDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Labels indexed by row; must be at least as long as values, since getView reads both with the
     * same position.
     */
    private String[] hints;
    // 数据
    private List<String> values = new ArrayList<>();

    public PayListDetailAdapter(Context context, List<String> values, String[] hints) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.values = values;
        this.hints = hints;
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        return values == null ? null : values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row types, matching the two layouts inflated in getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 is type 1; positions 0, 2, 3 and onward are type 0.
        int type = 0;
        switch (position) {
            case 1:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            // The type is checked only when inflating; a recycled view already has the right
            // layout, because the ListView recycles per type.
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.ct_item_paylist_detail_type_zero, null, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.ct_item_paylist_detail_type_one, null, false);
                    break;
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both sources are read with the same position, so row 2 shows hints[2] beside
        // values.get(2).
        holder.idTvHint.setText(hints[position]);
        holder.idTvHintText.setText(values.get(position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.id_tv_hint)
        TextView idTvHint;
        @Bind(R.id.id_tv_hint_text)
        TextView idTvHintText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
