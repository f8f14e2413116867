/*
 * Shows one payment record passed in the intent: a header with its status, amount, trade number,
 * pay way and payment time, above a list of detail rows fetched from the server. init builds the
 * list with the header, fills the header from the bean and starts loadPayLogDetail with the record
 * id. The response handler turns code 1 into detail beans appended to logList, which the adapter
 * reads. Code -1 logs in again through RequestManage and repeats the same request. getStatusText
 * maps the numeric status to an icon on the status view and a label from a string array.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velviro.common.http.toolbox.JsonObjectDefaultGetRequest;
import com.velviro.common.http.toolbox.RequestManage;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.paycost.adapter.PayLogDetailListAdapter;
import com.velviro.paycost.bean.PayLogBean;
import com.velviro.paycost.bean.PayLogDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 交易信息详情界面
 */
public class PayLogDetailActivity extends BaseActivity {
    private static final String TAG = PayLogDetailActivity.class
            .getSimpleName();
    @Bind(R.id.id_paydetaillist_refresh_listview)
    PullToRefreshListView idPaydetaillistRefreshListview;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;
    private PayLogDetailActivity activity;
    private PayLogDetailListAdapter adapter;
    /**
     * Shared with the adapter; rows arrive only through the response handler, which appends to
     * this list.
     */
    private List<PayLogDetailBean> logList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_pay_log_detail);
        activity = this;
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
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_pay_log_detail_title_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // Pull-to-refresh is disabled, and the no-info layout with its detail-specific text shows
        // while the list has no rows.
        idPaydetaillistRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listView = idPaydetaillistRefreshListview.getRefreshableView();
        noinfoTv.setText(R.string.ct_no_pay_log_detail_text);
        listView.setEmptyView(idLlNoInfoAll);

        View headerView = LayoutInflater.from(activity).inflate(
                R.layout.ct_inclued_paylog_detail_header, null, false);
        TextView status = ButterKnife.findById(headerView, R.id.id_tv_status);
        TextView fee = ButterKnife.findById(headerView, R.id.id_tv_fee);
        TextView outTradeNo = ButterKnife.findById(headerView,
                R.id.id_tv_out_trade_no);
        TextView payWay = ButterKnife.findById(headerView, R.id.id_tv_pay_way);
        TextView gmtPayment = ButterKnife.findById(headerView,
                R.id.id_tv_gmt_payment);
        // The header goes in before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);

        adapter = new PayLogDetailListAdapter(activity, logList);
        listView.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            PayLogBean bean = intent.getParcelableExtra("PayLogBean");
            // Without an intent or bean, the header stays blank and no request is made, so the
            // list stays empty.
            if (bean != null) {
                outTradeNo.setText(bean.getOut_trade_no());
                gmtPayment.setText(bean.getGmt_payment());
                // getStatusText also sets the status icon as a side effect.
                status.setText(getStatusText(status, bean.getStatus()));
                payWay.setText(CtUtil.getPayWayText(activity, bean.getPay_way()));
                fee.setText(CtUtil.fenToYuan(bean.getFee()));
                // This dialog is dismissed by whichever branch of loadPayLogDetail runs.
                loadProgressDialog("正在加载");
                loadPayLogDetail(bean.getId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据状态码设置状态图标并返回状态文字
     */
    private String getStatusText(TextView status, String statusCode) {
        // Requires the status array to hold at least five labels and statusCode to be a decimal
        // integer; a non-numeric code throws NumberFormatException, which init does not catch.
        String[] statusArray = activity.getResources().getStringArray(
                R.array.ct_pay_log_status);
        String statusText = "";
        Drawable drawable;
        // -2, 0 and any unlisted code share the wait icon but get labels 0, 2 and 4. -1 uses the
        // fail icon with label 1, and 1 uses the succeed icon with label 3; for example, "1"
        // yields statusArray[3].
        switch (Integer.parseInt(statusCode)) {
            case -2:
                drawable = getResources()
                        .getDrawable(R.drawable.icon_order_wait);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                // setCompoundDrawables draws with the drawable's own bounds rather than its
                // intrinsic size, which is why they are set just before.
                status.setCompoundDrawables(drawable, null, null, null);
                statusText = statusArray[0];
                break;
            case -1:
                drawable = getResources()
                        .getDrawable(R.drawable.icon_order_fail);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                status.setCompoundDrawables(drawable, null, null, null);
                statusText = statusArray[1];
                break;
            case 0:
                drawable = getResources()
                        .getDrawable(R.drawable.icon_order_wait);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                status.setCompoundDrawables(drawable, null, null, null);
                statusText = statusArray[2];
                break;
            case 1:
                drawable = getResources().getDrawable(
                        R.drawable.icon_order_succeed);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                status.setCompoundDrawables(drawable, null, null, null);
                statusText = statusArray[3];
                break;
            default:
                drawable = getResources()
                        .getDrawable(R.drawable.icon_order_wait);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                status.setCompoundDrawables(drawable, null, null, null);
                statusText = statusArray[4];
                break;
        }
        return statusText;
    }

    private void loadPayLogDetail(final String transactionId) {

        // Offline mode only reports the missing connection and closes the dialog; nothing is
        // retried later.
        if (GlobalVariables.net_mode == 0) {
            // 断网
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("bid", "11");
            params.put("transactionId", transactionId);
            // The parameters go to the detail query as a GET; the JSON reply goes to
            // handleResponse and any transport error goes to the error listener.
            JsonObjectDefaultGetRequest request = new JsonObjectDefaultGetRequest(
                    "https://203.0.113.10:8080/app_pro/expensesAction!queryPayInfoDetail.action?async=y&", params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);
                        }

                        private void handleResponse(JSONObject response) {
                            // The dialog closes before the code is read, so the retry after a new
                            // login runs without one.
                            dismissProgressDialog();
                            LogUtils.d(TAG, "获取交易信息详情response-------"
                                    + response.toString());
                            try {
                                // code arrives as a string and is parsed to int. A missing code or
                                // a non-numeric value throws and lands in the catch below, leaving
                                // the list unchanged.
                                switch (Integer.parseInt(response
                                        .getString("code"))) {
                                    case 1:
                                        // The whole response text is parsed into beans and
                                        // appended without clearing, so each successful reply adds
                                        // rows after any already shown.
                                        List<PayLogDetailBean> beans = PayLogDetailBean
                                                .formatPayLogDetailBeanData(response
                                                        .toString());
                                        logList.addAll(beans);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case 0:
                                        ToastUtils.showOnceLongToast(activity,
                                                R.string.ct_net_is_no_error);
                                        break;
                                    case -1:
                                        // Code -1 triggers a login through RequestManage; its
                                        // callback reissues this same request with the same
                                        // transaction id.
                                        RequestManage.getInstance()
                                                .requestLoginWhenSessionDead(
                                                        activity,
                                                        new RequestManage.DoNextRequestListener() {

                                                            @Override
                                                            public void beginRequest() {
                                                                loadPayLogDetail(transactionId);
                                                            }
                                                        });
                                        break;
                                    default:
                                        dismissProgressDialog();
                                        break;
                                }
                            } catch (Exception e) {
                                // Parsing errors are only printed; the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors close the dialog, log the message and show a
                    // busy-service toast.
                    dismissProgressDialog();
                    LogUtils.d(TAG, "获取交易信息详情VolleyError------"
                            + error.getMessage());
                    ToastUtils.showOnceLongToast(activity,
                            R.string.ct_service_is_busy);
                }
            });
            // The request is queued on the application-wide queue together with this activity.
            BaseApplication.getInstance().addToRequestQueue(request,
                    this);
        }
    }
}
