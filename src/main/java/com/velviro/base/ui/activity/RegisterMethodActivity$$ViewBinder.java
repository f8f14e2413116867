/*
 * Connects RegisterMethodActivity's owner and visitor labels to the views with ids id_tvOwner and
 * id_tvVisitor, and routes clicks on both to the activity's onClick. findRequiredView fails with
 * the quoted description when either id is absent. unbind clears both fields.
 */
package com.velviro.base.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class RegisterMethodActivity$$ViewBinder<T extends com.velviro.base.ui.activity.RegisterMethodActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tvOwner, "field 'idTvOwner' and method 'onClick'");
    target.idTvOwner = finder.castView(view, R.id.id_tvOwner, "field 'idTvOwner'");
    // Each label gets its own debouncing listener; onClick then tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tvVisitor, "field 'idTvVisitor' and method 'onClick'");
    target.idTvVisitor = finder.castView(view, R.id.id_tvVisitor, "field 'idTvVisitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two field references are cleared.
   */
  public void unbind(T target) {
    target.idTvOwner = null;
    target.idTvVisitor = null;
  }
}
