/*
 * Fills payment-path rows for the BaseQuickAdapter library, inflating ct_item_paypath for each
 * row.
 */
package com.velviro.paycost.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.paycost.bean.PayPathViewBean;

import java.util.List;

public class PayPathAdapter extends BaseQuickAdapter<PayPathViewBean, BaseViewHolder> {

    public PayPathAdapter(@Nullable List<PayPathViewBean> data) {
        super(R.layout.ct_item_paypath, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayPathViewBean payPathViewBean) {
        helper.setText(R.id.idTv_itemName, payPathViewBean.getItemName());
        helper.setImageResource(R.id.id_item_img, payPathViewBean.getItemDrawableRes());

    }
}
