/*
 * Binds a list row's image and name views into a ManagerMoneyListAdapter.ViewHolder. bind fails
 * through findRequiredView if the inflated row lacks either id, and unbind nulls both fields. The
 * holder's constructor reaches this through ButterKnife.bind, with the row as source.
 */
package com.velviro.mamagemoney.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class ManagerMoneyListAdapter$ViewHolder$$ViewBinder<T extends com.velviro.mamagemoney.adapter.ManagerMoneyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.managermoney_list_item_image, "field 'managermoney_list_item_image'");
    target.managermoney_list_item_image = finder.castView(view, R.id.managermoney_list_item_image, "field 'managermoney_list_item_image'");
    view = finder.findRequiredView(source, R.id.managermoney_list_item_name_tv, "field 'managermoney_list_item_name_tv'");
    target.managermoney_list_item_name_tv = finder.castView(view, R.id.managermoney_list_item_name_tv, "field 'managermoney_list_item_name_tv'");
  }

  @Override
  public void unbind(T target) {
    target.managermoney_list_item_image = null;
    target.managermoney_list_item_name_tv = null;
  }
}
