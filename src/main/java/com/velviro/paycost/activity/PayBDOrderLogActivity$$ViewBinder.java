/*
 * Binds the two required views of PayBDOrderLogActivity. bind looks up each ID in the source view,
 * casts it and stores it in the target's idRecycler or idRefreshLayout field. unbind sets both
 * fields back to null.
 */
package com.velviro.paycost.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayBDOrderLogActivity$$ViewBinder<T extends com.velviro.paycost.activity.PayBDOrderLogActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into ButterKnife's error message when this ID is not in the
    // layout.
    view = finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.id_recycler, "field 'idRecycler'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    target.idRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'idRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.idRecycler = null;
    target.idRefreshLayout = null;
  }
}
