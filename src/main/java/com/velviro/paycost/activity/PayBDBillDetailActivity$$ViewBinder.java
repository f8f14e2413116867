/*
 * Connects PayBDBillDetailActivity's nine annotated fields to views in its layout, looking each
 * one up by id and casting it to the field's type. Clicks on the pay-now button are sent to the
 * activity's onClick. unbind sets the same nine fields back to null.
 */
package com.velviro.paycost.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

public class PayBDBillDetailActivity$$ViewBinder<T extends PayBDBillDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Only the pay-now view needs this local, since it gets both a field assignment and a
        // click listener.
        View view;
        // Each required lookup fails with the quoted field description if the layout has no view
        // with that id, so the layout must contain all nine.
        target.idTvQFND = finder.castView(finder.findRequiredView(source, R.id.idTv_QFND, "field 'idTvQFND'"), R.id.idTv_QFND, "field 'idTvQFND'");
        target.idTvOneQFJE = finder.castView(finder.findRequiredView(source, R.id.idTv_oneQFJE, "field 'idTvOneQFJE'"), R.id.idTv_oneQFJE, "field 'idTvOneQFJE'");
        target.idTvOneQFJEOther = finder.castView(finder.findRequiredView(source, R.id.idTv_oneQFJEOther, "field 'idTvOneQFJEOther'"), R.id.idTv_oneQFJEOther, "field 'idTvOneQFJEOther'");
        target.idTvFYMXSL = finder.castView(finder.findRequiredView(source, R.id.idTv_FYMXSL, "field 'idTvFYMXSL'"), R.id.idTv_FYMXSL, "field 'idTvFYMXSL'");
        target.idRlOneLayThree = finder.castView(finder.findRequiredView(source, R.id.idRl_oneLayThree, "field 'idRlOneLayThree'"), R.id.idRl_oneLayThree, "field 'idRlOneLayThree'");
        target.idRlSumInfo = finder.castView(finder.findRequiredView(source, R.id.idRl_sumInfo, "field 'idRlSumInfo'"), R.id.idRl_sumInfo, "field 'idRlSumInfo'");
        target.idTvMxHint = finder.castView(finder.findRequiredView(source, R.id.idTv_mxHint, "field 'idTvMxHint'"), R.id.idTv_mxHint, "field 'idTvMxHint'");
        target.idRecycler = finder.castView(finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'"), R.id.id_recycler, "field 'idRecycler'");
        view = finder.findRequiredView(source, R.id.id_tv_pay_now, "field 'idTvPayNow' and method 'onClick'");
        target.idTvPayNow = finder.castView(view, R.id.id_tv_pay_now, "field 'idTvPayNow'");
        // The debouncing listener ignores a click that follows another too quickly, before the
        // activity's own fast-click check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clearing the fields releases the view references once the activity is unbound.
     */
    @Override
    public void unbind(T target) {
        target.idTvQFND = null;
        target.idTvOneQFJE = null;
        target.idTvOneQFJEOther = null;
        target.idTvFYMXSL = null;
        target.idRlOneLayThree = null;
        target.idRlSumInfo = null;
        target.idTvMxHint = null;
        target.idRecycler = null;
        target.idTvPayNow = null;
    }
}
