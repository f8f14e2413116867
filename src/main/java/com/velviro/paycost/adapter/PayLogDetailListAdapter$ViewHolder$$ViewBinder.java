/*
 * Binds the item-name and fee TextViews of a PayLogDetailListAdapter row to its ViewHolder, and
 * unbind sets both back to null. Each lookup is required, so the row layout must define
 * id_tv_ip_item_Name and id_tv_item_fee with that exact casing.
 */
package com.velviro.paycost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayLogDetailListAdapter$ViewHolder$$ViewBinder<T extends PayLogDetailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_ip_item_Name, "field 'idTvIpItemName'");
    target.idTvIpItemName = (TextView) finder.castView(view, R.id.id_tv_ip_item_Name, "field 'idTvIpItemName'");
    view = finder.findRequiredView(source, R.id.id_tv_item_fee, "field 'idTvItemFee'");
    target.idTvItemFee = (TextView) finder.castView(view, R.id.id_tv_item_fee, "field 'idTvItemFee'");
  }

  @Override public void unbind(T target) {
    target.idTvIpItemName = null;
    target.idTvItemFee = null;
  }
}
