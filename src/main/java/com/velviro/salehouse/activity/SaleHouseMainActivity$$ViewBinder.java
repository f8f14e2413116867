/*
 * Wires the views of SaleHouseMainActivity's layout into its fields and routes their clicks to its
 * onClick method. bind looks up each id in the source, casts it into the matching target field,
 * and gives the two option labels and the outer frame a DebouncingOnClickListener that forwards to
 * target.onClick(v). unbind clears the same seven fields.
 */
package com.velviro.salehouse.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;
import com.cundong.recyclerview.CustRecyclerView;

public class SaleHouseMainActivity$$ViewBinder<T extends SaleHouseMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these seven ids makes binding fail
   * instead of leaving a null field; the third argument is the description used in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_selected_one, "field 'idTvSelectedOne' and method 'onClick'");
    target.idTvSelectedOne = finder.castView(view, R.id.id_tv_selected_one, "field 'idTvSelectedOne'");
    // The listener keeps the final target, so clicks reach the bound activity; all three listeners
    // call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_two, "field 'idTvSelectedTwo' and method 'onClick'");
    target.idTvSelectedTwo = finder.castView(view, R.id.id_tv_selected_two, "field 'idTvSelectedTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    target.idSelectedAllLl = finder.castView(view, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    view = finder.findRequiredView(source, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside' and method 'onClick'");
    target.idFlSelectedOutside = finder.castView(view, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_custRecyclerView, "field 'idCustRecyclerView'");
    target.idCustRecyclerView = finder.castView(view, R.id.id_custRecyclerView, "field 'idCustRecyclerView'");
    view = finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'");
    target.noinfoTv = finder.castView(view, R.id.noinfo_tv, "field 'noinfoTv'");
    view = finder.findRequiredView(source, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
    target.idLlNoInfoAll = finder.castView(view, R.id.id_ll_no_info_all, "field 'idLlNoInfoAll'");
  }

  /**
   * Drops only the field references; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.idTvSelectedOne = null;
    target.idTvSelectedTwo = null;
    target.idSelectedAllLl = null;
    target.idFlSelectedOutside = null;
    target.idCustRecyclerView = null;
    target.noinfoTv = null;
    target.idLlNoInfoAll = null;
  }
}
