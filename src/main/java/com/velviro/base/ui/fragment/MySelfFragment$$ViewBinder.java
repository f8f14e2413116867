/*
 * Binds MySelfFragment's views after its layout is inflated: for each id it finds a required view
 * and stores it in the fragment field of the same purpose. Six ids get a DebouncingOnClickListener
 * that forwards the tap to target.onClick. upgrade_tv is bound with no listener, and
 * my_membership_card_rl gets a listener but no field. ButterKnife.bind(this, rootView) in the
 * fragment leads here, and ButterKnife.unbind leads to unbind, which clears the six fields and
 * leaves the listeners on the views.
 */
package com.velviro.base.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class MySelfFragment$$ViewBinder<T extends MySelfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.my_userinfo_rl, "field 'my_userinfo_rl' and method 'onClick'");
    target.my_userinfo_rl = finder.castView(view, R.id.my_userinfo_rl, "field 'my_userinfo_rl'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, before
    // the fragment's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_orderMy, "field 'rlOrderMy' and method 'onClick'");
    target.rlOrderMy = finder.castView(view, R.id.rl_orderMy, "field 'rlOrderMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_repair_rl, "field 'my_repair_rl' and method 'onClick'");
    target.my_repair_rl = finder.castView(view, R.id.my_repair_rl, "field 'my_repair_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_complaints_rl, "field 'my_complaints_rl' and method 'onClick'");
    target.my_complaints_rl = finder.castView(view, R.id.my_complaints_rl, "field 'my_complaints_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_us_rl, "field 'about_us_rl' and method 'onClick'");
    target.about_us_rl = finder.castView(view, R.id.about_us_rl, "field 'about_us_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_tv, "field 'upgrade_tv'");
    target.upgrade_tv = finder.castView(view, R.id.upgrade_tv, "field 'upgrade_tv'");
    // This view is found only to attach the listener; the fragment has no field for it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.my_membership_card_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; a view that still exists keeps its listener, which holds the
   * fragment.
   */
  @Override public void unbind(T target) {
    target.my_userinfo_rl = null;
    target.rlOrderMy = null;
    target.my_repair_rl = null;
    target.my_complaints_rl = null;
    target.about_us_rl = null;
    target.upgrade_tv = null;
  }
}
