/*
 * Looks up the four required views of PayListDetailActivity, casts them into its fields and sets a
 * debouncing click listener on the pay-now view that calls onClick. unbind clears every field so
 * the views are not held after unbinding.
 */
package com.velviro.paycost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;

public class PayListDetailActivity$$ViewBinder<T extends PayListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.idPaylistDetailListview = finder.castView((View) finder.findRequiredView(source, R.id.id_paylist_detail_listview, "field 'idPaylistDetailListview'"), R.id.id_paylist_detail_listview, "field 'idPaylistDetailListview'");
    target.noinfoTv = finder.castView((View) finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'"), R.id.noinfo_tv, "field 'noinfoTv'");
    target.idLlNoInfoAll = finder.castView((View) finder.findRequiredView(source, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'"), R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
    // One lookup serves both the field and the listener, so the missing-view message names both.
    view = finder.findRequiredView(source, R.id.id_tv_pay_now, "field 'idTvPayNow' and method 'onClick'");
    target.idTvPayNow = finder.castView(view, R.id.id_tv_pay_now, "field 'idTvPayNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * All four bound fields are nulled here; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.idPaylistDetailListview = null;
    target.noinfoTv = null;
    target.idLlNoInfoAll = null;
    target.idTvPayNow = null;
  }
}
