/*
 * Binder that fills the five view fields of a WheelFloorDialog from its layout and later clears
 * them. bind looks each view up by id in source, makes the finder fail if a required view is
 * absent, and casts it into the matching field. For the two text buttons it also installs click
 * listeners that forward to the dialog's onClick. unbind nulls the same fields so the dialog stops
 * holding the views.
 */
package com.velviro.salehouse.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.pickerview.lib.WheelView;
import com.velviro.R;

public class WheelFloorDialog$$ViewBinder<T extends com.velviro.salehouse.view.WheelFloorDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description passed here names both the field and the method, so the finder's error says
    // which binding needed the missing id.
    view = finder.findRequiredView(source, R.id.wheel_cancel_tv, "field 'wheelCancelTv' and method 'onClick'");
    target.wheelCancelTv = finder.castView(view, R.id.wheel_cancel_tv, "field 'wheelCancelTv'");
    // Taps pass through DebouncingOnClickListener, which filters rapid repeated taps before
    // doClick runs; both buttons call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wheel_ok_tv, "field 'wheelOkTv' and method 'onClick'");
    target.wheelOkTv = finder.castView(view, R.id.wheel_ok_tv, "field 'wheelOkTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The layout and the two wheels get no listener; only their references are stored.
    target.okCancelRl = finder.castView((View) finder.findRequiredView(source, R.id.ok_cancel_rl, "field 'okCancelRl'"), R.id.ok_cancel_rl, "field 'okCancelRl'");
    target.leftWv = finder.castView((View) finder.findRequiredView(source, R.id.left_wv, "field 'leftWv'"), R.id.left_wv, "field 'leftWv'");
    target.rightWv = finder.castView((View) finder.findRequiredView(source, R.id.right_wv, "field 'rightWv'"), R.id.right_wv, "field 'rightWv'");
  }

  /**
   * Clears exactly the five fields bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.wheelCancelTv = null;
    target.wheelOkTv = null;
    target.okCancelRl = null;
    target.leftWv = null;
    target.rightWv = null;
  }
}
