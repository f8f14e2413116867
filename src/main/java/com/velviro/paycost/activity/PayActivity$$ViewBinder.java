/*
 * Connects PayActivity's annotated fields to the views in its layout and routes clicks on the
 * pay-now button to its onClick. unbind clears the same four fields, so the activity holds no view
 * references afterward.
 */
package com.velviro.paycost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id; the one
        // view found here is used for both the field and the listener.
        view = finder.findRequiredView(source, R.id.id_tv_pay_now, "field 'idTvPayNow' and method 'onClick'");
        target.idTvPayNow = finder.castView(view, R.id.id_tv_pay_now, "field 'idTvPayNow'");
        // The debouncing listener drops a click that arrives right after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.idPaylistRefreshListview = finder.castView(finder.findRequiredView(source, R.id.id_paylist_refresh_listview, "field 'idPaylistRefreshListview'"), R.id.id_paylist_refresh_listview, "field 'idPaylistRefreshListview'");
        target.noinfoTv = finder.castView(finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'"), R.id.noinfo_tv, "field 'noinfoTv'");
        target.idLlNoInfoAll = finder.castView(finder.findRequiredView(source, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'"), R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
    }

    @Override
    public void unbind(T target) {
        target.idTvPayNow = null;
        target.idPaylistRefreshListview = null;
        target.noinfoTv = null;
        target.idLlNoInfoAll = null;
    }
}
