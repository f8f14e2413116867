/*
 * Carries the payment parameters that a server reply holds, and parses them out of the reply's
 * JSON envelope. formatUnionPayOrderBeanData parses the whole text as a JsonResulObject typed with
 * this class and returns only its result part, so the envelope's code is dropped.
 */
package com.velviro.shop.bean;

import com.velviro.common.parsejson.util.JsonResulObject;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

/**
 * 服务器返回的支付订单参数：银联交易流水号 tn、订单号 orderId、交易时间 txnTime，
 * 供暖费支付（queryBDWXPayInfo）另有接收支付通知的地址 notifyUrl
 */
public class PayParamsResultBean {

    //银联交易流水号
    private String tn;
    //订单号（商户订单号）
    private String orderId;
    //交易时间
    private String txnTime;
    //服务器接收支付通知的地址（供暖费支付）
    private String notifyUrl;

    public String getTn() {
        return tn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * 解析 {"code":..,"result":{"tn":..,"orderId":..,"txnTime":..}}；空内容返回 null
     */
    public static PayParamsResultBean formatUnionPayOrderBeanData(String json) {
        PayParamsResultBean bean = null;
        if (!StringUtils.isBlank(json)) {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so the
            // parser can build the nested result as a PayParamsResultBean.
            JsonResulObject<PayParamsResultBean> response = GsonUtil.fromJson(json, new TypeToken<JsonResulObject<PayParamsResultBean>>() {
            }.getType());
            bean = response.getResult();
        }
        return bean;
    }
}
