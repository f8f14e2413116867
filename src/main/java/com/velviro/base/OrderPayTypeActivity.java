/*
 * Base for pay screens where the user first picks a payment method. A click on one of the three
 * method rows sets currentPayWay to 0, 1 or 2 and repaints the rows so only the chosen one looks
 * selected; initData resets the choice to -1. After the subclass gets the order parameters from
 * the server, it calls startToPayWayBy. That method pays through the chosen helper, using payBody
 * as the description, and on the main thread posts event 35, 36 or 37 on success or shows a toast
 * otherwise. payBody is set by initRequestParamsService, so that call comes before paying.
 */
package com.velviro.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.alertview.OnItemClickListener;
import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.ToastUtils;
import com.velviro.shop.bean.PayParamsResultBean;
import com.velviro.stubs.billing.Alipay;
import com.velviro.stubs.billing.UnionPay;
import com.velviro.stubs.billing.WeChatPay;

/**
 * 选择支付方式后提交订单的支付基类：支付方式行（支付宝、微信、银联）及应付金额 idFinalMoney。
 * 支付方式的编号与 R.array.ct_pay_log_payway 一致：0 支付宝，1 微信，2 银联，-1 未选择。
 * 子类向服务器取得订单参数后调用 startToPayWayBy，支付成功发出事件 35（支付宝）、36（微信）、37（银联）。
 */
public abstract class OrderPayTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by the generated ViewBinder and stay null until bind runs, so
     * showCurrentPayWay needs binding done first.
     */
    @Bind(R.id.id_tv_final_money)
    protected TextView idFinalMoney;
    @Bind(R.id.alipay_paytypes_client_rl)
    RelativeLayout alipayPaytypesClientRl;
    @Bind(R.id.weixin_paytypes_client_rl)
    RelativeLayout weixinPaytypesClientRl;
    @Bind(R.id.unionpay_paytypes_client_rl)
    RelativeLayout unionpayPaytypesClientRl;

    // 当前选择的支付方式，-1 表示未选择
    protected int currentPayWay = -1;
    // 支付成功对话框“确定”的处理，由子类设置
    protected OnItemClickListener mOnItemClickListener;
    // 支付的服务信息（费用名称）
    private String payBody;
    // 支付结果回到主线程处理，如同支付控件返回应用
    private final Handler payResultHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化：未选择支付方式
     */
    protected void initData() {
        currentPayWay = -1;
        // Repaints the rows so any row left selected is cleared.
        showCurrentPayWay();
    }

    /**
     * 设置订单的服务信息
     *
     * @param feeName  第一项费用名称
     * @param feeCount 费用项数，多于一项时为“某某等”
     */
    protected void initRequestParamsService(String feeName, int feeCount) {
        // For example, feeName "A" with feeCount 3 gives "A等", while a count of 1 or less keeps
        // "A" alone.
        payBody = feeCount > 1 ? feeName + "等" : feeName;
    }

    /**
     * 选择支付方式
     */
    @OnClick({R.id.alipay_paytypes_client_rl, R.id.weixin_paytypes_client_rl, R.id.unionpay_paytypes_client_rl})
    @Override
    public void onClick(View v) {
        // The ids match the @OnClick list; any other view returns early and leaves the selection
        // and the rows unchanged.
        switch (v.getId()) {
            case R.id.alipay_paytypes_client_rl:
                currentPayWay = 0;
                break;
            case R.id.weixin_paytypes_client_rl:
                currentPayWay = 1;
                break;
            case R.id.unionpay_paytypes_client_rl:
                currentPayWay = 2;
                break;
            default:
                return;
        }
        showCurrentPayWay();
    }

    /**
     * 标出选中的支付方式行
     */
    private void showCurrentPayWay() {
        // All three rows are set every time, so the previous choice is cleared without being
        // remembered.
        setPayWayRowSelected(alipayPaytypesClientRl, currentPayWay == 0);
        setPayWayRowSelected(weixinPaytypesClientRl, currentPayWay == 1);
        setPayWayRowSelected(unionpayPaytypesClientRl, currentPayWay == 2);
    }

    private void setPayWayRowSelected(View row, boolean selected) {
        row.setSelected(selected);
        row.setBackgroundResource(selected ? R.color.ct_p_payway_selected : R.color.ct_p_payway_normal);
    }

    /**
     * 按支付方式支付服务器下发的订单
     *
     * @param payWay 支付方式编号（0 支付宝，1 微信，2 银联）
     * @param money  支付金额（元）
     * @param params 服务器下发的订单参数
     */
    protected void startToPayWayBy(String payWay, String money, PayParamsResultBean params) {
        final boolean paid;
        final int successEventId;
        // payWay is a numeric string, and Integer.parseInt throws NumberFormatException for
        // anything else. Any number other than 0 or 1 takes the UnionPay branch.
        switch (Integer.parseInt(payWay)) {
            case 0:
                paid = Alipay.pay(params.getOrderId(), money, payBody, params.getNotifyUrl());
                successEventId = 35;
                break;
            case 1:
                // WeChat takes the amount in fen, so the yuan amount is converted before the call.
                paid = WeChatPay.pay(params.getOrderId(), CtUtil.yuanToFen(money), payBody, params.getNotifyUrl());
                successEventId = 36;
                break;
            default:
                // UnionPay counts as paid whenever it returns result data; here that data is not
                // passed on for verification, unlike in OrderPayActivity.
                paid = UnionPay.pay(params.getTn(), params.getOrderId(), params.getTxnTime(), params.getNotifyUrl()) != null;
                successEventId = 37;
                break;
        }
        // The outcome is handled on the main looper, so the toast and the event post run on the UI
        // thread.
        payResultHandler.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    CtUtil.sendEventBusPost(successEventId);
                } else {
                    ToastUtils.showOnceToast(OrderPayTypeActivity.this, R.string.ct_p_pay_unfinished);
                }
            }
        });
    }

    /**
     * 支付成功提示对话框，“确定”由 mOnItemClickListener 处理
     */
    protected void successShowDialog() {
        // This activity is the context, and mOnItemClickListener, which the subclass sets, handles
        // the single OK button.
        CtUtil.showAlertView(getString(R.string.ct_paySuccessTitle), getString(R.string.ct_successContent), null,
                new String[]{getResources().getString(R.string.ct_ok)}, null, this, true,
                mOnItemClickListener, false, null, true);
    }
}
