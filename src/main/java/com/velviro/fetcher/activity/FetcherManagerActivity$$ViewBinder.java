/*
 * Binds the views of FetcherManagerActivity to its fields and routes clicks on the two clear icons
 * and the commit button to the activity's onClick. bind looks each view up by id, casts it to the
 * field type and assigns it, and unbind clears the same fields afterwards.
 */
package com.velviro.fetcher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class FetcherManagerActivity$$ViewBinder<T extends FetcherManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error message naming the field when a view id is absent from
   * the source. castView fails the same way when the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.id_et_name_edit, "field 'id_et_name_edit'");
    target.id_et_name_edit = (EditText) finder.castView(view, R.id.id_et_name_edit, "field 'id_et_name_edit'");
    view = (View) finder.findRequiredView(source, R.id.id_et_phone_edit, "field 'id_et_phone_edit'");
    target.id_et_phone_edit = (EditText) finder.castView(view, R.id.id_et_phone_edit, "field 'id_et_phone_edit'");
    view = (View) finder.findRequiredView(source, R.id.id_iv_img_name_del, "field 'id_iv_img_name_del' and method 'onClick'");
    target.id_iv_img_name_del = (ImageView) finder.castView(view, R.id.id_iv_img_name_del, "field 'id_iv_img_name_del'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_iv_img_phone_del, "field 'id_iv_img_phone_del' and method 'onClick'");
    target.id_iv_img_phone_del = (ImageView) finder.castView(view, R.id.id_iv_img_phone_del, "field 'id_iv_img_phone_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_btn_commit, "field 'id_btn_commit' and method 'onClick'");
    target.id_btn_commit = (Button) finder.castView(view, R.id.id_btn_commit, "field 'id_btn_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_lv_doorlist, "field 'id_lv_doorlist'");
    target.id_lv_doorlist = (ListView) finder.castView(view, R.id.id_lv_doorlist, "field 'id_lv_doorlist'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.id_et_name_edit = null;
    target.id_et_phone_edit = null;
    target.id_iv_img_name_del = null;
    target.id_iv_img_phone_del = null;
    target.id_btn_commit = null;
    target.id_lv_doorlist = null;
  }
}
