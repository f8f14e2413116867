/*
 * Connects RentHouseMainActivity to its layout. bind looks up each required view by resource id,
 * casts it and stores it in the matching activity field. Three of the views also get click
 * listeners that forward to the activity's onClick. unbind clears the same seven fields. The
 * activity calls bind once, after setContentView, so every id lookup runs against an inflated
 * layout.
 */
package com.velviro.renthouse.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;
import com.cundong.recyclerview.CustRecyclerView;

public class RentHouseMainActivity$$ViewBinder<T extends com.velviro.renthouse.activity.RentHouseMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method that need this view. It is used
    // in the error ButterKnife raises when the id is not found in the layout.
    view = finder.findRequiredView(source, R.id.id_tv_selected_one, "field 'idTvSelectedOne' and method 'onClick'");
    target.idTvSelectedOne = finder.castView(view, R.id.id_tv_selected_one, "field 'idTvSelectedOne'");
    // DebouncingOnClickListener drops clicks that arrive too close together before calling
    // doClick. The activity's onClick also runs its own fast-double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_two, "field 'idTvSelectedTwo' and method 'onClick'");
    target.idTvSelectedTwo = finder.castView(view, R.id.id_tv_selected_two, "field 'idTvSelectedTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The bar container, the list, the empty-state text and its wrapper get no click listener;
    // only the two option texts and the outside frame forward clicks to onClick.
    view = finder.findRequiredView(source, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    target.idSelectedAllLl = finder.castView(view, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    view = finder.findRequiredView(source, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside' and method 'onClick'");
    target.idFlSelectedOutside = finder.castView(view, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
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
   * Only the seven field references are nulled. The listeners set in bind stay attached to the
   * views themselves.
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
