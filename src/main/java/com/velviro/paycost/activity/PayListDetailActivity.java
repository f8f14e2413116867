/*
 * Shows one fee record from the intent as a fixed list of labelled values, with a pay-now action
 * for records opened in mode 1. init picks the label array and the total amount from the TagFrom
 * extra, fills the values list in a fixed order and hands both to the adapter. The pay-now click
 * forwards the same fee bean to PayTypesActivity.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.paycost.adapter.PayListDetailAdapter;
import com.velviro.paycost.bean.FeeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 缴费列表详情界面
 */
public class PayListDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = PayListDetailActivity.class
            .getSimpleName();
    @Bind(R.id.id_paylist_detail_listview)
    PullToRefreshListView idPaylistDetailListview;
    @Bind(R.id.id_tv_pay_now)
    TextView idTvPayNow;
    @Bind(R.id.noinfo_tv)
    TextView noinfoTv;
    @Bind(R.id.id_ll_no_info_all)
    LinearLayout idLlNoInfoAll;
    private PayListDetailActivity activity;
    private FeeBean feeBean;
    private PayListDetailAdapter adapter;
    private String[] keys;
    private List<String> values = new ArrayList<>();
    /**
     * Formats amounts with exactly two decimals; for example, 3.5 becomes "3.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_paylist_detail);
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
        mTitleTextView.setText(R.string.ct_paycostlist_detail_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        Intent intent = getIntent();
        // With no intent, values stays empty and keys stays null when the adapter is built.
        if (intent != null) {
            feeBean = intent.getParcelableExtra("feeBean");
            double payMoney = 0;
            // An unknown or missing TagFrom leaves keys null, payMoney at 0 and the pay-now view
            // as the layout sets it.
            switch (intent.getIntExtra("TagFrom", -1)) {
                case 1:
                    keys = getResources().getStringArray(
                            R.array.ct_payList_detail_keyArray_one);
                    idTvPayNow.setVisibility(View.VISIBLE);
                    // Mode 1 totals the two failures amounts; for example, "12.5" and "3" give
                    // 15.5, shown as "15.50". Mode 2 totals the two rev amounts instead.
                    payMoney = Double.parseDouble(feeBean.getPriFailures())
                            + Double.parseDouble(feeBean.getLFFailures());
                    break;
                case 2:
                    keys = getResources().getStringArray(
                            R.array.ct_payList_detail_keyArray_two);
                    idTvPayNow.setVisibility(View.GONE);
                    payMoney = Double.parseDouble(feeBean.getPriRev())
                    + Double.parseDouble(feeBean.getLFRev());
                    break;
                default:
                    break;
            }
            // Ten values are added in this fixed order, which the chosen key array is paired with.
            // Each amount string must parse as a double or parseDouble throws, and a missing
            // feeBean throws NullPointerException.
            values.add(feeBean.getRepYears());
            values.add(decimalFormat.format(payMoney));
            values.add(feeBean.getIpItemName());
            values.add(feeBean.getRevAbstract());
            values.add(decimalFormat.format(Double.parseDouble(feeBean
                    .getPriRev())));
            values.add(decimalFormat.format(Double.parseDouble(feeBean
                    .getPriPaid())));
            values.add(decimalFormat.format(Double.parseDouble(feeBean
                    .getPriFailures())));
            values.add(decimalFormat.format(Double.parseDouble(feeBean
                    .getLFRev())));
            values.add(decimalFormat.format(Double.parseDouble(feeBean
                    .getLFPaid())));
            values.add(decimalFormat.format(Double.parseDouble(feeBean
                    .getLFFailures())));
            LogUtils.d(TAG, "feeBean.getID()---------------" + feeBean.getID());
        }

        // Pull-to-refresh is turned off because the list is built once from the intent; the
        // no-info layout shows when the adapter is empty.
        idPaylistDetailListview.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listView = idPaylistDetailListview.getRefreshableView();
        listView.setEmptyView(idLlNoInfoAll);

        adapter = new PayListDetailAdapter(activity, values, keys);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.id_tv_pay_now)
    @Override
    public void onClick(View v) {
        // Repeated taps within the guard's window are dropped before any navigation.
        if (CtUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_tv_pay_now:
                Intent intent = new Intent(activity, PayTypesActivity.class);
                intent.putExtra("fromFlag", 2);
                intent.putExtra("feeBean", feeBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
