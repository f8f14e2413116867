/*
 * Binds the single RecyclerView of PayPathActivity: bind looks up the required view by id, casts
 * it and stores it in the target's field, and unbind clears that field.
 */
package com.velviro.paycost.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayPathActivity$$ViewBinder<T extends PayPathActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idRecycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.idRecycler, "field 'idRecycler'");
  }

  @Override public void unbind(T target) {
    target.idRecycler = null;
  }
}
