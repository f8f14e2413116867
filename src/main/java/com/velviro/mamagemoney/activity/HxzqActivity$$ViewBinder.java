/*
 * Wires the stock-trading screen's views for ButterKnife: bind looks up each required view in the
 * source, stores it in the activity's field and, for the two buttons, attaches a debouncing
 * listener that forwards to the activity's onClick; unbind clears the same three fields.
 */
package com.velviro.mamagemoney.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class HxzqActivity$$ViewBinder<T extends com.velviro.mamagemoney.activity.HxzqActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_btn, "field 'open_btn' and method 'onClick'");
    target.open_btn = finder.castView(view, R.id.open_btn, "field 'open_btn'");
    // The debouncing wrapper drops a click that follows the previous one immediately, so onClick
    // sees at most one of a rapid pair.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.trade_btn, "field 'trade_btn' and method 'onClick'");
    target.trade_btn = finder.castView(view, R.id.trade_btn, "field 'trade_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ct_no_info_view, "field 'ct_no_info_view'");
    target.ct_no_info_view = finder.castView(view, R.id.ct_no_info_view, "field 'ct_no_info_view'");
  }

  @Override
  public void unbind(T target) {
    target.open_btn = null;
    target.trade_btn = null;
    target.ct_no_info_view = null;
  }
}
