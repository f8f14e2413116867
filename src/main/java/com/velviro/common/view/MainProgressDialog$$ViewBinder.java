/*
 * ButterKnife binder for MainProgressDialog. bind looks up the message TextView and the loading
 * ImageView by id in source and casts them into the target's fields; findRequiredView fails with
 * an error naming the field when the id is missing. unbind sets both fields back to null.
 */
package com.velviro.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class MainProgressDialog$$ViewBinder<T extends com.velviro.common.view.MainProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_msg_tv, "field 'loading_msg_tv'");
    target.loading_msg_tv = finder.castView(view, R.id.loading_msg_tv, "field 'loading_msg_tv'");
    view = finder.findRequiredView(source, R.id.loading_img, "field 'loading_img'");
    target.loading_img = finder.castView(view, R.id.loading_img, "field 'loading_img'");
  }

  @Override public void unbind(T target) {
    target.loading_msg_tv = null;
    target.loading_img = null;
  }
}
