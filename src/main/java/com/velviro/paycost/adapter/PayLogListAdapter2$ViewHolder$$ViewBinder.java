/*
 * Connects PayLogListAdapter2.ViewHolder to its row layout through ButterKnife. bind finds five
 * required views by resource id in the source and casts each into the holder field for that id.
 * unbind nulls those five fields.
 */
package com.velviro.paycost.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayLogListAdapter2$ViewHolder$$ViewBinder<T extends PayLogListAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout without one of these ids fails at bind time; the quoted field name only labels the
   * failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_status, "field 'idTvStatus'");
    target.idTvStatus = finder.castView(view, R.id.id_tv_status, "field 'idTvStatus'");
    view = finder.findRequiredView(source, R.id.id_tv_item_sum_fee, "field 'idTvItemSumFee'");
    target.idTvItemSumFee = finder.castView(view, R.id.id_tv_item_sum_fee, "field 'idTvItemSumFee'");
    view = finder.findRequiredView(source, R.id.id_tv_cusname, "field 'idTvCusname'");
    target.idTvCusname = finder.castView(view, R.id.id_tv_cusname, "field 'idTvCusname'");
    view = finder.findRequiredView(source, R.id.id_tv_IpItemName, "field 'idTvIpItemName'");
    target.idTvIpItemName = finder.castView(view, R.id.id_tv_IpItemName, "field 'idTvIpItemName'");
    view = finder.findRequiredView(source, R.id.id_tv_belong_time, "field 'idTvBelongTime'");
    target.idTvBelongTime = finder.castView(view, R.id.id_tv_belong_time, "field 'idTvBelongTime'");
  }

  /**
   * Clears exactly the fields bind set, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.idTvStatus = null;
    target.idTvItemSumFee = null;
    target.idTvCusname = null;
    target.idTvIpItemName = null;
    target.idTvBelongTime = null;
  }
}
