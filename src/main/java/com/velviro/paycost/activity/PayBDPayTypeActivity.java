/*
 * Lets the user choose a payment method for a bill passed in from the previous screen, then
 * requests payment parameters for it. onCreate inflates the layout, registers on the event bus,
 * binds the views and runs init. init reads the account and user beans from the intent and feeds
 * the first fee entry to the inherited pay-way setup. The commit click checks the inherited
 * currentPayWay, sends the request through Retrofit and hands a successful reply to the inherited
 * startToPayWayBy. Bus events 35, 36 and 37 show the inherited success dialog, and onDestroy
 * unregisters from the bus.
 */
package com.velviro.paycost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.OnItemClickListener;
import com.velviro.R;
import com.velviro.base.ActivityCollector;
import com.velviro.base.OrderPayTypeActivity;
import com.velviro.common.http.toolbox.RetrofitTools;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.GlobalVariables;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.LogUtils;
import com.velviro.common.util.PreferencesUtils;
import com.velviro.common.util.ToastUtils;
import com.velviro.paycost.bean.BDBillBean;
import com.velviro.paycost.bean.BDUserBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.shop.bean.PayParamsResultBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 账单支付方式界面
 */
public class PayBDPayTypeActivity extends OrderPayTypeActivity {
    /**
     * Kept so the anonymous listener and observer below can reach this activity for toasts.
     */
    private PayBDPayTypeActivity activity;
    // 从上一界面传入的账户信息bean
    private BDBillBean.ACCOUNTINFOBean accountInfo;
    //用户信息Bean
    private BDUserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_paytype_layout2);
        activity = this;
        CtUtil.registerEventBus(this);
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
        initData();
        mTitleTextView.setText(R.string.ct_allzffsText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // accountInfo is dereferenced on the next line, so this extra must be present; userBean is
        // not used until the commit click.
        accountInfo = intent.getParcelableExtra("ACCOUNTINFOBean");
        userBean = intent.getParcelableExtra("BDUserBean");
        idFinalMoney.setText(accountInfo.getONEQFJE());
        // Passes the first entry's FYMC and the entry count to the inherited setup; CNQQFLIST must
        // hold at least one entry or get(0) throws.
        initRequestParamsService(accountInfo.getCNQQFLIST().get(0).getFYMC(), accountInfo.getCNQQFLIST().size());
        initItemClickListener();
    }

    private void initItemClickListener() {
        // Stored in the inherited field. On an item pick it calls the collector's no-argument
        // finishActivity, then finishes the bill list and bill detail screens by class.
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                ActivityCollector.getInstance().finishActivity();
                ActivityCollector.getInstance().finishActivity(PayBDBillListActivity.class);
                ActivityCollector.getInstance().finishActivity(PayBDBillDetailActivity.class);
            }
        };
    }

    /**
     * 支付成功事件通知
     */
    public void onEventMainThread(Integer eventId) {
        // Ids 35, 36 and 37 take the same path; any other id is ignored.
        switch (eventId) {
            case 35:
                successShowDialog();
                break;
            case 36:
                successShowDialog();
                break;
            case 37:
                successShowDialog();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.id_tv_commitOrder})
    @Override
    public void onClick(View v) {
        // The parent class handles the click before the commit check runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_tv_commitOrder:
                // A currentPayWay of -1 is treated as no method chosen, so only a hint toast
                // appears and nothing is sent.
                if (currentPayWay == -1) {
                    ToastUtils.showOnceToast(activity, R.string.ct_payWay_hint);
                } else {
                    // Sends the stored device id, the bound user's id, the bill's YHBM and the pay
                    // way as a string in the FYID slot; for example, way 2 goes out as "2".
                    requestPayParams(PreferencesUtils.getString(activity,
                            "jkey_phone_imei"), CtUtil.getBindUserBean(activity).getId(), userBean.getYHBM(),
                            currentPayWay + "", accountInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CtUtil.unregisterEventBus(this);
    }

    /**
     * 请求支付信息
     */
    private void requestPayParams(String deviceId, String userId, String YHBM, final String FYID,
                                  final BDBillBean.ACCOUNTINFOBean accountInfo) {
        // The dialog is dismissed on every outcome below: offline, error code, success or failure.
        loadProgressDialog(getString(R.string.ct_commiting));
        if (GlobalVariables.net_mode == 0) {
            // 断网
            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_connect);
            dismissProgressDialog();
        } else {
            // The whole account bean goes out as JSON text built by GsonUtil.
            RetrofitTools
                    .getApiService()
                    .queryBDWXPayInfo("11",
                            deviceId, userId, YHBM, FYID,
                            GsonUtil.toJson(accountInfo))
                    .compose(RxUtil.applySchedulers(activity, ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<PayParamsResultBean>() {
                        @Override
                        public void onCodeError(PayParamsResultBean payParams) {
                            handleCodeError(payParams);

                        }

                        @Override
                        public void onSuccess(PayParamsResultBean payParams) {
                            handlePayParams(payParams);
                        }

                        public void handlePayParams(PayParamsResultBean payParams) {
                            dismissProgressDialog();
                            // Passes the chosen pay way, the bill's ONEQFJE amount and the
                            // returned parameters on to the inherited payment launcher.
                            startToPayWayBy(FYID, accountInfo.getONEQFJE(), payParams);
                        }

                        public void handleCodeError(PayParamsResultBean payParams) {
                            dismissProgressDialog();
                            // An error code from the server gets the same generic error toast,
                            // whatever the bean holds.
                            ToastUtils.showOnceLongToast(activity, R.string.ct_net_is_no_error);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Transport or parsing failures are logged with their message and
                            // reported to the user as a busy service.
                            dismissProgressDialog();
                            LogUtils.d("PayBDPayTypeActivity", "获取订单参数Throwable------" + e.getMessage());
                            ToastUtils.showOnceLongToast(activity, R.string.ct_service_is_busy);
                        }
                    });
        }
    }

}
