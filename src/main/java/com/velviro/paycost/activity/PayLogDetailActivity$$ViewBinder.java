/*
 * Binds the list view and the two empty-state views of PayLogDetailActivity by id, casting each
 * into its field, and nulls those three fields again on unbind.
 */
package com.velviro.paycost.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;
import com.velviro.android.pulltorefresh.library.PullToRefreshListView;

public class PayLogDetailActivity$$ViewBinder<T extends PayLogDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the layout has no view with this id, and the description string
    // names the field in that error.
    target.idPaydetaillistRefreshListview = finder.castView((View) finder.findRequiredView(source, R.id.id_paydetaillist_refresh_listview, "field 'idPaydetaillistRefreshListview'"), R.id.id_paydetaillist_refresh_listview, "field 'idPaydetaillistRefreshListview'");
    target.noinfoTv = finder.castView((View) finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'"), R.id.noinfo_tv, "field 'noinfoTv'");
    target.idLlNoInfoAll = finder.castView((View) finder.findRequiredView(source, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'"), R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
  }

  @Override public void unbind(T target) {
    target.idPaydetaillistRefreshListview = null;
    target.noinfoTv = null;
    target.idLlNoInfoAll = null;
  }
}
