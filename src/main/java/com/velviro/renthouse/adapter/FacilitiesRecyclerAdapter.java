/*
 * Presents facility strings as toggleable rows in a RecyclerView, keeping a selection flag per
 * position in a SparseBooleanArray keyed by index. Binding styles each row blue with the pressed
 * background when selected and grey otherwise, and a click toggles that index through
 * switchSelectedState. Position 0 acts as a select-all entry that is kept in step with the others.
 * Callers read the result as indices through getSelectedItems or as strings through
 * getSelectedItemsValue.
 */
package com.velviro.renthouse.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋-配套设施适配器
 */
public class FacilitiesRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Holds one flag per item index. initSelected fixes its size at the item count during
     * construction, and the select-all logic depends on that size.
     */
    private SparseBooleanArray selectedStates;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ct_item_recycler_facilities, parent, false);
        return new ViewHolder(view);
    }

    public FacilitiesRecyclerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // items must be non-null here, unlike getItemCount, which tolerates null.
        selectedStates = new SparseBooleanArray(items.size());
        initSelected();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final int adapterPosition = position;
        viewHolder.idTvFacilities.setText(items.get(adapterPosition));
        if (isSelect(adapterPosition)) {
            viewHolder.idTvFacilities.setTextColor(ContextCompat.getColor(context, R.color.blue_title_bar_color)); // 选中时为蓝色
            viewHolder.itemView.setBackgroundResource(R.drawable.ct_bg_rentmethod_shape_press);
        } else {
            viewHolder.idTvFacilities.setTextColor(ContextCompat.getColor(context, R.color.ct_gray_deep)); // 没选中时为灰色
            viewHolder.itemView.setBackgroundResource(R.drawable.ct_bg_rentmethod_shape_normal);
        }
        // A fresh listener is set on each bind, so a recycled row toggles the index it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSelectedState(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void initSelected() {
        for (int i = 0; i < items.size(); i++) {
            selectedStates.put(i, false);
        }
    }

    public boolean isSelect(int i) {
        return selectedStates.get(i, false);
    }

    public void switchSelectedState(int i) {
        // 位置0为"不限"：点击时若已选中则清空所有选择，否则选中所有条目；
        // 取消其他条目时同时取消"不限"，其他条目全部选中时自动选中"不限"
        if (i == 0) {
            if (isSelect(i)) { // 此时i=0为不限且是选定状态，则取消所有选择
                clearSelectedState();
            } else {
                selectAllItems(); // 此时i=0为不限且不是选定状态，则选定所有
            }
        } else {
            if (isSelect(i)) { // i不为0，但是i是选定状态, 则此次动作是取消选定项
                if (isSelect(0)) {
                    selectedStates.put(0, false);
                }
                selectedStates.put(i, false);
            } else { // i不为0，但也不是选定状态，则此次动作是选定项
                selectedStates.put(i, true);
                // Auto-selects entry 0 once every other entry is on. With 4 flags and 1 and 2
                // already selected, selecting 3 gives selected indices {1,2,3}, a size of 3, which
                // equals 4 - 1, so 0 is set too.
                if (!isSelect(0) && getSelectedItems().size() == selectedStates.size() - 1) {
                    selectedStates.put(0, true);
                }
            }
            // Only the non-zero branch redraws the whole list here. The index-0 branch relies on
            // the notifyItemChanged calls inside clearSelectedState and selectAllItems.
            notifyDataSetChanged();
        }
    }

    public void clearSelectedState() {
        // Loops up to selectedStates.size(), which equals the item count because initSelected put
        // a key for each index from 0 to n-1. The keys are therefore the positions being notified.
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.put(i, false);
            notifyItemChanged(i);
        }
    }

    public void selectAllItems() {
        clearSelectedState();
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.put(i, true);
            notifyItemChanged(i);
        }
    }

    /**
     * Scans the flags in index order, so the returned positions are ascending. Indices missing
     * from the array count as unselected.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> selectedItems = new ArrayList<>();
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i, false)) {
                selectedItems.add(i); // 存的键位，并不是值
            }
        }
        return selectedItems;
    }

    /**
     * Maps each selected index back to its string, so entry 0 appears in the result whenever it is
     * selected.
     */
    public List<String> getSelectedItemsValue() {
        List<String> selectedValue = new ArrayList<>();
        for (Integer key : getSelectedItems()) {
            selectedValue.add(items.get(key)); // items是数据源，key是键位（选中的索引）
        }
        return selectedValue;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_tv_facilities)
        TextView idTvFacilities;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
