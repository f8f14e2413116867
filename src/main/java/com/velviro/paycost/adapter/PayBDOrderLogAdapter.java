/*
 * Fills one ct_item_bdorderlog row per JFXXBean payment record. BaseQuickAdapter handles inflation
 * and recycling and calls convert with each item.
 */
package com.velviro.paycost.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.paycost.bean.BDOrderLogBean;

import java.util.List;

/**
 * 类说明：缴费流水记录  adapter
 */

public class PayBDOrderLogAdapter extends BaseQuickAdapter<BDOrderLogBean.JFXXBean, BaseViewHolder> {

    public PayBDOrderLogAdapter(@Nullable List<BDOrderLogBean.JFXXBean> data) {
        super(R.layout.ct_item_bdorderlog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BDOrderLogBean.JFXXBean item) {
        // Five text fields show JFJE, LSH, JFFS, FYLB and JFRQ, each routed through
        // CtUtil.getEmptyStrIsNull before display.
        helper.setText(R.id.id_tv_fee, CtUtil.getEmptyStrIsNull(item.getJFJE()));
        helper.setText(R.id.id_tv_out_trade_no, CtUtil.getEmptyStrIsNull(item.getLSH()));
        helper.setText(R.id.id_tv_pay_way, CtUtil.getEmptyStrIsNull(item.getJFFS()));
        helper.setText(R.id.idTv_fylb, CtUtil.getEmptyStrIsNull(item.getFYLB()));
        helper.setText(R.id.id_tv_gmt_payment, CtUtil.getEmptyStrIsNull(item.getJFRQ()));
    }
}
