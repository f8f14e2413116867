/*
 * Binds order entry items to a row layout through BaseQuickAdapter, which inflates each row and
 * calls convert for every item.
 */
package com.velviro.myself.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.myself.bean.OrderPathViewBean;

import java.util.List;

/**
 * 我的订单入口列表：每行一个图标和名称
 */
public class OrderPathAdapter extends BaseQuickAdapter<OrderPathViewBean, BaseViewHolder> {

    public OrderPathAdapter(@Nullable List<OrderPathViewBean> data) {
        super(R.layout.ct_item_orderpath, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPathViewBean orderPathViewBean) {
        // Only the name and icon are bound here; the target activity class carried by the item is
        // not used in this method.
        helper.setText(R.id.idTv_itemName, orderPathViewBean.getItemName());
        helper.setImageResource(R.id.id_item_img, orderPathViewBean.getItemDrawableRes());
    }
}
