/*
 * Base for screens that pay a server-issued order through Alipay, WeChat Pay or UnionPay. Each pay
 * method calls the matching billing helper and posts the outcome to the main thread. Alipay and
 * WeChat results go to handlePayResult, which closes the loading dialog and then either posts
 * event 35 or 36 or shows the unfinished-payment toast. A UnionPay success instead hands the
 * returned data to the UnionPayListener, so the subclass must call setUnionPayListener before
 * payByUnion.
 */
package com.velviro.base;

import android.os.Handler;
import android.os.Looper;

import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.common.util.ToastUtils;
import com.velviro.shop.bean.PayParamsResultBean;
import com.velviro.stubs.billing.Alipay;
import com.velviro.stubs.billing.UnionPay;
import com.velviro.stubs.billing.WeChatPay;

/**
 * 订单支付基类：把服务器下发的订单交给支付宝、微信、银联支付。
 * 支付宝支付成功发出事件 35，微信支付成功发出事件 36；
 * 银联支付成功后由 UnionPayListener 验证支付结果并查询订单状态（子类查询成功后发出事件 37）。
 */
public abstract class OrderPayActivity extends BaseActivity {

    // 支付结果回到主线程处理，如同支付控件返回应用
    private final Handler payResultHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the subclass through setUnionPayListener; payByUnion calls it when UnionPay returns
     * result data.
     */
    private UnionPayListener unionPayListener;

    /**
     * 银联支付结果的处理
     */
    public interface UnionPayListener {
        /**
         * 支付成功：把银联返回的结果数据交给服务器验证
         */
        void verifyUnionResultData(PayParamsResultBean payParamsResultBean, String responseUrl);

        /**
         * 查询银联订单的支付状态
         */
        void QueryUnionOrderStatus(PayParamsResultBean payParamsResultBean);
    }

    public void setUnionPayListener(UnionPayListener unionPayListener) {
        this.unionPayListener = unionPayListener;
    }

    /**
     * 支付宝支付
     *
     * @param subject    商品名称
     * @param body       商品详情
     * @param totalYuan  支付金额（元）
     * @param outTradeNo 商户订单号
     * @param notifyUrl  服务器接收支付宝支付通知的地址
     */
    protected void payByAlipay(String subject, String body, String totalYuan, String outTradeNo, String notifyUrl) {
        // The helper takes the order number first, then the amount in yuan exactly as the caller
        // passed it.
        final boolean paid = Alipay.pay(outTradeNo, totalYuan, subject, notifyUrl);
        // The result is handled from the main looper's queue, so the toast and the event post run
        // on the UI thread.
        payResultHandler.post(new Runnable() {
            @Override
            public void run() {
                handlePayResult(paid, 35);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param body       商品描述
     * @param totalFen   支付金额（分）
     * @param outTradeNo 商户订单号
     * @param notifyUrl  服务器接收微信支付通知的地址
     */
    protected void payByWX(String body, String totalFen, String outTradeNo, String notifyUrl) {
        // The amount is in fen as a string, for example "1250" for 12.50 yuan; the caller does the
        // conversion.
        final boolean paid = WeChatPay.pay(outTradeNo, totalFen, body, notifyUrl);
        payResultHandler.post(new Runnable() {
            @Override
            public void run() {
                handlePayResult(paid, 36);
            }
        });
    }

    /**
     * 银联支付：支付成功后把银联返回的结果交给 UnionPayListener 验证（服务器由验证得知支付结果）
     */
    protected void payByUnion(final PayParamsResultBean payParamsResultBean) {
        // Only a non-null result string counts as success, and that string is what the listener
        // sends to the server for verification. The notify URL argument is null on this path.
        final String resultData = UnionPay.pay(payParamsResultBean.getTn(), payParamsResultBean.getOrderId(),
                payParamsResultBean.getTxnTime(), null);
        payResultHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultData != null) {
                    unionPayListener.verifyUnionResultData(payParamsResultBean, resultData);
                } else {
                    // A failed UnionPay payment passes event id 0, which handlePayResult never
                    // posts because paid is false.
                    handlePayResult(false, 0);
                }
            }
        });
    }

    /**
     * 支付成功发出支付成功事件，未支付则提示
     */
    private void handlePayResult(boolean paid, int successEventId) {
        // Dismissed first, so the dialog is gone before the event is posted or the toast appears.
        dismissProgressDialog();
        if (paid) {
            CtUtil.sendEventBusPost(successEventId);
        } else {
            ToastUtils.showOnceToast(this, R.string.ct_p_pay_unfinished);
        }
    }
}
