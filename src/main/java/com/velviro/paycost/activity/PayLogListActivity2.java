/*
 * Shows the fee records for a chosen time range and fee category, under a header that gives the
 * period, the category and three money totals. The first conditions come from the launching intent
 * and later ones from the conditions screen opened by the right nav button. Each set of conditions
 * goes through applyQueryConditions, which updates the header text and calls loadFeeList. On a
 * successful reply the totals are summed over every record and the list is replaced rather than
 * appended to. A session-expired reply logs in again and repeats the same request.
 */
package com.velviro.paycost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velviro.R;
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
import com.velviro.paycost.adapter.PayLogListAdapter2;
import com.velviro.paycost.bean.FeeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayLogListActivity2 extends BaseActivity {

    private static final String TAG = PayLogListActivity2.class.getSimpleName();

    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;
    @Bind(R.id.id_lv_payloglist)
    ListView idLvPayloglist;

    private PayLogListActivity2 activity;
    private UserBean userBean;

    /**
     * Backing list for payLogAdapter. Each successful query clears it and refills it.
     */
    private List<FeeBean> feeList=new ArrayList<FeeBean>();
    private PayLogListAdapter2 payLogAdapter;

    /**
     * Header views, looked up in init from the inflated header. applyQueryConditions and
     * loadFeeList write into them, so init must run before either.
     */
    TextView timeIntervalView;
    TextView feeCategoryView;

    TextView totalShouldReceiveView;
    TextView totalPayView;
    TextView totalReceivedView;

    /**
     * Formats totals with exactly two decimals, for example 120.5 as "120.50" and 0 as "0.00".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");
    /**
     * Starting value for the three sums in loadFeeList.
     */
    private final int initialValue=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_pay_log_list2);
        ButterKnife.bind(this);

        activity=this;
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
        mTitleTextView.setText(R.string.ct_pay_log_title2_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(activity.getResources().getString(R.string.ct_cost_fee_screening_hint));

        noinfoTv.setText(R.string.ct_no_pay_log_text);
        // While feeList is empty, the empty view is shown in place of the list, header included.
        idLvPayloglist.setEmptyView(idLlNoInfoAll);

        // Inflated without a parent because the ListView takes it as a header view.
        View headerView=LayoutInflater.from(activity).inflate(R.layout.ct_inclued_pay_log_list_header, null, false);
        timeIntervalView= ButterKnife.findById(headerView, R.id.id_tv_timeInterval);
        feeCategoryView=ButterKnife.findById(headerView, R.id.id_tv_feeCategory);
        totalShouldReceiveView=ButterKnife.findById(headerView, R.id.id_tv_totalShouldReceiveMoney);
        totalPayView=ButterKnife.findById(headerView, R.id.id_tv_totalPayMoney);
        totalReceivedView=ButterKnife.findById(headerView, R.id.id_tv_totalReceivedMoney);
        // The header is added before setAdapter, which older Android versions require, and it
        // takes position 0 in the list.
        idLvPayloglist.addHeaderView(headerView);

        payLogAdapter=new PayLogListAdapter2(activity, feeList);
        idLvPayloglist.setAdapter(payLogAdapter);

        // userBean supplies the ResID and the compounds id for every fee query, so it must be set
        // before applyQueryConditions runs.
        userBean=CtUtil.getBindUserBean(activity);

        Intent intent=getIntent();
        if(intent!=null){
            // The launching intent's extras give the first query. Any extra that is absent reads
            // as null.
            applyQueryConditions(intent);
        }

    }

    @Override
    protected void HandleRightNavBtn() {
        /** 防止重复快速点击该按钮 **/
        if(CtUtil.isFastDoubleClick()){
            return;
        }

        Intent intent=new Intent(activity, PayQueryConditionsActivity.class);
        // Tells the conditions screen that it was started for a result. Request code 0 is matched
        // again in onActivityResult.
        intent.putExtra("isStartForResultMethod", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // A cancelled pick or missing data leaves the current list and header unchanged.
                if(resultCode==Activity.RESULT_OK&&data!=null){
                    applyQueryConditions(data);
                }
                break;
            default:
                break;
        }

    }

    private void applyQueryConditions(Intent data){
        final String startTime=data.getStringExtra("startTime");
        final String endTime=data.getStringExtra("endTime");
        final String feeCategoryText=data.getStringExtra("feeCategoryText");
        final String feeCategoryValue=data.getStringExtra("feeCategoryValue");

        // Shows the range as start, then the 至 separator, then end. A missing extra appears as the
        // text "null".
        timeIntervalView.setText(startTime+"至"+endTime);
        feeCategoryView.setText(feeCategoryText);
        loadProgressDialog("正在加载");
        // feeCategoryValue is sent as the categories parameter, while feeCategoryText is only
        // displayed.
        loadFeeList(userBean.getResID(), startTime, endTime, userBean.getCompounds().getId(), feeCategoryValue);
    }

    private void loadFeeList(final String resId,final String startTime,final String endTime,final String compoundsId,final String categories){
        // When offline, only the dialog opened by applyQueryConditions is closed, and the list
        // keeps its previous contents.
        if (GlobalVariables.net_mode == 0) {
            ToastUtils.showOnceLongToast(this, R.string.ct_net_is_no_connect);
            this.dismissProgressDialog();
            return;
        }else{
            Map<String, String> params=new HashMap<String, String>();
            params.put("bid", "11");
            params.put("ResID", resId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("compoundsId", compoundsId);
            params.put("categories", categories);

            JsonObjectDefaultGetRequest feeJor=new JsonObjectDefaultGetRequest("https://203.0.113.10:8080/pay_service/expensesAction!getExpenses.action?async=y&", params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    parseResponse(jsonObject);
                }

                private void parseResponse(JSONObject response) {
                    // Because the dialog is closed first, every code and the catch path leave it
                    // closed.
                    dismissProgressDialog();
                    LogUtils.d(TAG, "根据类别获取费用信息response-------" + response.toString());
                    try {
                        int code=Integer.parseInt(response.getString("code"));
                        switch (code) {
                            case -1:
                                RequestManage.getInstance().requestLoginWhenSessionDead(activity, new RequestManage.DoNextRequestListener() {

                                    @Override
                                    public void beginRequest() {
                                        // Repeats the query with the same conditions after the
                                        // login completes.
                                        loadFeeList(resId, startTime, endTime, compoundsId, categories);
                                    }
                                });
                                break;
                            case 0:
                                ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                                break;
                            case 1:
                                List<FeeBean> feeBeans=FeeBean.formatFeeBeanData(response.toString());
                                double totalShouldReceiveMoney=initialValue;
                                double totalPayMoney=initialValue;
                                double totalReceivedMoney=initialValue;
                                for(FeeBean fee :feeBeans){
                                    // Each record adds a Pri part and an LF part to each sum. For
                                    // example, PriRev "100" and LFRev "20.5" add 120.5, shown as
                                    // "120.50". A null or non-numeric amount throws and goes to
                                    // the catch.
                                    totalPayMoney+=(Double.parseDouble(fee.getPriFailures())+Double.parseDouble(fee.getLFFailures()));
                                    totalShouldReceiveMoney+=(Double.parseDouble(fee.getPriRev())+Double.parseDouble(fee.getLFRev()));
                                    totalReceivedMoney+=(Double.parseDouble(fee.getPriPaid())+Double.parseDouble(fee.getLFPaid()));
                                }
                                // Clearing happens only after every amount has parsed, so a bad
                                // amount leaves the previous list and totals on screen.
                                feeList.clear();
                                feeList.addAll(feeBeans);
                                totalShouldReceiveView.setText(decimalFormat.format(totalShouldReceiveMoney));
                                totalReceivedView.setText(decimalFormat.format(totalReceivedMoney));
                                totalPayView.setText(decimalFormat.format(totalPayMoney));
                                //默认选中起始位置
                                idLvPayloglist.setSelection(0);
                                payLogAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure gets the same notice as a code 0 reply.
                        ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors only close the dialog and show a notice; the list
                    // stays as it was.
                    dismissProgressDialog();
                    LogUtils.d(TAG, "根据类别获取费用信息VolleyError------" + error.getMessage());
                    ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                }
            });

            BaseApplication.getInstance().addToRequestQueue(feeJor,this);
        }
    }
}
