/*
 * Connects the five views of a PayListAdapter row to the fields of its ViewHolder.
 * ButterKnife.bind in the holder's constructor leads to bind here, and unbind clears the same five
 * fields.
 */
package com.velviro.paycost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayListAdapter$ViewHolder$$ViewBinder<T extends PayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type; the field description
   * passed along is what the error names if an id is missing or a view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_img_check, "field 'idImgCheck'");
    target.idImgCheck = (ImageView) finder.castView(view, R.id.id_img_check, "field 'idImgCheck'");
    view = finder.findRequiredView(source, R.id.id_tv_item_time, "field 'idTvItemTime'");
    target.idTvItemTime = (TextView) finder.castView(view, R.id.id_tv_item_time, "field 'idTvItemTime'");
    view = finder.findRequiredView(source, R.id.id_tv_item_name, "field 'idTvItemName'");
    target.idTvItemName = (TextView) finder.castView(view, R.id.id_tv_item_name, "field 'idTvItemName'");
    view = finder.findRequiredView(source, R.id.id_tv_item_money, "field 'idTvItemMoney'");
    target.idTvItemMoney = (TextView) finder.castView(view, R.id.id_tv_item_money, "field 'idTvItemMoney'");
    view = finder.findRequiredView(source, R.id.id_tv_item_cusname, "field 'idTvItemCusname'");
    target.idTvItemCusname = (TextView) finder.castView(view, R.id.id_tv_item_cusname, "field 'idTvItemCusname'");
  }

  /**
   * Sets every bound field to null so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.idImgCheck = null;
    target.idTvItemTime = null;
    target.idTvItemName = null;
    target.idTvItemMoney = null;
    target.idTvItemCusname = null;
  }
}
