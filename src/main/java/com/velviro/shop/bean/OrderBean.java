/*
 * Read-only order record: ID, order number, goods name, an integer category and status, the amount
 * in yuan kept as a string, and the creation time. Nothing in the class sets its fields; they are
 * only read back through the getters.
 */
package com.velviro.shop.bean;

/**
 * 商品订单bean
 */
public class OrderBean {

    //订单ID
    private String orderId;
    //订单编号
    private String orderNo;
    //商品名称
    private String goodsName;
    //订单类别（0/1，文字见 CtUtil.getOrderCategoryText）
    private int category;
    //订单状态（文字见 CtUtil.getOrderStatusText）
    private int status;
    //订单金额（元）
    private String amount;
    //下单时间
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
