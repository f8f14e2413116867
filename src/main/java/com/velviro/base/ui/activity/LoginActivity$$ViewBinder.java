/*
 * Connects LoginActivity's two buttons to the views with ids goto_register_btn and visitor_btn,
 * and routes their clicks to the activity's onClick. findRequiredView fails with the quoted
 * description when either id is missing from the layout. unbind clears both fields.
 */
package com.velviro.base.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class LoginActivity$$ViewBinder<T extends com.velviro.base.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goto_register_btn, "field 'gotoRegisterBtn' and method 'onClick'");
    target.gotoRegisterBtn = finder.castView(view, R.id.goto_register_btn, "field 'gotoRegisterBtn'");
    // Each click is passed through a debouncing listener before onClick, which chooses its action
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitor_btn, "field 'visitorBtn' and method 'onClick'");
    target.visitorBtn = finder.castView(view, R.id.visitor_btn, "field 'visitorBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the buttons.
   */
  public void unbind(T target) {
    target.gotoRegisterBtn = null;
    target.visitorBtn = null;
  }
}
