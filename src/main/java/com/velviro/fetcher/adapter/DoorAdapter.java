/*
 * Backs a list view of door names in which each row toggles a selection flag kept in a boolean
 * array parallel to the name list. getView binds the name and the stored flag, and a row click
 * flips the flag and updates that row's check box. getCheckDoorIndexList then reports the selected
 * positions in ascending order. The flags live in the adapter rather than in the recycled views,
 * so scrolling does not lose selections.
 */
package com.velviro.fetcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velviro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客可通行的门列表：每行一个门名及勾选框，点击行切换勾选
 */
public class DoorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> doorNames;
    // 各位置的勾选状态
    private boolean[] checkStates;

    public DoorAdapter(Context context, List<String> doorNames) {
        this.inflater = LayoutInflater.from(context);
        this.doorNames = doorNames;
        // One flag per door, all false at the start; the array length is fixed here from the list
        // size.
        this.checkStates = new boolean[doorNames.size()];
    }

    /**
     * 已勾选的门在列表中的下标
     */
    public List<Integer> getCheckDoorIndexList() {
        List<Integer> indexList = new ArrayList<Integer>();
        // Scans in position order, so flags {true, false, true} give [0, 2].
        for (int i = 0; i < checkStates.length; i++) {
            if (checkStates[i]) {
                indexList.add(i);
            }
        }
        return indexList;
    }

    @Override
    public int getCount() {
        return doorNames.size();
    }

    @Override
    public Object getItem(int position) {
        return doorNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DoorViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_door, parent, false);
            holder = new DoorViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.id_tv_door_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.id_cb_door_check);
            convertView.setTag(holder);
        } else {
            holder = (DoorViewHolder) convertView.getTag();
        }
        holder.nameText.setText(doorNames.get(position));
        // Restores this position's flag because a recycled view may still show another row's check
        // state.
        holder.checkBox.setChecked(checkStates[position]);
        // A new listener is set on every bind so that the captured position and holder match the
        // row now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStates[position] = !checkStates[position];
                holder.checkBox.setChecked(checkStates[position]);
            }
        });
        return convertView;
    }

    static class DoorViewHolder {
        TextView nameText;
        CheckBox checkBox;
    }
}
