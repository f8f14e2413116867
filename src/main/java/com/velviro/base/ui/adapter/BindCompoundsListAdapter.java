/*
 * Lists the user's households as rows with compound name, address, building and room, plus a label
 * marking the row whose position equals the stored "jkey_current_bindcompounds" preference.
 * getView inflates a row or reuses a recycled one with its holder, fills it from the UserBean at
 * that position, and attaches a click listener. The listener saves the tapped position as the
 * current household, redraws every row so the label follows, and posts event 19 on the event bus.
 * The choice is stored as a list position, not an id, so a list given in another order marks a
 * different household as bound.
 */
package com.velviro.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.ui.bean.CompoundsBean;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定小区列表适配器
 *
 */
public class BindCompoundsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * and getItem treat null as an empty list.
     */
    private List<UserBean> users = new ArrayList<>();

    public BindCompoundsListAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CompoundsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_listview_bindcompounds, null);
            holder = new CompoundsViewHolder();
            holder.compoundsNameTv = (TextView) convertView.findViewById(R.id.compounds_name_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.buildingTv = (TextView) convertView.findViewById(R.id.building_tv);
            holder.roomTv = (TextView) convertView.findViewById(R.id.room_tv);
            holder.isBindTv = (TextView) convertView.findViewById(R.id.isbind_tv);
            convertView.setTag(holder);
        } else {
            holder = (CompoundsViewHolder) convertView.getTag();
        }
        if (position >= 0) {
            CompoundsBean compounds = users.get(position).getCompounds();
            // Rows without compounds show no name and address, not those of the recycled view.
            if (compounds != null) {
                holder.compoundsNameTv.setText(compounds.getName());
                holder.addressTv.setText(compounds.getAddress());
            } else {
                holder.compoundsNameTv.setText("");
                holder.addressTv.setText("");
            }
            holder.buildingTv.setText(users.get(position).getBuildingNo());
            holder.roomTv.setText(users.get(position).getRoomNo());
            // The default of -1 matches no position, so every row shows the unbound text until
            // some row is tapped; the preference is read again for each row drawn.
            int boundPosition = PreferencesUtils.getInt(context, "jkey_current_bindcompounds", -1);
            if (position == boundPosition) {
                holder.isBindTv.setText(R.string.ct_hasbing_text);
            } else {
                holder.isBindTv.setText(R.string.ct_bing_text);
            }
            // A new listener is set on each bind so that a recycled row captures the position it
            // now shows rather than the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is written before notifyDataSetChanged because the redraw reads
                    // it back at the earlier preference lookup; in the other order the labels
                    // would show the old choice.
                    PreferencesUtils.putInt(context, "jkey_current_bindcompounds", position);
                    notifyDataSetChanged();
                    CtUtil.sendEventBusPost(19);
                }

            });
        }
        return convertView;
    }

    /**
     * Caches the five lookups done once per inflated row and kept on the row with setTag.
     */
    private class CompoundsViewHolder {
        private TextView compoundsNameTv;// 小区名称
        private TextView addressTv;// 小区详情
        private TextView buildingTv;// 楼栋单元号
        private TextView roomTv;// 房间号
        private TextView isBindTv;// 邦定或已添加
    }
}
