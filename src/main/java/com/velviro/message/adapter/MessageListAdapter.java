/*
 * Binds a list of message beans to list rows, reusing inflated rows through a holder kept in each
 * row's tag. Each row shows an optional picture, a title, the text and a date. Tapping a row opens
 * MessageUrlActivity with that row's bean as the "messager_obj" extra. The image display options
 * are built once in the constructor and shared by every row's image load.
 */
package com.velviro.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.StringUtils;
import com.velviro.message.activity.MessageUrlActivity;
import com.velviro.message.bean.MessagerBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MessageListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<MessagerBean> messages;
	/**
	 * Built once from the default chat logo drawable and reused for every row instead of being
	 * rebuilt per bind.
	 */
	private DisplayImageOptions displayOptions ;
	
	
	public MessageListAdapter( Context context,List<MessagerBean> messages ) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
		
		displayOptions = CtUtil.setOptions(R.drawable.ct_chatting_defult_logo,true);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows as empty instead of throwing.
		return null == messages ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null, but an index outside a non-null list still throws from
		// List.get.
		return null == messages ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when earlier items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		
		MessageItemViewHolder viewHolder ;
		// Only a fresh row is inflated and has its four child views looked up; a recycled row
		// takes the same holder back from its tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ct_item_listview_message, null);
			viewHolder = new MessageItemViewHolder();
			
			viewHolder.image = 	(ImageView) convertView.findViewById(R.id.message_list_item_image);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.message_list_item_title_tv);
			viewHolder.contentTv =  (TextView) convertView.findViewById(R.id.message_list_item_content_tv);
			viewHolder.createDateTv =  (TextView) convertView.findViewById(R.id.message_list_createdate_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (MessageItemViewHolder) convertView.getTag();
		}
		
		if(position >= 0 ){
			final MessagerBean message = messages.get(position);
			String imageUrl = message.getPicUrl();
			
			//图片处理
			if(StringUtils.isBlank(imageUrl)){
				// Both branches set visibility because rows are recycled; without the VISIBLE
				// branch, a row that once hid its picture would keep it hidden for a later message
				// that has one.
				viewHolder.image.setVisibility(View.GONE);
			}else{
				viewHolder.image.setVisibility(View.VISIBLE);
				CtUtil.displayImage(imageUrl, viewHolder.image, displayOptions, null);
			}
							
			viewHolder.titleTv.setText( message.getTitle());
			viewHolder.contentTv.setText(message.getTextContent());
			viewHolder.createDateTv.setText(message.getCreateDate());
			
			//点击
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MessageUrlActivity.class);
    				intent.putExtra("messager_obj", message);
    				context.startActivity(intent);   				
				}
			});
			
		}
			
		return convertView;	
		
	}

	/**
	 * Holds a row's child views so binds skip findViewById; it lives in the row's tag.
	 */
	class MessageItemViewHolder{
		private TextView createDateTv;
		private ImageView image;
		private TextView titleTv;
		private TextView contentTv;
	}
	
}
