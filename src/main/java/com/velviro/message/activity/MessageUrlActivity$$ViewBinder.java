/*
 * Wires the two LinearLayout fields of MessageUrlActivity to their layout views: bind looks up
 * each id as a required view and casts it into the target's field. unbind sets both fields back to
 * null so the activity no longer holds them.
 */
package com.velviro.message.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velviro.R;

public class MessageUrlActivity$$ViewBinder<T extends MessageUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_webview_ll, "field 'message_webview_ll'");
    target.message_webview_ll = (LinearLayout) finder.castView(view, R.id.message_webview_ll, "field 'message_webview_ll'");
    view = finder.findRequiredView(source, R.id.ct_no_info_view, "field 'ct_no_info_view'");
    target.ct_no_info_view = (LinearLayout) finder.castView(view, R.id.ct_no_info_view, "field 'ct_no_info_view'");
  }

  @Override public void unbind(T target) {
    target.message_webview_ll = null;
    target.ct_no_info_view = null;
  }
}
