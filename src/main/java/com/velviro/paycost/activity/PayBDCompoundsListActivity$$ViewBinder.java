/*
 * Wires PayBDCompoundsListActivity to its layout. The recycler, refresh layout, search input and
 * search icon are found by id, cast and stored in the activity's fields, and taps on the search
 * icon go through a debounced listener to onClick. unbind nulls all four fields so the activity no
 * longer holds the views.
 */
package com.velviro.paycost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class PayBDCompoundsListActivity$$ViewBinder<T extends com.velviro.paycost.activity.PayBDCompoundsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.id_recycler, "field 'idRecycler'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    target.idRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    // findRequiredView throws when the id is absent, so the layout must contain idEdit_inputText,
    // and the cast requires it to be an EditText.
    view = finder.findRequiredView(source, R.id.idEdit_inputText, "field 'idEditInputText'");
    target.idEditInputText = finder.castView(view, R.id.idEdit_inputText, "field 'idEditInputText'");
    view = finder.findRequiredView(source, R.id.idImg_search, "field 'idImgSearch' and method 'onClick'");
    target.idImgSearch = finder.castView(view, R.id.idImg_search, "field 'idImgSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.idRecycler = null;
    target.idRefreshLayout = null;
    target.idEditInputText = null;
    target.idImgSearch = null;
  }
}
