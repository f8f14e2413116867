/*
 * Shows the detail of one bill passed in by the caller: header fields taken from its account info,
 * plus a RecyclerView of the bill's itemized entries. The caller must supply an ACCOUNTINFOBean
 * and a BDUserBean as parcelable extras. Both are read in bindIntentData and forwarded unchanged
 * to PayBDPayTypeActivity when pay-now is tapped.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velviro.R;
import com.velviro.base.BaseActivity;
import com.velviro.common.util.CtUtil;
import com.velviro.paycost.adapter.PayBDBillDetailListAdapter;
import com.velviro.paycost.bean.BDBillBean;
import com.velviro.paycost.bean.BDUserBean;

import java.util.ArrayList;
import java.util.List;

public class PayBDBillDetailActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.idTv_QFND)
    TextView idTvQFND;
    
    @Bind(R.id.idTv_oneQFJE)
    TextView idTvOneQFJE;
    
    @Bind(R.id.idTv_oneQFJEOther)
    TextView idTvOneQFJEOther;
    
    @Bind(R.id.idTv_FYMXSL)
    TextView idTvFYMXSL;
    
    @Bind(R.id.idRl_oneLayThree)
    LinearLayout idRlOneLayThree;
    
    @Bind(R.id.idRl_sumInfo)
    RelativeLayout idRlSumInfo;
    
    @Bind(R.id.idTv_mxHint)
    TextView idTvMxHint;
    
    @Bind(R.id.id_recycler)
    RecyclerView idRecycler;
    
    @Bind(R.id.id_tv_pay_now)
    TextView idTvPayNow;
    
    private PayBDBillDetailActivity activity;

    private BDBillBean.ACCOUNTINFOBean accountInfo;
    
    private BDUserBean bdUser;
    
    private PayBDBillDetailListAdapter billAdapter;
    
    /**
     * Rows for billAdapter, filled from the account info before the adapter is created.
     */
    private List<BDBillBean.ACCOUNTINFOBean.CNQQFLISTBean> billList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_bdbill_detail);
        activity = this;
        // Bind first, since init writes to the bound TextViews and the RecyclerView.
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
        mTitleTextView.setText(R.string.ct_allBillDetailText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // Intent data must be bound before initRecycler, so billList already holds the entries
        // when the adapter is built.
        bindIntentData();
        initRecycler();
    }
    
    /**
     * 绑定表头数据
     */
    private void bindIntentData() {
        Intent intent = getIntent();
        // Both extras are required: a missing ACCOUNTINFOBean leaves accountInfo null, and the
        // lines below then throw.
        accountInfo = intent.getParcelableExtra("ACCOUNTINFOBean");
        bdUser = intent.getParcelableExtra("BDUserBean");
        idTvQFND.setText(accountInfo.getQFND()+"账单");
        idTvOneQFJE.setText(accountInfo.getONEQFJE()+"元");
        // The second amount view shows the same ONEQFJE value as the first, each with the 元
        // suffix.
        idTvOneQFJEOther.setText(accountInfo.getONEQFJE()+"元");
        idTvFYMXSL.setText(CtUtil.getEmptyStrIsNull(accountInfo.getFYMXSL()));
        // Entries are appended to billList, which initRecycler then hands to the adapter.
        billList.addAll(accountInfo.getCNQQFLIST());
    }
    /**
     * 初始化账单明细列表数据
     */
    private void initRecycler()
    {
        billAdapter = new PayBDBillDetailListAdapter(billList);
        idRecycler.setLayoutManager(new LinearLayoutManager(activity));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        // The divider style comes from CtUtil's shared item decoration.
        idRecycler.addItemDecoration(CtUtil.getDefaultItemDecoration(activity));
        idRecycler.setAdapter(billAdapter);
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
        // A tap that CtUtil.isFastDoubleClick flags as a rapid repeat is dropped.
        if(CtUtil.isFastDoubleClick())
        {
            return;
        }
        switch (v.getId()) {
            case R.id.id_tv_pay_now:
                //立即缴费
                Intent intent = new Intent(activity, PayBDPayTypeActivity.class);
                // The same two beans are forwarded under the same keys this activity read them
                // from, so the payment screen receives the account and user unchanged.
                intent.putExtra("ACCOUNTINFOBean", accountInfo);
                intent.putExtra("BDUserBean", bdUser);
                startActivity(intent);
                break;
            default:
                break;
        }
        
    }
    
}
