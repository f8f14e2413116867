/*
 * Binds the single required RecyclerView with id idRecycler to the target's field on bind and
 * clears it on unbind.
 */
package com.velviro.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class OrderPathActivity$$ViewBinder<T extends OrderPathActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idRecycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.idRecycler, "field 'idRecycler'");
  }

  @Override public void unbind(T target) {
    target.idRecycler = null;
  }
}
