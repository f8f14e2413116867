package com.velviro.partybuild.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velviro.R;

public class LiangXueYiZuoActivity$$ViewBinder<T extends com.velviro.partybuild.activity.LiangXueYiZuoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both containers are required. Binding fails if the layout lacks either id.
    view = finder.findRequiredView(source, R.id.gjia_webview_ll, "field 'gjia_webview_ll'");
    target.gjia_webview_ll = finder.castView(view, R.id.gjia_webview_ll, "field 'gjia_webview_ll'");
    view = finder.findRequiredView(source, R.id.ct_no_info_view, "field 'ct_no_info_view'");
    target.ct_no_info_view = finder.castView(view, R.id.ct_no_info_view, "field 'ct_no_info_view'");
  }

  @Override
  public void unbind(T target) {
    // Drops both view references so the activity holds no views after unbinding.
    target.gjia_webview_ll = null;
    target.ct_no_info_view = null;
  }
}
