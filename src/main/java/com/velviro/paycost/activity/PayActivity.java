/*
 * Shows the household's unpaid property fees and lets the user pay all of them or a chosen subset.
 * On creation the activity binds its views, adds a header showing the bound address and the total
 * due, and fetches the fee list from the server. A successful response appends the bills to
 * feeBeans, which was handed to the list adapter, and refreshes the total. Tapping the header's
 * pay-all area or the pay-now button opens PayTypesActivity with the bills and the amount to pay.
 * A session timeout triggers a new login, followed by the same request again.
 */
package com.velviro.paycost.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velviro.common.util.StringUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.paycost.adapter.PayListAdapter;
import com.velviro.paycost.bean.FeeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 缴费列表界面
 *
 */
public class PayActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = PayActivity.class.getSimpleName();
    /**
     * Named reference to this activity, used inside the anonymous listeners and callbacks below.
     */
    private PayActivity activity;
    
    /** 所有需要缴费的 */
    ListView listView;
    
    private PayListAdapter payListAdapter;
    
    private UserBean userBean;
    
    // 需要缴费的总金额
    TextView totalMoneyView;
    
    LinearLayout payNowLayout;
    
    // 地址
    TextView addressView;
    
    /**
     * Passed to payListAdapter at construction; the response handler appends to it and then
     * notifies the adapter, and both pay paths read bills from it.
     */
    private ArrayList<FeeBean> feeBeans = new ArrayList<FeeBean>();
    
    /**
     * Formats amounts with exactly two decimals, so 120.5 becomes "120.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    
    @Bind(R.id.id_tv_pay_now)
    TextView idTvPayNow;
    
    @Bind(R.id.id_paylist_refresh_listview)
    PullToRefreshListView idPaylistRefreshListview;
    
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_paylistnew_layout);
        activity = this;
        // Views must be bound before init runs, because init reads idPaylistRefreshListview and
        // noinfoTv.
        ButterKnife.bind(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
        
    }
    
    @Override
    protected void findViewById()
    {
    
    }
    
    @Override
    protected void setListener()
    {
    
    }
    
    @Override
    protected void init()
    {
        mTitleTextView.setText(R.string.ct_paycostlist_tv_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // Pull-to-refresh is turned off, and the widget is used as a plain ListView obtained from
        // getRefreshableView.
        idPaylistRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = idPaylistRefreshListview.getRefreshableView();
        noinfoTv.setText(R.string.ct_no_need_pay_hint);
        // Shown in place of the list while the fee adapter has no rows.
        listView.setEmptyView(idLlNoInfoAll);
        // The header holds the pay-all area, the total amount and the address. Inflating with a
        // null parent and attachToRoot false leaves it detached, ready for addHeaderView.
        View headerView = LayoutInflater.from(activity).inflate(
                R.layout.ct_inclued_paylist_header,
                null,
                false);
        payNowLayout = ButterKnife.findById(headerView, R.id.id_ll_pay_now_all);
        totalMoneyView = ButterKnife.findById(headerView, R.id.id_tv_total_pay_money);
        addressView = ButterKnife.findById(headerView, R.id.id_tv_address);
        // Header clicks reach onClick through this listener, while the pay-now button reaches it
        // through the @OnClick binding.
        payNowLayout.setOnClickListener(this);
        // The header is added before setAdapter, an order that older Android releases require for
        // ListView headers.
        listView.addHeaderView(headerView);
        payListAdapter = new PayListAdapter(activity, feeBeans);
        listView.setAdapter(payListAdapter);
        // The bound user supplies the household id and compound id for the request, as well as the
        // address text shown in the header.
        userBean = CtUtil.getBindUserBean(activity);
        String compoundsInfo = CtUtil.getUserBindCompondsInfo(activity, userBean);
        addressView.setText(compoundsInfo);
        // Every exit path of requestFeeList closes this dialog: no network, any response and
        // transport error.
        loadProgressDialog("正在加载");
        requestFeeList(userBean.getResID(), null, null, userBean.getCompounds().getId(), "01");
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @OnClick(R.id.id_tv_pay_now)
    @Override
    public void onClick(View v)
    {
        // Returns early when CtUtil.isFastDoubleClick reports a rapid repeat, so that tap has no
        // effect.
        if (CtUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // 立即缴费all
            case R.id.id_ll_pay_now_all:
                // The total is read back from the header text, so "120.50元" becomes "120.50". The
                // code fills that text only after a successful, non-empty fetch.
                String payAllMoney = totalMoneyView.getText().toString().replace("元", "");
                // A blank amount gets a hint toast instead of the confirmation dialog.
                if (StringUtils.isBlank(payAllMoney)) {
                    ToastUtils.showOnceToast(activity, R.string.ct_no_need_pay_hint);
                }
                else {
                    CtUtil.showYesNoDialog(activity,
                            null,
                            activity.getResources().getString(R.string.ct_pay_all_message_hint),
                            activity.getResources().getString(R.string.ct_pay_now_all_text),
                            activity.getResources().getString(R.string.ct_cancel),
                            new DialogInterface.OnClickListener()
                            {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming sends every loaded bill and the header total to
                                    // PayTypesActivity; fromFlag is 1 on both pay paths.
                                    Intent intent = new Intent(PayActivity.this.activity, PayTypesActivity.class);
                                    intent.putExtra("fromFlag", 1);
                                    intent.putParcelableArrayListExtra("mFeeBeanList", feeBeans);
                                    intent.putExtra("payAllMoney", totalMoneyView.getText().toString().replace("元", ""));
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                                
                            },
                            new DialogInterface.OnClickListener()
                            {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                            });
                    
                }
                break;
            
            // 立即缴费多个
            case R.id.id_tv_pay_now:
                // 有选中的项目
                List<Integer> checkedPositions = payListAdapter.getCheckFeeBeanPositionList();
                if (checkedPositions.size() > 0) {
                    ArrayList<FeeBean> checkedFeeBeans = new ArrayList<FeeBean>();
                    checkedFeeBeans.clear();
                    for (int i = 0; i < checkedPositions.size(); i++) {// 遍历
                        int position = checkedPositions.get(i);
                        checkedFeeBeans.add(feeBeans.get(position));
                        LogUtils.d(TAG, "获取到多个选中的feebean----" + feeBeans.get(position).getID());
                    }
                    Intent intent = new Intent(activity, PayTypesActivity.class);
                    intent.putExtra("fromFlag", 1);// 从多个缴费列表跳过去
                    intent.putParcelableArrayListExtra("mFeeBeanList", checkedFeeBeans);
                    // The amount to pay is each checked bill's PriFailures plus LFFailures, both
                    // parsed from strings. For example, bills of 100.00+20.50 and 30.00+0 give
                    // 150.5, which is sent as "150.50".
                    double moneyNum = 0;
                    for (FeeBean bean : checkedFeeBeans) {
                        double cost = Double.parseDouble(bean.getPriFailures());
                        double wyCost = Double.parseDouble(bean.getLFFailures());
                        moneyNum += cost + wyCost;
                    }
                    intent.putExtra("payAllMoney", moneyFormat.format(moneyNum));
                    activity.startActivity(intent);
                }
                // 无选中的项目
                else {
                    ToastUtils.showOnceToast(activity, R.string.ct_pay_no_select_text);
                }
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 
     * 获取物业欠费单列表
     * 
     * @param resId 户id
     * @param startTime
     * @param endTime
     * @param compoundsId 小区id
     * @param categories 欠费类型
     */
    private void requestFeeList(final String resId, final String startTime, final String endTime,
            final String compoundsId, final String categories)
    {
        // With net_mode at 0 the request is skipped and the dialog is closed here, since no
        // callback will run to close it.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
            return;
        }
        // Query parameters for the fee-list request; startTime and endTime may be null, as in the
        // call from init.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bid", "11");
        params.put("ResID", resId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("compoundsId", compoundsId);
        params.put("categories", categories);
        
        JsonObjectDefaultGetRequest jsonObjectRequest = new JsonObjectDefaultGetRequest(
                "https://203.0.113.10:8080/app/expensesAction!getExpenses.action?async=y&",
                params,
                new Response.Listener<JSONObject>()
                {
                    
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is closed first, so it goes away whatever code the response
                        // carries.
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取物业欠费单列表response-------" + response.toString());
                        
                        try {
                            // The code field arrives as a string. A missing or non-numeric value
                            // throws and is caught below before any bill is added.
                            int code = Integer.parseInt(response.getString("code"));
                            switch (code) {
                            // 登录超时
                                case -1:
                                    // On session timeout, RequestManage is asked to log in again
                                    // and then calls beginRequest, which repeats this request with
                                    // the same five arguments.
                                    RequestManage.getInstance().requestLoginWhenSessionDead(activity,
                                            new RequestManage.DoNextRequestListener()
                                            {
                                                
                                                @Override
                                                public void beginRequest() {
                                                    requestFeeList(
                                                            resId,
                                                            startTime,
                                                            endTime,
                                                            compoundsId,
                                                            categories);
                                                    
                                                }
                                            });
                                    break;
                                // 请求失败
                                case 0:
                                    ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                    break;
                                // 请求成功
                                case 1:
                                    // The raw response text is parsed into bills; an empty list
                                    // leaves the rows and the total untouched.
                                    List<FeeBean> feeBeanList = FeeBean.formatFeeBeanData(response.toString());
                                    if (feeBeanList.size() > 0) {
                                        // New bills are appended to any already held, and the
                                        // total is recomputed over the whole list. For example,
                                        // bills of 80+0 and 45.5+12 give "137.50元".
                                        feeBeans.addAll(feeBeanList);
                                        double moneyNum = 0;
                                        for (FeeBean bean : feeBeans) {
                                            double priFailures = Double.parseDouble(bean.getPriFailures());
                                            double lfFailures = Double.parseDouble(bean.getLFFailures());
                                            moneyNum += priFailures + lfFailures;
                                        }
                                        totalMoneyView.setText(moneyFormat.format(moneyNum) + "元");
                                        // Selection state is reset before the adapter redraws with
                                        // the new rows.
                                        payListAdapter.initSelected();
                                        payListAdapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                        catch (Exception e) {
                            // Failures are only printed, with no toast. A failure inside the sum
                            // loop happens after the bills were appended but before the total and
                            // the adapter are updated.
                            e.printStackTrace();
                        }
                        
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors close the dialog and show a busy toast, and no retry is
                        // made.
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取物业欠费单列表VolleyError------" + error.getMessage());
                        ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                    }
                });
        
        // 将请求加入全局队列中
        BaseApplication.getInstance().addToRequestQueue(jsonObjectRequest, this);
    }
    
}
