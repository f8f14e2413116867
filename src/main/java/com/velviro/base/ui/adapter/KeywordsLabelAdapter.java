/*
 * Shows keyword strings in a grid, giving each bound row blue, red or orange text and background.
 * The colour comes from colorIndex, which advances once per getView call and not from the
 * position, so a row's colour depends on the order in which rows are bound and redrawn.
 */
package com.velviro.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviro.R;

import java.util.List;

/**
 * 选择关键字适配器
 *
 */
public class KeywordsLabelAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> labels;
    /**
     * Cycles 0 to 1 to 2 and back to 0: the first three getView calls give blue, red, orange, and
     * the fourth gives blue again. A row redrawn later gets whatever colour is next, not the one
     * it had.
     */
    int colorIndex = 0;
    
    public KeywordsLabelAdapter(Context context,List<String> labels){
    	this.context = context;
    	this.labels = labels;
    	inflater = LayoutInflater.from(context);
    }
	@Override
	public int getCount() {
		return labels == null ? 0 : labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels == null ? null : labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_gridview_select_keywords, null);
            holder = new LabelViewHolder();
            holder.labelTv = (TextView) convertView.findViewById(R.id.keywords_label_tv);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        if (position >= 0) {
            holder.labelTv.setText(labels.get(position));
            // Each case sets both text colour and background, so a recycled row never keeps
            // styling from its earlier label.
            switch (colorIndex) {
			case 0:
				holder.labelTv.setTextColor(context.getResources().getColor(R.color.blue_title_bar_color));
				holder.labelTv.setBackgroundResource(R.drawable.ct_blue_selectlabel_bg_selector);
				++colorIndex;
				break;
			case 1:
				holder.labelTv.setTextColor(context.getResources().getColor(R.color.ct_fh));
				holder.labelTv.setBackgroundResource(R.drawable.ct_red_selectlabel_bg_selector);
				++colorIndex;
				break;
			case 2:
				holder.labelTv.setTextColor(context.getResources().getColor(R.color.ct_cs));
				holder.labelTv.setBackgroundResource(R.drawable.ct_orange_selectlabel_bg_selector);
				colorIndex = 0;
				break;
			}
        }
		return convertView;
	}

	private class LabelViewHolder {
		private TextView labelTv;//关键字名称
	}
}
