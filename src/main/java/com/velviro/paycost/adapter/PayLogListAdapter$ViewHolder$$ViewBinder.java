/*
 * Connects PayLogListAdapter.ViewHolder to its row layout through ButterKnife. bind finds each of
 * five required views by resource id in the source and casts it into the holder field for that id.
 * unbind sets those same fields back to null.
 */
package com.velviro.paycost.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayLogListAdapter$ViewHolder$$ViewBinder<T extends PayLogListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout that lacks one of these ids fails here at bind time.
   * The quoted field name only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_status, "field 'idTvStatus'");
    target.idTvStatus = finder.castView(view, R.id.id_tv_status, "field 'idTvStatus'");
    view = finder.findRequiredView(source, R.id.id_tv_fee, "field 'idTvFee'");
    target.idTvFee = finder.castView(view, R.id.id_tv_fee, "field 'idTvFee'");
    view = finder.findRequiredView(source, R.id.id_tv_out_trade_no, "field 'idTvOutTradeNo'");
    target.idTvOutTradeNo = finder.castView(view, R.id.id_tv_out_trade_no, "field 'idTvOutTradeNo'");
    view = finder.findRequiredView(source, R.id.id_tv_pay_way, "field 'idTvPayWay'");
    target.idTvPayWay = finder.castView(view, R.id.id_tv_pay_way, "field 'idTvPayWay'");
    view = finder.findRequiredView(source, R.id.id_tv_gmt_payment, "field 'idTvGmtPayment'");
    target.idTvGmtPayment = finder.castView(view, R.id.id_tv_gmt_payment, "field 'idTvGmtPayment'");
  }

  @Override public void unbind(T target) {
    target.idTvStatus = null;
    target.idTvFee = null;
    target.idTvOutTradeNo = null;
    target.idTvPayWay = null;
    target.idTvGmtPayment = null;
  }
}
