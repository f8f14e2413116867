/*
 * Shows the bound user's repair ticket logs in a pull-to-refresh list that loads only from the
 * end. init first asks the server for the page count, and on code 1 it loads page 1. Each later
 * pull raises currentPage and appends that page, or shows a no-more-results toast once currentPage
 * reaches totalPages. A failed page load lowers currentPage again, so the next pull asks for the
 * same page. The activity is registered on the event bus between onCreate and onDestroy and copies
 * scores changed on the detail screen into the matching loaded entry.
 */
package com.velviro.repair.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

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
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.repair.adapter.RepairLogListAdapter;
import com.velviro.repair.bean.RepairTicketLogBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ClassName:  RepairLogListActivity
 * Description: 报修求助日志列表
 */
public class RepairLogListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Serves as both the log tag and the page name for the MobclickAgent calls.
	 */
	private static final String logTag = RepairLogListActivity.class
			.getSimpleName();
    /**
     * Holds this activity for the handler's toast; the listeners use RepairLogListActivity.this
     * instead.
     */
    private RepairLogListActivity context;

    private PullToRefreshListView refreshListView;
    private RepairLogListAdapter adapter;

    private UserBean user;
    /**
     * Stays 0 until the page-count response arrives, so a pull before then goes straight to the
     * no-more-results message.
     */
    private int totalPages;
	/**
	 * Starts at 1, so the first requestLogPage after the page count fetches page 1 without an
	 * increment.
	 */
	private int currentPage =1;
	/**
	 * Shared with the adapter. Pages are appended to it and never cleared here, so
	 * notifyDataSetChanged is enough to show them.
	 */
	private List<RepairTicketLogBean> repairLogList =new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_activity_repairlistlog_layout);
        // Registered here and released in onDestroy, so score events reach this screen while a
        // detail screen opened from it is in front.
        CtUtil.registerEventBus(this);
        context=this;
        initTitleNavBar();
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
        refreshListView=(PullToRefreshListView)findViewById(R.id.repairlistlog_refresh_listview);
	}

	@Override
	protected void setListener() {
		refreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void init() {
		mTitleTextView.setText(R.string.ct_repair_list_log_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        user= CtUtil.getBindUserBean(context);
        // Only pulling from the end is enabled, which is the one mode onRefresh acts on.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView actualListView = refreshListView.getRefreshableView();
        adapter=new RepairLogListAdapter(RepairLogListActivity.this,repairLogList);
        actualListView.setAdapter(adapter);
        // Loading starts with the page count, and the first page is requested from its success
        // branch.
        requestPageCount();
	}

	/**
	 * 根据用户获取报修日志的页数
	 */
	private void requestPageCount() {
		if (GlobalVariables.net_mode == 0) {
			ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
		} else {
			// On code 1 the dialog stays open through requestLogPage, and parseLogPageResponse
			// closes it.
			loadProgressDialog("正在加载");
			String url = "https://203.0.113.10:8080/CJY_PRO/getRepairTicketsPagesOfUser.action?async=y&";
			Map<String, String> params = new HashMap<>();
			params.put("bid", "11");
			params.put("userId", user.getId());
			JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
					url, params, new Response.Listener() {
						@Override
						public void onResponse(Object response) {
							parsePageCountResponse((JSONObject) response);
						}
						public void parsePageCountResponse(JSONObject response) {
							LogUtils.d(logTag, "response-------" + response.toString());
							try {
								if (response != null) {
									switch (Integer.parseInt(response.getString("code"))) {
										case 0:
											dismissProgressDialog();
											ToastUtils.showOnceLongToast(RepairLogListActivity.this,
													R.string.ct_net_is_no_error);
											break;

										case 1:
											// Stores the server's page count, then fetches
											// currentPage, which is still 1 at this point.
											totalPages = RepairTicketLogBean.getTotalPageCounts(response);
											requestLogPage();
											break;
                                        case -1:
                                            RequestManage.getInstance().requestLoginWhenSessionDead(RepairLogListActivity.this, new RequestManage.DoNextRequestListener() {
                                                @Override
                                                public void beginRequest() {
                                                    requestPageCount();
                                                }
                                            });
                                            break;
										// Unknown codes only close the dialog, so no page is
										// loaded.
										default:
											dismissProgressDialog();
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
							dismissProgressDialog();
							LogUtils.d(logTag, "VolleyError------" + error.getMessage());
							ToastUtils.showOnceLongToast(RepairLogListActivity.this,
									R.string.ct_service_is_busy);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(request, this);
		}
	}

    /**
     * 获取当前页的报修日志
     */
    private void requestLogPage() {
        // The offline path ends the pull and undoes nextSearch's increment, so the same page is
        // requested next time.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            refreshListView.onRefreshComplete();
            currentPage--;
        } else {
            String url = "https://203.0.113.10:8080/CJY_PRO/getRepairMessagesOfUser.action?async=y&";
            Map<String, String> params = new HashMap<>();
            params.put("bid", "11");
            params.put("userId", user.getId());
            // The page number is sent as a decimal string, for example "2".
            params.put("page", "" + currentPage);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(url, params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    parseLogPageResponse((JSONObject) response);
                }

                public void parseLogPageResponse(JSONObject response) {
                    // Closed at the start so that every parsed response ends the loading dialog.
                    dismissProgressDialog();
                    LogUtils.d(logTag, "response-------" + response.toString());
                    if (response != null) {
                        try {
                            switch (Integer.parseInt(response.getString("code"))) {
                                case 0:
                                    ToastUtils.showOnceLongToast(RepairLogListActivity.this,
                                            R.string.ct_net_is_no_error);
                                    // Each non-success path rolls the page back. For example, if
                                    // page 3 fails, currentPage returns to 2 and the next pull
                                    // asks for 3 again.
                                    currentPage--;
                                    break;

                                case 1:
                                    // The parsed beans are appended after the entries already
                                    // loaded, in the order the server returned them.
                                    repairLogList.addAll(RepairTicketLogBean.formatRepairTicketLogData(response.toString()));
                                    LogUtils.d(logTag, "repairLogList.size()-------" + repairLogList.size());
                                    adapter.notifyDataSetChanged();
                                    break;
                                default:
                                    currentPage--;
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            currentPage--;
                        }
                    }
                    // Runs after every parsed response, whatever its code, so the pull indicator
                    // is always reset.
                    refreshListView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    refreshListView.onRefreshComplete();
                    // Network or server errors roll back the page just like a bad code does.
                    currentPage--;
                    LogUtils.d(logTag, "VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(RepairLogListActivity.this,
                            R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

    @Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulls in any mode other than PULL_FROM_END are ignored.
		switch (refreshListView.getCurrentMode()) {
		case PULL_FROM_END:
			nextSearch();
			break;
		default:
			break;
		}
	}


	/**
	 * 加载下一页
	 */
	public void nextSearch() {
		// With totalPages 3 and currentPage 1, two pulls load pages 2 and 3, and the third finds 3
		// > 3 false and sends message 18.
		if (totalPages > currentPage) {
            currentPage++;
			requestLogPage();
			LogUtils.d(logTag, "currentPage---------" + currentPage);
		} else {
			// Message 18 is handled by the handler below, which ends the pull and shows the
			// no-result toast.
			handler.sendEmptyMessage(18);
		}
	}

    /**
     * 没有更多数据时结束刷新并提示
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 18:
                    refreshListView.onRefreshComplete();
                    ToastUtils.showOnceLongToast(context,
                            R.string.ct_no_result);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
	
	
    /**
     * EventBus  更新评分
     */
    public void onEventMainThread(RepairTicketLogBean event) {
        // Matches on ticket id and stops at the first match; events for tickets on pages not yet
        // loaded change nothing.
        for (RepairTicketLogBean  logBean : repairLogList ){
            if (event.getId().equals(logBean.getId())){
                logBean.setScore(event.getScore());
                if (adapter!=null){
                    LogUtils.d(logTag,"刷新了");
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}
	
	@Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no score event reaches the list after it is torn
        // down.
        CtUtil.unregisterEventBus(this);
        super.onDestroy();
	}
}
