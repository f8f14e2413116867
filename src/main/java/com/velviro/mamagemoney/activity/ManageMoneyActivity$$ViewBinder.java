/*
 * Binds ManageMoneyActivity's one ListView field from the source view on bind and sets it back to
 * null on unbind, so the activity holds no view after unbinding.
 */
package com.velviro.mamagemoney.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class ManageMoneyActivity$$ViewBinder<T extends com.velviro.mamagemoney.activity.ManageMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.managermoney_lv, "field 'managermoney_lv'");
    target.managermoney_lv = finder.castView(view, R.id.managermoney_lv, "field 'managermoney_lv'");
  }

  @Override
  public void unbind(T target) {
    target.managermoney_lv = null;
  }
}
