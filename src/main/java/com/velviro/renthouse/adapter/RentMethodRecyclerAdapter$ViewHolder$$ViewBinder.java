/*
 * Finds the rent-method TextView of a RentMethodRecyclerAdapter row by id, casts it into the
 * holder's field, and nulls that field on unbind.
 */
package com.velviro.renthouse.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class RentMethodRecyclerAdapter$ViewHolder$$ViewBinder<T extends RentMethodRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_rentMethod, "field 'idTvRentMethod'");
    target.idTvRentMethod = finder.castView(view, R.id.id_tv_rentMethod, "field 'idTvRentMethod'");
  }

  @Override public void unbind(T target) {
    target.idTvRentMethod = null;
  }
}
