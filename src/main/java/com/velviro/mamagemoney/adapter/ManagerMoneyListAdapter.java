/*
 * Adapter that renders parallel arrays of icon ids, names and URLs as list rows and opens
 * BannerDetailActivity with the row's URL on a tap. getCount follows the icon array alone, so
 * names and urls need at least as many entries. Rows are recycled through a ViewHolder kept in the
 * row's tag.
 */
package com.velviro.mamagemoney.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.base.ui.activity.BannerDetailActivity;

/**
 * 理财列表适配器
 * 
 *
 */
public class ManagerMoneyListAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;
     
    private int[] icons; 
    private String[] names; 
    private String[] urls; 
	
    public ManagerMoneyListAdapter(Context context,int[] icons, String[] names, String[] urls) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.icons = icons; 
		this.names = names; 
		this.urls = urls; 
	}

	@Override
	public int getCount() {
		// A null icon array yields an empty list rather than a failure; getItem returns the boxed
		// icon id.
		return icons == null ? 0 : icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons == null ? null : icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder = null;
        // Only a freshly inflated row gets a new holder. A recycled convertView already carries
        // one in its tag, so view lookups happen once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ct_item_listview_managermoney, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.managermoney_list_item_image.setImageResource(this.icons[position]);
        viewHolder.managermoney_list_item_name_tv.setText(this.names[position]);

        // The listener is replaced each time a row is bound, so a recycled view always opens the
        // URL of the position it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent goDetailIntent = new Intent(context, BannerDetailActivity.class);
                goDetailIntent.putExtra("bannerGoToUrl", urls[position]);
                context.startActivity(goDetailIntent);
            }
        });

        return convertView;
    }
	
	static class ViewHolder{

	    @Bind(R.id.managermoney_list_item_image)
        ImageView managermoney_list_item_image;
	    @Bind(R.id.managermoney_list_item_name_tv)
        TextView  managermoney_list_item_name_tv;
	    	          
        public ViewHolder(View targetView){
            ButterKnife.bind(this,targetView);
        }
	}
}
