/*
 * Shows one complaint ticket passed in through the Intent, with its photos and a collapsible
 * progress list, and lets the user submit a score. Name and phone come from the bound user, not
 * from the ticket. A score tap in the progress adapter reaches requestEvaluation through
 * OnEvaluationListener after a progress dialog opens. On success the score is written into the
 * same ticket bean, the list is refreshed and the bean is posted on the event bus. Photo taps open
 * a read-only viewer over the URL list.
 */
package com.velviro.complaints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velviro.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.activity.ImageViewPagerActivity;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.complaints.adapter.ComplaintsProgressListAdapter;
import com.velviro.complaints.adapter.ComplaintslogdetailPhotoAdapter;
import com.velviro.complaints.bean.ComplaintsTicketLogBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintsLogDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private static final String LOG_TAG = ComplaintsLogDetailActivity.class.getSimpleName();//日志类的标记
	private ComplaintsLogDetailActivity activity;	
	private TextView codeText;//投诉单号
	private TextView dateText;//提交日期
	private TextView addressText;//楼栋号
	private TextView personText;//投诉人姓名
	private TextView phoneText;//投诉人电话
	private TextView contentText;//投诉内容
	private TextView statusText;//当前状态
	private LinearLayout queryDetailLayout;//查看投诉进度
	private ImageView arrowImage;//箭头
	private ListView progressListView;//投诉进度
	private ScrollView detailScrollView;//滚动条
	private ComplaintsProgressListAdapter progressListAdapter;//进度适配器
	/**
	 * True while the progress list is treated as hidden; toggleProgressList flips it together with
	 * the arrow and the visibility.
	 */
	private boolean progressListCollapsed = true;
	/**
	 * Status names handed to the progress adapter as its rows.
	 */
	private String[] statusArray;//状态列表
	private UserBean userBean;//绑定用户信息
	private ComplaintsTicketLogBean ticketLog;//某个投诉
	/**
	 * 投诉照片详情的GridView
	 */
	private GridView photoGridView;
	/**
	 * 投诉照片详情的Adapter
	 */
	private ComplaintslogdetailPhotoAdapter photoAdapter;
	/**
	 * 照片列表
	 */
	private ArrayList<String> photoUrls = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_complaintslog_detail_layout);
		activity = this;
		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		detailScrollView = (ScrollView) findViewById(R.id.complaints_detail_log_scrollView);
		codeText = (TextView) findViewById(R.id.complaints_code_tv);
		dateText = (TextView) findViewById(R.id.complaints_date_tv);
		addressText = (TextView) findViewById(R.id.complaints_compounds_tv);
		personText = (TextView) findViewById(R.id.complaints_person_tv);
		phoneText = (TextView) findViewById(R.id.complaints_phone_tv);
		contentText = (TextView) findViewById(R.id.complaints_content_tv);
		statusText = (TextView) findViewById(R.id.complaintslog_status_tv);
		queryDetailLayout = (LinearLayout) findViewById(R.id.complaints_query_detail_ll);
		arrowImage = (ImageView) findViewById(R.id.complaints_query_detail_img);
		progressListView = (ListView) findViewById(R.id.complaintslog_list_listview);
		photoGridView = (GridView) findViewById(R.id.complaints_photo_gridview);
	}

	@Override
	protected void setListener() {
		queryDetailLayout.setOnClickListener(this);
		photoGridView.setOnItemClickListener(this);
	}

	@Override
	protected void init() {	
		mTitleTextView.setText(R.string.ct_complaints_list_log_detail_title);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		detailScrollView.smoothScrollTo(0, 0);
		statusArray = getResources().getStringArray(R.array.ct_repair_status_array);
		userBean = CtUtil.getBindUserBean(activity);	
		Intent intent = getIntent();
		if(intent!=null){
			// The ticket bean arrives as a Parcelable under "complaintsLog_obj", and showDetails
			// reads it directly.
			ticketLog = intent.getParcelableExtra("complaintsLog_obj");
			showDetails();
		}
	}
	
	private void showDetails(){
		codeText.setText(ticketLog.getCode());
		dateText.setText(ticketLog.getGetTime());
		addressText.setText(ticketLog.getAddress());
		personText.setText(userBean.getName());
		phoneText.setText(userBean.getPhone());
		contentText.setText(ticketLog.getContext());	
		// The displayed status text is also handed to the progress adapter below, so it must be
		// set first.
		statusText.setText(CtUtil.getStatus(activity, ticketLog.getStatus()));
		String picUrls = ticketLog.getPicUrls();
		// Without picture URLs the grid is hidden, but an adapter over the empty list is still
		// attached.
		if(StringUtils.isBlank(picUrls)){
			photoGridView.setVisibility(View.GONE);
		}else{
			photoGridView.setVisibility(View.VISIBLE);
			photoUrls.clear();
			photoUrls.addAll(CtUtil.getPicUrlsList(picUrls));
		}
		photoAdapter = new ComplaintslogdetailPhotoAdapter(activity,photoUrls);
		photoGridView.setAdapter(photoAdapter);
		// The adapter receives the bean itself, so a score written in requestEvaluation appears
		// after notifyDataSetChanged.
		progressListAdapter = new ComplaintsProgressListAdapter(activity, Arrays.asList(statusArray), statusText.getText().toString(),ticketLog);
		progressListView.setAdapter(progressListAdapter);
		progressListAdapter.setOnEvaluationListener(new ComplaintsProgressListAdapter.OnEvaluationListener() {
			@Override
			public void  OnEvaluationClick(final String ticketIds, final String score) {
				//点击评价，请求接口
				loadProgressDialog("正在提交");
				requestEvaluation(ticketIds, score);
			}
		});
		// Called only after the adapter is attached, so the rows it works from exist.
		CtUtil.setListViewHeightBasedOnChildren(progressListView);
	}
	
	@Override
	public void onClick(View v) {
		// Taps that CtUtil.isFastDoubleClick flags are ignored, so a double tap does not toggle
		// twice.
		if(!CtUtil.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.complaints_query_detail_ll:
				toggleProgressList(arrowImage);
				break;
			
			default:
				break;
			}
		}
	}
	
	private void toggleProgressList(ImageView arrowImage){
		if(progressListCollapsed){
			//展开
			arrowImage.setImageResource(R.drawable.ct_window_arrow_up);
			progressListView.setVisibility(View.VISIBLE);
			progressListCollapsed = false;
		}else{
			arrowImage.setImageResource(R.drawable.ct_window_arrow_down);
			progressListView.setVisibility(View.GONE);
			progressListCollapsed = true;
		}
	}
	
	protected void requestEvaluation(final String ticketIds, final String score){
		// The listener opened the progress dialog, so even the offline path must dismiss it.
		if(GlobalVariables.net_mode==0){
			dismissProgressDialog();
			ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("bid", "11");
			map.put("ticketIds", ticketIds);
			map.put("ticketScore",score);
			JsonObjectDefaultGetRequest jsonObjectRequest = new JsonObjectDefaultGetRequest(
					"https://203.0.113.1:8080/CJY_PRO/ticketCommonAction!evaluateTicket.action?async=y&", 
					map, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.d(LOG_TAG,"response+"+response.toString());
					if(response!=null){
						try {
							// code is parsed as an integer: -1 means the session expired, 0 means
							// failure, 1 means success; other values fall through.
							switch (Integer.valueOf(response.getString("code"))) {
							
							case -1:
								//登录失效
								RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
									@Override
									public void beginRequest() {
										requestEvaluation(ticketIds, score);
									}
								});
								break;
							case 0:
								//评价失败
								dismissProgressDialog();
								ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
								break;
							case 1:
								//评价成功
								dismissProgressDialog();
								// Writes the score into the bean the adapter holds, so the refresh
								// that follows shows it.
								ticketLog.setScore(score);
								progressListAdapter.notifyDataSetChanged();
								CtUtil.sendEventBusPost(ticketLog);//通知投诉记录列表刷新界面
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}}, new Response.ErrorListener() {
	
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.d(LOG_TAG, "VolleyError------"+error.getMessage());
						dismissProgressDialog();
						ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
					}
				});
			// Queued through BaseApplication's request queue, tagged with this activity.
			BaseApplication.getInstance().addToRequestQueue(jsonObjectRequest,this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		MobclickAgent.onPageStart(LOG_TAG); //统计页面
		MobclickAgent.onResume(this);       //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();	
		MobclickAgent.onPageEnd(LOG_TAG);
		MobclickAgent.onPause(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ImageViewPagerActivity.class);
		// Passes isEdit false and an explicit URL list, unlike the submit screen, which opens the
		// viewer in edit mode without a list.
		intent.putExtra("isEdit", false);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imageUrlList", photoUrls);
		startActivity(intent);
	}
}
