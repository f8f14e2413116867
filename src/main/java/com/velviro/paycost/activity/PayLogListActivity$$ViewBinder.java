/*
 * Binds the three view fields of PayLogListActivity to views looked up by id through the
 * ButterKnife finder, and clears those fields again on unbind.
 */
package com.velviro.paycost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;

public class PayLogListActivity$$ViewBinder<T extends PayLogListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is missing from the source, so the layout must contain
    // all three ids. castView then checks each view against its field's type.
    target.idPayloglistRefreshListview = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.id_payloglist_refresh_listview, "field 'idPayloglistRefreshListview'"), R.id.id_payloglist_refresh_listview, "field 'idPayloglistRefreshListview'");
    target.noinfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'"), R.id.noinfo_tv, "field 'noinfoTv'");
    target.idLlNoInfoAll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'"), R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views once it is unbound.
    target.idPayloglistRefreshListview = null;
    target.noinfoTv = null;
    target.idLlNoInfoAll = null;
  }
}
