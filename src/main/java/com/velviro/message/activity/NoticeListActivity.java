/*
 * Lists the user's notices in a pull-to-refresh list that pages through server results and marks
 * notices as read. init opens a progress dialog and sends two requests keyed by the device's phone
 * key: one stores a total page count in preferences, and the other loads page currentPage into
 * notices, which the adapter shows. Pulling from the top reloads page 1. Pulling from the bottom
 * moves to the next page only while the stored page count is above currentPage. The right nav
 * button and the adapter's callback both send the read-status request, which on success updates
 * the local report statuses and asks for the unread check again.
 */
package com.velviro.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshBase;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviro.base.BaseActivity;
import com.velviro.base.BaseApplication;
import com.velviro.base.ui.bean.UserBean;
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.DeviceInfoUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.message.adapter.NoticeListAdapter;
import com.velviro.message.bean.NoticeBean;
import com.velviro.message.bean.NoticeSmsReportsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 公告列表页面
 */

public class NoticeListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String LOG_TAG = NoticeListActivity.class.getSimpleName();

	private PullToRefreshListView listView;
	private NoticeListActivity activity;
	private UserBean user;
	/**
	 * Backing list shared with the adapter. It is cleared only when page 1 arrives and is appended
	 * to otherwise, so changes reach the screen through notifyDataSetChanged.
	 */
	private List<NoticeBean> notices = new ArrayList<>();
	private ImageView noDataImage;
	private TextView noDataText;
	private NoticeListAdapter noticeAdapter;
	/**
	 * 1-based number of the page being requested. Every failure path in loadNotices lowers it by
	 * one, so pulling up again retries the same page.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_notice_list);
		activity = this;

		initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		noDataImage = (ImageView) findViewById(R.id.noinfo_img);
		noDataText = (TextView) findViewById(R.id.noinfo_tv);
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
	}

	@Override
	protected void setListener() {
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_notice_text);
		showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
		showRightTxtBtn(getResources().getString(R.string.ct_notice_selectall_text));

		user = CtUtil.getBindUserBean(activity);

		// BOTH allows pulls from the start and from the end; onRefresh maps these to a reload and
		// to the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ListView actualListView = listView.getRefreshableView();
		noticeAdapter = new NoticeListAdapter(this, notices);
		actualListView.setAdapter(noticeAdapter);
		// The adapter reports a single item's report id here, and selectAll false makes the
		// read-status handler update only the matching report.
		noticeAdapter.setOnCategoriesZeroClickLister(new NoticeListAdapter.OnCategoriesZeroClickLister() {
			@Override
			public void OnCategoriesZero(String ids, boolean selectAll) {
				requestUpdateCategories(ids, selectAll);
			}
		});

		loadProgressDialog("正在加载");
		// The code parameter is the stored phone/IMEI preference, or the device IMEI when none is
		// stored. onRefresh, nextSearch and the read-status handler rebuild it the same way.
		String phone = PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei());
		loadSmsCount(phone, "0");
		loadNotices(phone, "0");
	}

	/**
	 * 消息个数
	 */
	private void loadSmsCount(final String code, final String categories) {
		// With no network this method only shows a toast; loadNotices, which runs right after it,
		// closes the progress dialog.
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
			return;
		} else {
			String loadSmsCountURL = "https://203.0.113.10:8080/service/smsAction!getSmsCountsByFuzzyCondition.action?async=y&";
			Map<String, String> map = new HashMap<String, String>();
			map.put("bid", "11");
			map.put("code", code);
			map.put("categories", categories);
			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(loadSmsCountURL, map, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					handleResponse(response);
				}

				public void handleResponse(JSONObject response) {
					LogUtils.d(LOG_TAG, "消息个数response+" + response.toString());
					if (response != null) {
						try {
							// The server's code field picks the branch. -1 runs the login helper,
							// which then re-sends this same request with the same arguments. 0
							// shows an error toast, and 1 carries the result.
							switch (Integer.valueOf(response.getString("code"))) {
							case -1:
								RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
									@Override
									public void beginRequest() {
										loadSmsCount(code, categories);
									}
								});
								break;
							case 0:
								ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
								break;
							case 1:
								JSONObject result = response.getJSONObject("result");
								if (result != null) {
									// CtUtil turns the total count into a page count, which is
									// stored for nextSearch to read back. If this response never
									// arrives, nextSearch uses an earlier stored value or the
									// default 0.
									int totalCounts = Integer.parseInt(result.getString("totalCounts"));
									int pages = CtUtil.getTotalpages(totalCounts, 0);
									PreferencesUtils.putInt(activity, "jkey_current_notices_pages", pages);
								}
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.d(LOG_TAG, "消息个数VolleyError------" + error.getMessage());
					ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
				}
			});

			BaseApplication.getInstance().addToRequestQueue(request, this);
		}
	}

	/**
	 * 获取消息列表
	 */
	private void loadNotices(final String code, final String categories) {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
			dismissProgressDialog();
			listView.onRefreshComplete();
			// Undoes the caller's page step so the same page is retried. The pull indicator is
			// also stopped here, because no response will come.
			currentPage--;
			return;
		} else {
			String loadNoticesURL = "https://203.0.113.10:8080/service/smsAction!getSmsByFuzzyCondition.action?async=y&";
			Map<String, String> map = new HashMap<String, String>();
			map.put("bid", "11");
			map.put("page", String.valueOf(currentPage));
			map.put("code", code);
			map.put("categories", categories);
			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(loadNoticesURL, map, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					handleResponse(response);
				}

				public void handleResponse(JSONObject response) {
					LogUtils.d(LOG_TAG, "获取消息列表response+" + response.toString());
					if (response != null) {
						try {
							switch (Integer.valueOf(response.getString("code"))) {
							case -1:
								RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
									@Override
									public void beginRequest() {
										loadNotices(code, categories);
									}
								});
								break;
							case 0:
								dismissProgressDialog();
								ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
								currentPage--;
								break;
							case 1:
								dismissProgressDialog();
								// Page 1 replaces the list, both on the first load and on a
								// pull-down refresh; later pages append. Example: page 1 yields 10
								// notices and page 2 adds 10 more, so size is 20.
								if (currentPage == 1) {
									notices.clear();
								}
								notices.addAll(NoticeBean.formatNoticeData(response.toString()));
								// The list is hidden only when it is empty after merging, so an
								// empty later page leaves the earlier items visible.
								if (notices.size() == 0) {
									listView.setVisibility(View.GONE);
									noDataImage.setVisibility(View.VISIBLE);
									noDataText.setVisibility(View.VISIBLE);
									noDataText.setText(R.string.ct_no_new_notice_text);
								} else {
									noticeAdapter.notifyDataSetChanged();
								}
								LogUtils.d(LOG_TAG, "notiveList.size()-------" + notices.size());
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							currentPage--;
						}
					}
					// Stops the pull indicator for every parsed outcome, including the -1 branch
					// that re-sends the request.
					listView.onRefreshComplete();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.d(LOG_TAG, "获取消息列表VolleyError------" + error.getMessage());
					dismissProgressDialog();
					listView.onRefreshComplete();
					// Network and server errors roll the page back, as the code-0 and JSON-error
					// paths do.
					currentPage--;
					ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
				}
			});

			BaseApplication.getInstance().addToRequestQueue(request, this);
		}
	}

	@Override
	protected void HandleRightNavBtn() {
		// Gathers every report id of all loaded notices into a comma-separated string and sends it
		// with selectAll true. Example: reports 5 and 7 build "5,7,", and the substring cuts the
		// trailing comma. Nothing is sent when no notice has reports.
		StringBuffer smsReportIds = new StringBuffer();
		if (notices != null && notices.size() > 0) {
			List<NoticeSmsReportsBean> smsReports;
			for (NoticeBean noticeBean : notices) {
				smsReports = noticeBean.getSmsReports();
				if (smsReports != null && smsReports.size() > 0) {
					for (NoticeSmsReportsBean noticeSmsReportsBean : smsReports) {
						smsReportIds.append(noticeSmsReportsBean.getId());
						smsReportIds.append(",");
					}
				}
			}
			if (smsReportIds.length() > 0) {
				requestUpdateCategories(smsReportIds.substring(0, smsReportIds.length() - 1), true);
			}
		}
	}

	/**
	 * 发送已读请求
	 */
	protected void requestUpdateCategories(final String smsReportIds, final boolean selectAll) {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
			return;
		} else {
			String updateReadStatusURL = "https://203.0.113.10:8080/service/smsAction!updateSmsToReadReportStatus.action?async=y&";
			Map<String, String> map = new HashMap<String, String>();
			map.put("bid", "11");
			map.put("smsReportIds", smsReportIds);
			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(updateReadStatusURL, map, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					handleResponse(response);
				}

				public void handleResponse(JSONObject response) {
					LogUtils.d(LOG_TAG, "发送已读请求response+" + response.toString());
					try {
						if (response != null) {
							switch (Integer.valueOf(response.getString("code"))) {
							case -1:
								RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
									@Override
									public void beginRequest() {
										requestUpdateCategories(smsReportIds, selectAll);
									}
								});
								break;
							case 0:
								LogUtils.d(LOG_TAG, "提交已读失败");
								break;
							case 1:
								// In the single-click case the ids string is compared whole
								// against each report id, so it holds one id, and the search stops
								// at the first match.
								if (!selectAll) {// 单条点击
									List<NoticeSmsReportsBean> smsReports;
									loop: for (NoticeBean noticeBean : notices) {
										boolean found = false;
										smsReports = noticeBean.getSmsReports();
										if (smsReports != null && smsReports.size() > 0) {
											for (NoticeSmsReportsBean smsReport : smsReports) {
												if (smsReport.getId().equals(smsReportIds)) {
													smsReport.setStatus("1");
													found = true;
													break;
												}
											}
										}
										if (found) {
											break loop;
										}
									}
								} else {
									List<NoticeSmsReportsBean> smsReports;
									for (NoticeBean noticeBean : notices) {
										smsReports = noticeBean.getSmsReports();
										if (smsReports != null && smsReports.size() > 0) {
											for (NoticeSmsReportsBean noticeSmsReportsBean : smsReports) {
												noticeSmsReportsBean.setStatus("1");
											}
										}
									}
									// In the select-all case every report of every loaded notice
									// is set to 1 before the adapter is notified.
									noticeAdapter.notifyDataSetChanged();
								}
								// After any successful update, the unread check is requested again
								// for the same phone key.
								String phone = PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei());
								RequestManage.getInstance().requestIsHaveUnReadSms(activity, phone);
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					LogUtils.d(LOG_TAG, "发送已读请求VolleyError------" + error.getMessage());
					ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
				}
			});

			BaseApplication.getInstance().addToRequestQueue(request, this);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a pending no-more-pages message so it cannot touch the list after the activity is
		// gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// getCurrentMode tells which end was pulled, because the list is in BOTH mode.
		switch (listView.getCurrentMode()) {
		case PULL_FROM_START:// 下拉刷新
			currentPage = 1;
			loadNotices(PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei()), "0");
			break;
		case PULL_FROM_END:// 上拉加载更多
			nextSearch();
			break;
		}
	}

	/**
	 * nextSearch posts message 18 when no further page exists. The handler stops the pull
	 * indicator and shows a no-result toast.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 18:
				listView.onRefreshComplete();
				ToastUtils.showOnceLongToast(activity, R.string.ct_no_result);
				break;
			}
			return false;
		}
	});

	public void nextSearch() {
		int totalPages = PreferencesUtils.getInt(activity, "jkey_current_notices_pages", 0);
		// Example: with 3 stored pages and currentPage 2, page 3 is requested; at currentPage 3
		// message 18 is posted instead. With the default 0, no further page is requested.
		if (totalPages > currentPage) {
			currentPage = currentPage + 1;
			loadNotices(PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei()), "0");
			LogUtils.d(LOG_TAG, "currentPage---------" + currentPage);
		} else {
			handler.sendEmptyMessage(18);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(LOG_TAG);
		MobclickAgent.onResume(this);
		// Notifies again on return, so report statuses changed in place, such as a single report
		// marked read, are redrawn.
		if (noticeAdapter != null) {
			noticeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(LOG_TAG);
		MobclickAgent.onPause(this);
	}
}
