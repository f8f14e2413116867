/*
 * Shows the signed-in user's complaint log as a list that grows page by page when it is pulled at
 * its bottom. On start it asks the server for the page count, and only when that succeeds does it
 * fetch page one into logList, the list the adapter draws from. Each later pull from the end
 * raises page and fetches the next page until page reaches totalPages. After that a pull ends with
 * a no-result toast. Score changes posted on the event bus are copied onto the matching entry, so
 * its row redraws without a reload.
 */
package com.velviro.complaints.activity;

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
import com.velviro.complaints.adapter.ComplaintsLogListAdapter;
import com.velviro.complaints.bean.ComplaintsTicketLogBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 投诉日志列表
 */
public class ComplaintsLogListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final static String TAG = ComplaintsLogListActivity.class.getSimpleName();
    /**
     * Kept so the anonymous Volley and session callbacks can pass the activity as a Context.
     */
    private ComplaintsLogListActivity activity;
    /**
     * Bound user read in init; its id is sent as userId on both requests, so init must run before
     * any load.
     */
    private UserBean userBean;
    private PullToRefreshListView refreshListView;
    private ComplaintsLogListAdapter adapter;
    /**
     * One-based page number of the last page requested; a page that failed to load is taken back,
     * so the next pull asks for it again and pages already shown are never fetched again.
     */
    private int page = 1;
    /**
     * Page count from the first request. It stays 0 until that request succeeds, so a pull before
     * then finds 0 > page false and only shows the end-of-list toast.
     */
    private int totalPages;
    /**
     * The same instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is all it takes to update the list on screen.
     */
    private List<ComplaintsTicketLogBean> logList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_complaintslistlog_layout);
        // Registers for the bus events that reach onEventMainThread; onDestroy unregisters it.
        CtUtil.registerEventBus(this);
        activity = this;
        initTitleNavBar();
        // Views must be found before setListener and init touch refreshListView.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.complaintslistlog_refresh_listview);
    }

    @Override
    protected void setListener() {
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_complaints_list_log_title);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        userBean = CtUtil.getBindUserBean(activity);
        // Only a pull at the bottom triggers onRefresh, so the list only ever loads further pages
        // and never reloads from the top.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = refreshListView.getRefreshableView();
        adapter = new ComplaintsLogListAdapter(this, logList);
        listView.setAdapter(adapter);
        loadTotalPages();
    }

    private void loadTotalPages() {
        // A net_mode of 0 is treated as no connection: the user is told and nothing is sent.
        // Because totalPages stays 0, later pulls only reach the end-of-list toast.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
        } else {
            // On success this dialog is left open and loadLogs closes it, so one dialog covers
            // both requests.
            loadProgressDialog("正在加载");
            Map<String, String> params = new HashMap<String, String>();
            params.put("bid", "11");
            params.put("userId", userBean.getId());
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/CJY_PRO/getComplaintTicketsPagesOfUser.action?async=y&", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            LogUtils.d(TAG, "response-------" + response.toString());
                            if (response != null) {
                                try {
                                    // The code field arrives as a string; a non-numeric value
                                    // throws, and the catch below only prints it.
                                    switch (Integer.parseInt(response.getString("code"))) {
                                        case 1:// 获取列表
                                            totalPages = ComplaintsTicketLogBean.getTotalPageCounts(response);
                                            // Fetches page 1 now that the page count is known,
                                            // since page still holds its initial value.
                                            loadLogs();
                                            break;
                                        case 0:
                                            dismissProgressDialog();
                                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                            break;
                                        case -1:// session 过期
                                            // On an expired session the user is logged in again,
                                            // and the page count is then requested afresh through
                                            // the listener.
                                            RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                                @Override
                                                public void beginRequest() {
                                                    loadTotalPages();
                                                }
                                            });
                                            break;
                                        default:
                                            dismissProgressDialog();
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissProgressDialog();
                    LogUtils.d(TAG, "VolleyError------" + volleyError.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

    /**
     * Fetches the current page and appends it to logList. Every path closes the dialog and ends the
     * refresh spinner; a path that gets no rows takes the page number back.
     */
    private void loadLogs() {
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(ComplaintsLogListActivity.this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            refreshListView.onRefreshComplete();
            page--;
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("bid", "11");
            params.put("userId", userBean.getId());
            // page is one-based. nextSearch has already raised it before calling here, except on
            // the first load from loadTotalPages.
            params.put("page", "" + page);
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/CJY_PRO/getComplaintMessagesOfUser.action?async=y&",
                    params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    dismissProgressDialog();
                    LogUtils.d(TAG, "response-------" + response.toString());
                    if (response != null) {
                        try {
                            switch (Integer.parseInt(response.getString("code"))) {
                                case 1:
                                    // Rows are appended, not replaced, so the rows of page 2 land
                                    // after those of page 1.
                                    logList.addAll(ComplaintsTicketLogBean.formatComplaintsTicketLogData(response.toString()));
                                    LogUtils.d(TAG, "complaintLogList.size()-------" + logList.size());
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 0:
                                    ToastUtils.showOnceLongToast(ComplaintsLogListActivity.this, R.string.ct_net_is_no_error);
                                    page--;
                                    break;
                                default:
                                    page--;
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            page--;
                        }
                    }
                    // Runs after every switch outcome, so the footer spinner stops whether or not
                    // rows came back.
                    refreshListView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissProgressDialog();
                    refreshListView.onRefreshComplete();
                    page--;
                    LogUtils.d(TAG, "VolleyError------" + volleyError.getMessage());
                    ToastUtils.showOnceLongToast(ComplaintsLogListActivity.this, R.string.ct_service_is_busy);
                }
            });
            BaseApplication.getInstance().addToRequestQueue(request, this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // init fixes the mode to PULL_FROM_END, so only the end branch does any work.
        switch (refreshListView.getCurrentMode()) {
            case PULL_FROM_END:
                nextSearch();
                break;
            case PULL_FROM_START:
                break;
        }
    }

    /**
     * Created as a field on the main thread, so message 18 is handled there after onRefresh
     * returns, which ends the spinner outside the refresh callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 已经到底
                case 18:
                    refreshListView.onRefreshComplete();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_no_result);
                    break;
            }
            return false;
        }
    });

    public void nextSearch() {
        // Worked example: with totalPages 3, pulls move page from 1 to 2 to 3, and a fourth pull
        // finds 3 > 3 false and posts message 18. If page 2 had failed, loadLogs would have taken
        // page back to 1, so the next pull asks for page 2 again.
        if (this.totalPages > this.page) {
            this.page++;
            loadLogs();
            LogUtils.d(TAG, "currentPage---------" + this.page);
        } else {
            this.handler.sendEmptyMessage(18);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so the analytics page span matches
        // the time the screen is visible.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no further event reaches onEventMainThread while
        // the activity is torn down.
        CtUtil.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * 评价之后刷新页面,更新状态页面
     *
     * @param event
     */
    public void onEventMainThread(ComplaintsTicketLogBean event) {

        // Only the first entry with the event's id is updated. With no match nothing changes and
        // no redraw happens.
        for (ComplaintsTicketLogBean logBean : logList) {
            if (event.getId().equals(logBean.getId())) {
                logBean.setScore(event.getScore());
                if (null != adapter) {
                    LogUtils.d(TAG, "刷新了");
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
