/*
 * Binds each CNQQFLISTBean entry of a bill to one row of the ct_item_bdbill_detail layout.
 * BaseQuickAdapter inflates the rows and calls convert for each visible item. The adapter keeps no
 * state of its own beyond the list passed in.
 */
package com.velviro.paycost.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.common.util.CtUtil;
import com.velviro.paycost.bean.BDBillBean;

import java.util.List;

/**
 * 类说明：交费详情接口列表  adapter
 */

public class PayBDBillDetailListAdapter extends BaseQuickAdapter<BDBillBean.ACCOUNTINFOBean.CNQQFLISTBean, BaseViewHolder> {

    public PayBDBillDetailListAdapter(@Nullable List<BDBillBean.ACCOUNTINFOBean.CNQQFLISTBean> data) {
        super(R.layout.ct_item_bdbill_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BDBillBean.ACCOUNTINFOBean.CNQQFLISTBean item) {
        // Four text fields are filled from FYMC, YSJE, QFJE and ZKJE, each passed through
        // CtUtil.getEmptyStrIsNull before setText.
        helper.setText(R.id.idTv_FYMC, CtUtil.getEmptyStrIsNull(item.getFYMC()));
        helper.setText(R.id.idTv_YSJE, CtUtil.getEmptyStrIsNull(item.getYSJE()));
        helper.setText(R.id.idTv_QFJE, CtUtil.getEmptyStrIsNull(item.getQFJE()));
        helper.setText(R.id.idTv_ZKJE, CtUtil.getEmptyStrIsNull(item.getZKJE()));
    }
}
