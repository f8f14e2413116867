/*
 * Generated ButterKnife binder that finds the visitor button in the inflated layout, stores it on
 * the fragment and forwards its clicks to the fragment's onClick. unbind clears that field.
 */
package com.velviro.base.ui.activity.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class RegisterPhoneFragment$$ViewBinder<T extends RegisterPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.idBtn_visitor, "field 'idBtnVisitor' and method 'onClick'");
    target.idBtnVisitor = finder.castView(view, R.id.idBtn_visitor, "field 'idBtnVisitor'");
    // DebouncingOnClickListener ignores a second click that lands right after the first, and
    // onClick adds its own fast-double-click check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Called from the fragment's onDestroyView so the fragment stops holding the button once its
    // view is gone.
    target.idBtnVisitor = null;
  }
}
