/*
 * ButterKnife binder for OrderPayTypeActivity. bind finds four required views in the given source,
 * stores them in the activity's fields and routes clicks on the three payment rows to
 * target.onClick through a debouncing listener; unbind clears those fields. If a view is missing,
 * findRequiredView fails with a message naming the field.
 */
package com.velviro.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * Sits in the activity's package so it can write the activity's package-private row fields
 * directly.
 */
public class OrderPayTypeActivity$$ViewBinder<T extends com.velviro.base.OrderPayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_final_money, "field 'idFinalMoney'");
    target.idFinalMoney = finder.castView(view, R.id.id_tv_final_money, "field 'idFinalMoney'");
    view = finder.findRequiredView(source, R.id.alipay_paytypes_client_rl, "field 'alipayPaytypesClientRl' and method 'onClick'");
    target.alipayPaytypesClientRl = finder.castView(view, R.id.alipay_paytypes_client_rl, "field 'alipayPaytypesClientRl'");
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap selects only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.weixin_paytypes_client_rl, "field 'weixinPaytypesClientRl' and method 'onClick'");
    target.weixinPaytypesClientRl = finder.castView(view, R.id.weixin_paytypes_client_rl, "field 'weixinPaytypesClientRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.unionpay_paytypes_client_rl, "field 'unionpayPaytypesClientRl' and method 'onClick'");
    target.unionpayPaytypesClientRl = finder.castView(view, R.id.unionpay_paytypes_client_rl, "field 'unionpayPaytypesClientRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    // Cleared so the activity keeps no view references after unbinding.
    target.idFinalMoney = null;
    target.alipayPaytypesClientRl = null;
    target.weixinPaytypesClientRl = null;
    target.unionpayPaytypesClientRl = null;
  }
}
