/*
 * Holds one goods item as read-only strings: ID, name, image address and current price in yuan; no
 * code here assigns the fields, and they are only read through getters.
 */
package com.velviro.shop.bean;

/**
 * 商品bean：商品ID、名称、图片、现价
 */
public class GoodsBean {

    //商品ID
    private String itemId;
    //商品名称
    private String itemName;
    //商品图片
    private String imgUrl;
    //商品现价（元）
    private String newItemPrice;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNewItemPrice() {
        return newItemPrice;
    }
}
