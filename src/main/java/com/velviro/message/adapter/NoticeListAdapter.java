/*
 * Binds notice beans to list rows, reusing rows through a holder kept in each row's tag. The
 * status of each notice's first SMS report decides whether the row image shows. A tap logs a
 * "click_notice" analytics event and, for status "0", passes that report's id to the listener set
 * through setOnCategoriesZeroClickLister. It then opens NoticeDetailInfoActivity with the notice
 * as the "notice_obj" extra. Display also rewrites each bean's create time in place.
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
import com.velviro.message.activity.NoticeDetailInfoActivity;
import com.velviro.message.bean.NoticeBean;
import com.velviro.message.bean.NoticeSmsReportsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter{

	private static final String TAG = NoticeListAdapter.class.getSimpleName();
	
	private Context context;
	private LayoutInflater inflater;
	private List<NoticeBean> notices;
	
	/**
	 * Called with no null check when a row whose first report has status "0" is tapped, so it must
	 * be registered before such a tap.
	 */
	private OnCategoriesZeroClickLister clickListener;
	
	public NoticeListAdapter( Context context,List<NoticeBean> notices ) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return null == notices ? 0 : notices.size();
	}

	@Override
	public Object getItem(int position) {
		return null == notices ? null : notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		NoticeItemViewHolder viewHolder ;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.ct_item_listview_notice, null);
			viewHolder = new NoticeItemViewHolder();
			
			viewHolder.image = 	(ImageView) convertView.findViewById(R.id.notice_list_item_image);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.notice_list_item_title_tv);
			viewHolder.contentTv =  (TextView) convertView.findViewById(R.id.notice_list_item_content_tv);
			viewHolder.createDateTv =  (TextView) convertView.findViewById(R.id.notice_list_createdate_tv);
			viewHolder.lineBottom = convertView.findViewById(R.id.line_bottom);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (NoticeItemViewHolder) convertView.getTag();
		}
		
		if(position >= 0){
			final NoticeBean notice = notices.get(position);
			// Null when the notice has no reports; both the image choice and the click handler
			// then take their non-report paths.
			final NoticeSmsReportsBean smsReport =  getFirstSmsReport(notice);
			
			if(null != notice){
				//图片处理
				if(smsReport != null && "1".equals(smsReport.getStatus())){
					// Status "1" hides the image but keeps its space (INVISIBLE, not GONE). Any
					// other status, or no report at all, shows it. Both branches are needed
					// because rows are recycled.
					viewHolder.image.setVisibility(View.INVISIBLE);
				}else {
					viewHolder.image.setVisibility(View.VISIBLE);
				}
								
				viewHolder.titleTv.setText( notice.getTitle());
				viewHolder.contentTv.setText(notice.getContext());
				
				//将T替换为空格
				notice.setCreateTime(notice.getCreateTime().replace("T", " "));
				viewHolder.createDateTv.setText(notice.getCreateTime());
				
				
			}
			
			//点击
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 MobclickAgent.onEvent(context, "click_notice");
					 // Only status "0" notifies the listener, always with selectAll false. The
					 // detail screen opens for every status.
					 if(smsReport != null && "0".equals(smsReport.getStatus())){
						clickListener.OnCategoriesZero(smsReport.getId(),false);
					}
					 
					Intent intent = new Intent(context, NoticeDetailInfoActivity.class);
    				intent.putExtra("notice_obj", notice);
    				context.startActivity(intent);  	
    				
				}
			});
			
		}
			
		return convertView;	
		
	}

	class NoticeItemViewHolder{
		private TextView createDateTv;
		private ImageView image;
		private TextView titleTv;
		private TextView contentTv;
		private View lineBottom;
	}
	
	
	/** 
     * 取得第一条公告消息通知报表的信息
     */  
	private NoticeSmsReportsBean getFirstSmsReport(NoticeBean bean){
		// Returns the list's first element, the same one get(0) would give, or null when the list
		// is null or empty.
		List<NoticeSmsReportsBean> smsReports = bean.getSmsReports();
		if(smsReports != null && smsReports.size() > 0){
			Iterator<NoticeSmsReportsBean> iterator = smsReports.iterator();
			if (iterator.hasNext()) {
				return 	iterator.next(); 
			}
			
		}	
		return null;
	}
	
	/** 
     * 通知列表点击事件接口
     */  
	public interface  OnCategoriesZeroClickLister {
		/**
		 * Receives the tapped notice's first report id. This adapter always passes selectAll as
		 * false.
		 */
		void OnCategoriesZero(String smsReportsId,boolean selectAll);				
	}
	
	/** 
     * 通知列表点击事件
     *  
     * @param listener  
     */  
	public void setOnCategoriesZeroClickLister(OnCategoriesZeroClickLister listener) {
		// Replaces any earlier listener; only one is kept.
		this.clickListener = listener;
	}
	
	
}
