/*
 * Binds the list, the notice text and the no-info layout of PayLogListActivity2 to views found by
 * id, and sets those fields to null on unbind.
 */
package com.velviro.paycost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class PayLogListActivity2$$ViewBinder<T extends PayLogListActivity2>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is absent from the source, so the layout must hold all
    // three ids.
    target.idLvPayloglist = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.id_lv_payloglist, "field 'idLvPayloglist'"), R.id.id_lv_payloglist, "field 'idLvPayloglist'");
    target.noinfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'"), R.id.noinfo_tv, "field 'noinfoTv'");
    target.idLlNoInfoAll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'"), R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the target's view references after unbind.
    target.idLvPayloglist = null;
    target.noinfoTv = null;
    target.idLlNoInfoAll = null;
  }
}
