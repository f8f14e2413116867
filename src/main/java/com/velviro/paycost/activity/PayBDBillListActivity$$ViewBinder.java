/*
 * Wires PayBDBillListActivity to its layout. It finds the recycler, the refresh layout and the
 * pay-now text view by id, casts each into the activity's field, and routes clicks on the pay-now
 * view to onClick. unbind clears those three fields again.
 */
package com.velviro.paycost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class PayBDBillListActivity$$ViewBinder<T extends com.velviro.paycost.activity.PayBDBillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.id_recycler, "field 'idRecycler'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    target.idRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    view = finder.findRequiredView(source, R.id.id_tv_pay_now, "field 'idTvPayNow' and method 'onClick'");
    target.idTvPayNow = finder.castView(view, R.id.id_tv_pay_now, "field 'idTvPayNow'");
    // The DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on pay-now
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.idRecycler = null;
    target.idRefreshLayout = null;
    target.idTvPayNow = null;
  }
}
