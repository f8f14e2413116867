/*
 * Shows a user's payment records as a list that grows page by page each time the user pulls up
 * from the bottom. At startup the activity first asks the server for the page count, and it
 * requests page 1 only if that succeeds. Each later pull raises currentPage, fetches the next page
 * and appends it to payLogs, which backs the adapter. currentPage and totalPages are the shared
 * paging state: an offline check, a code 0 reply or a network error rolls currentPage back by one,
 * and once no pages remain a handler message ends the pull with a notice. A session-expired reply
 * logs in again and repeats the same request.
 */
package com.velviro.paycost.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.velviro.paycost.adapter.PayLogListAdapter;
import com.velviro.paycost.bean.PayLogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayLogListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = PayLogListActivity.class.getSimpleName();

    @Bind(R.id.id_payloglist_refresh_listview)
    PullToRefreshListView idPayloglistRefreshListview;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;

    /**
     * Holds this activity so the anonymous Volley callbacks and the handler can pass it as the
     * Context for toasts and the login helper.
     */
    private PayLogListActivity activity;
    private UserBean userBean;

    /**
     * Backing data for payLogAdapter. Page results are appended here and the adapter is then
     * notified, so entries from earlier pages stay.
     */
    private List<PayLogBean> payLogs=new ArrayList<PayLogBean>();
    private PayLogListAdapter payLogAdapter;

    /**
     * Stays 0 until the count request succeeds, so any pull before that fails the test in
     * nextSearch and only shows the no-more-results notice.
     */
    private int totalPages; // 消费记录的总页数
    /**
     * Sent as the code parameter of both requests.
     */
    private String imei;
    /**
     * The 1-based page that the last page request asked for. It starts at 1, so the request that
     * follows the count fetches page 1.
     */
    private int currentPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_pay_log_list);

        activity=this;
        // Binding must come after setContentView so the ids exist, and before setListener and
        // init, which use the bound views.
        ButterKnife.bind(this);

        initTitleNavBar();

        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        idPayloglistRefreshListview.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_pay_log_title_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        // Only a pull at the end of the list starts a refresh, and onRefresh maps that to loading
        // the next page.
        idPayloglistRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView actualListView=idPayloglistRefreshListview.getRefreshableView();
        noinfoTv.setText(R.string.ct_no_pay_log_text);
        // While the adapter has no items, the no-info layout is shown in place of the list.
        actualListView.setEmptyView(idLlNoInfoAll);

        payLogAdapter=new PayLogListAdapter(activity, payLogs);
        actualListView.setAdapter(payLogAdapter);

        // When the count request succeeds, the dialog stays up through it and is dismissed once
        // the first page response arrives.
        loadProgressDialog("正在加载");
        userBean=CtUtil.getBindUserBean(activity);
        // The stored IMEI is preferred. The device's own IMEI is only the default, used when
        // nothing is stored under this key.
        imei = PreferencesUtils.getString(activity, "jkey_phone_imei", DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei());
        // Both time bounds are null here, and every later page request reuses the same null
        // bounds.
        loadTotalPageCount(userBean.getId(),null,null,imei);
    }

    @Override
    protected void onDestroy() {
        // 移除所有尚未处理的消息，避免内存泄露
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // init enables only PULL_FROM_END, so other modes fall through and do nothing.
        switch (idPayloglistRefreshListview.getCurrentMode()) {
            case PULL_FROM_END:
                nextSearch();
                break;
            default:
                break;
        }

    }

    public void nextSearch(){
        // Example with totalPages 3: pulls move currentPage from 1 to 2 to 3 and fetch pages 2 and
        // 3. At currentPage 3 the test fails, and message 18 only ends the pull and shows a
        // notice.
        if(totalPages>currentPage){
            // Incremented before the request so that the request sends the new page number. The
            // offline, code 0 and error paths of loadPayLogPage undo it.
            ++currentPage;
            loadPayLogPage(userBean.getId(),null,null,imei);
            LogUtils.d(TAG, "currentPage---------" + currentPage);
        }else{
            handler.sendEmptyMessage(18);
        }
    }

    private void loadPayLogPage(final String userId, final String startTime, final String endTime,final String code) {
        // With no network, the increment made by nextSearch is undone so the next pull asks for
        // the same page again, and the pull indicator is released.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            --currentPage;
            idPayloglistRefreshListview.onRefreshComplete();
            return;
        } else {
            Map<String, String> params=new HashMap<String, String>();
            params.put("bid", "11");
            params.put("userId", userId);
            params.put("startTime", startTime);
            params.put("endTime",endTime);
            params.put("code", code);
            // page is the only parameter that differs from the count request.
            params.put("page", currentPage+"");

            JsonObjectDefaultGetRequest paylogJor=new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/pay_service/expensesAction!queryPayInfoList.action?async=y&", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    parseResponse(jsonObject);
                }

                private void parseResponse(JSONObject response) {
                    dismissProgressDialog();
                    LogUtils.d(TAG, "获取缴费交易信息列表response-------" + response.toString());
                    try {
                        // The result code arrives as a string. A missing or non-numeric code
                        // throws, lands in the catch and leaves the list unchanged.
                        int resultCode=Integer.parseInt(response.getString("code"));
                        switch (resultCode) {
                            case -1:
                                // Session expired: after a fresh login the same call runs again
                                // with the same arguments. Because currentPage was not touched, it
                                // asks for the same page.
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {
                                        loadPayLogPage(userId,startTime,endTime,code);
                                    }
                                });
                                break;
                            case 0:
                                // Rolls back the page so that a later pull retries it.
                                --currentPage;
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                break;
                            case 1:
                                List<PayLogBean> data=PayLogBean.formatPayLogBeanData(response.toString());
                                // Appends rather than replaces, so the list accumulates every page
                                // fetched so far.
                                payLogs.addAll(data);
                                payLogAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on every branch, including after the catch, so the pull indicator is
                    // released for each response.
                    idPayloglistRefreshListview.onRefreshComplete();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    // Same rollback as in the offline case.
                    --currentPage;
                    idPayloglistRefreshListview.onRefreshComplete();
                    LogUtils.d(TAG, "获取缴费交易信息列表VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });

            BaseApplication.getInstance().addToRequestQueue(paylogJor, activity);
        }
    }

    private void loadTotalPageCount(final String userId, final String startTime, final String endTime,final  String code){
        // If the device is offline at startup, only the dialog is closed. totalPages stays 0, so
        // later pulls just show the no-more-results notice.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        } else {
            Map<String, String> params=new HashMap<String, String>();
            params.put("bid", "11");
            params.put("userId", userId);
            params.put("startTime", startTime);
            params.put("endTime",endTime);
            params.put("code", code);

            // Asks only for the count; no page parameter is sent.
            JsonObjectDefaultGetRequest paylogJor=new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/pay_service/expensesAction!queryPayInfoListCounts.action?async=y&", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    parseResponse(jsonObject);
                }

                private void parseResponse(JSONObject response) {
                    LogUtils.d(TAG, "获取总页数response-------" + response.toString());
                    try {
                        int resultCode=Integer.parseInt(response.getString("code"));
                        switch (resultCode) {
                            case -1:
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {
                                    @Override
                                    public void beginRequest() {
                                        // Repeats the count request with the same arguments once
                                        // the login is done.
                                        loadTotalPageCount(userId,startTime,endTime,code);
                                    }
                                });
                                break;
                            case 0:
                                dismissProgressDialog();
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                break;
                            case 1:
                                // Only a successful count moves on to loading a page, which chains
                                // the two requests. The dialog is left open for the page response
                                // to close.
                                totalPages=PayLogBean.getTotalPageCounts(response);
                                loadPayLogPage(userId,startTime,endTime,code);
                                break;
                            default:
                                // Unknown codes close the dialog and stop without loading any
                                // page.
                                dismissProgressDialog();
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    LogUtils.d(TAG, "获取总页数VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });

            BaseApplication.getInstance().addToRequestQueue(paylogJor, activity);
        }
    }

    /**
     * Handles message 18, sent by nextSearch when no pages remain, by ending the pull and telling
     * the user nothing more was found.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 18: //没有检索到更多的消息
                    idPayloglistRefreshListview.onRefreshComplete();
                    ToastUtils.showOnceLongToast(activity, R.string.ct_no_result);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well. It is not overridden here,
            // so it does nothing.
            return false;
        }
    });

}
