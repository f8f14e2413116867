/*
 * Binds the hint and hint-text TextViews of a PayListDetailAdapter row to its ViewHolder when
 * ButterKnife.bind runs in the holder's constructor, and clears both fields in unbind. Both
 * lookups are required, so each row layout must contain both ids.
 */
package com.velviro.paycost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayListDetailAdapter$ViewHolder$$ViewBinder<T extends PayListDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_hint, "field 'idTvHint'");
    target.idTvHint = (TextView) finder.castView(view, R.id.id_tv_hint, "field 'idTvHint'");
    view = finder.findRequiredView(source, R.id.id_tv_hint_text, "field 'idTvHintText'");
    target.idTvHintText = (TextView) finder.castView(view, R.id.id_tv_hint_text, "field 'idTvHintText'");
  }

  @Override public void unbind(T target) {
    target.idTvHint = null;
    target.idTvHintText = null;
  }
}
