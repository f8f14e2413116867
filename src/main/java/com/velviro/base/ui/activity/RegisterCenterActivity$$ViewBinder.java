/*
 * Connects RegisterCenterActivity's content frame and its two step labels to the views with the
 * matching ids. Both labels also get click listeners that route to the activity's onClick.
 * findRequiredView fails with the quoted description when an id is absent. unbind clears all three
 * fields.
 */
package com.velviro.base.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class RegisterCenterActivity$$ViewBinder<T extends com.velviro.base.ui.activity.RegisterCenterActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The content frame has no listener; it only serves as the fragment container.
    view = finder.findRequiredView(source, R.id.id_content, "field 'idContent'");
    target.idContent = finder.castView(view, R.id.id_content, "field 'idContent'");
    view = finder.findRequiredView(source, R.id.id_village_info, "field 'idVillageInfo' and method 'onClick'");
    target.idVillageInfo = finder.castView(view, R.id.id_village_info, "field 'idVillageInfo'");
    // Clicks are debounced here and then handed to onClick, which decides by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_identity_info, "field 'idIdentityInfo' and method 'onClick'");
    target.idIdentityInfo = finder.castView(view, R.id.id_identity_info, "field 'idIdentityInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the three fields; the listeners on the labels stay in place.
   */
  public void unbind(T target) {
    target.idContent = null;
    target.idVillageInfo = null;
    target.idIdentityInfo = null;
  }
}
