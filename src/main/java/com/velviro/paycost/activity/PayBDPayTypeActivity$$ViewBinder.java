/*
 * Wires the commit-order view of PayBDPayTypeActivity to its onClick handler, after the parent
 * binder has bound the inherited views.
 */
package com.velviro.paycost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;
import com.velviro.base.OrderPayTypeActivity$$ViewBinder;

public class PayBDPayTypeActivity$$ViewBinder<T extends PayBDPayTypeActivity> extends OrderPayTypeActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_commitOrder, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * No field is stored by this binder, so unbinding only delegates to the parent.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
