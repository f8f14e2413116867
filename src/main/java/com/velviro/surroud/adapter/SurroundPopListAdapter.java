/*
 * Lists text options in a popup menu and reports a tapped option through the event bus as a
 * SurroundEvent. The event carries the option text and the fromFlag given at construction, so one
 * adapter class can serve more than one menu and receivers can tell the menus apart.
 */
package com.velviro.surroud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.base.ui.eventbean.SurroundEvent;
import com.velviro.common.util.CtUtil;

import java.util.List;

/**
 * 周边选项菜单（范围 16 / 分类 17）：点击一项即发出 SurroundEvent(选项文字, fromFlag)
 */
public class SurroundPopListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> options;
    /**
     * This value is echoed unchanged in every event, so the receiver knows which menu sent it.
     */
    private int fromFlag;

    public SurroundPopListAdapter(Context context, List<String> options, int fromFlag) {
        this.inflater = LayoutInflater.from(context);
        this.options = options;
        this.fromFlag = fromFlag;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView optionText;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_surround_pop, parent, false);
        }
        optionText = (TextView) convertView.findViewById(R.id.id_tv_surround_pop_option);
        final String option = options.get(position);
        optionText.setText(option);
        // The listener is set on every bind, so a recycled row reports the option now at its
        // position rather than the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtUtil.sendEventBusPost(new SurroundEvent(option, fromFlag));
            }
        });
        return convertView;
    }
}
