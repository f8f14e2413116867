/*
 * Binds the fragment's annotated view fields to the views in its inflated layout and wires four of
 * those views to the fragment's single click handler. bind looks up each required view by id,
 * casts it to the field's declared type and stores it on the target, and unbind sets every one of
 * those fields back to null. bind must run before any of the fields is read, and after unbind they
 * stay null until the next bind.
 */
package com.velviro.base.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * Implements ButterKnife's binder contract, so ButterKnife.bind and ButterKnife.unbind on the
 * fragment end up in these two methods.
 */
public class SurroundingFragment$$ViewBinder<T extends com.velviro.base.ui.fragment.SurroundingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source layout, and the quoted text
    // names the field in that error, so a renamed or removed layout view fails at bind time rather
    // than later as a null field.
    view = finder.findRequiredView(source, R.id.area_select_tv, "field 'areaSelectTv'");
    target.areaSelectTv = finder.castView(view, R.id.area_select_tv, "field 'areaSelectTv'");
    view = finder.findRequiredView(source, R.id.area_select_iv, "field 'areaSelectIv'");
    target.areaSelectIv = finder.castView(view, R.id.area_select_iv, "field 'areaSelectIv'");
    view = finder.findRequiredView(source, R.id.area_select_ll, "field 'areaSelectLl' and method 'onClick'");
    target.areaSelectLl = finder.castView(view, R.id.area_select_ll, "field 'areaSelectLl'");
    // DebouncingOnClickListener passes a click on and then ignores clicks on all such listeners
    // until the next main-thread message re-enables them, so a double tap reaches onClick once;
    // onClick tells the four views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.class_select_tv, "field 'classSelectTv'");
    target.classSelectTv = finder.castView(view, R.id.class_select_tv, "field 'classSelectTv'");
    view = finder.findRequiredView(source, R.id.class_select_iv, "field 'classSelectIv'");
    target.classSelectIv = finder.castView(view, R.id.class_select_iv, "field 'classSelectIv'");
    view = finder.findRequiredView(source, R.id.class_select_llyt, "field 'classSelectLlyt' and method 'onClick'");
    target.classSelectLlyt = finder.castView(view, R.id.class_select_llyt, "field 'classSelectLlyt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.other_factor_select_tv, "field 'otherFactorSelectTv'");
    target.otherFactorSelectTv = finder.castView(view, R.id.other_factor_select_tv, "field 'otherFactorSelectTv'");
    view = finder.findRequiredView(source, R.id.other_factor_select_iv, "field 'otherFactorSelectIv'");
    target.otherFactorSelectIv = finder.castView(view, R.id.other_factor_select_iv, "field 'otherFactorSelectIv'");
    view = finder.findRequiredView(source, R.id.other_factor_select_llyt, "field 'otherFactorSelectLlyt' and method 'onClick'");
    target.otherFactorSelectLlyt = finder.castView(view, R.id.other_factor_select_llyt, "field 'otherFactorSelectLlyt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.select_ll, "field 'selectLl'");
    target.selectLl = finder.castView(view, R.id.select_ll, "field 'selectLl'");
    view = finder.findRequiredView(source, R.id.set_search_eidt_img, "field 'setSearchEidtImg' and method 'onClick'");
    target.setSearchEidtImg = finder.castView(view, R.id.set_search_eidt_img, "field 'setSearchEidtImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.search_edit_et, "field 'searchEditEt'");
    target.searchEditEt = finder.castView(view, R.id.search_edit_et, "field 'searchEditEt'");
    view = finder.findRequiredView(source, R.id.search_edit_all_rl, "field 'searchEditAllRl'");
    target.searchEditAllRl = finder.castView(view, R.id.search_edit_all_rl, "field 'searchEditAllRl'");
    // The pull-to-refresh wrapper is what gets bound; the fragment takes the inner ListView from
    // it itself.
    view = finder.findRequiredView(source, R.id.surround_refresh_listview, "field 'surroundRefreshListview'");
    target.surroundRefreshListview = finder.castView(view, R.id.surround_refresh_listview, "field 'surroundRefreshListview'");
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
  }

  /**
   * Nulls every bound field so the fragment holds no views once its view is gone; the click
   * listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.areaSelectTv = null;
    target.areaSelectIv = null;
    target.areaSelectLl = null;
    target.classSelectTv = null;
    target.classSelectIv = null;
    target.classSelectLlyt = null;
    target.otherFactorSelectTv = null;
    target.otherFactorSelectIv = null;
    target.otherFactorSelectLlyt = null;
    target.selectLl = null;
    target.setSearchEidtImg = null;
    target.searchEditEt = null;
    target.searchEditAllRl = null;
    target.surroundRefreshListview = null;
    target.map = null;
  }
}
