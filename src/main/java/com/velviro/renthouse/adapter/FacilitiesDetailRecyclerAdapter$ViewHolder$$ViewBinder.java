/*
 * Binds the facility-name TextView of a FacilitiesDetailRecyclerAdapter row holder from the row
 * view by id, and clears it again on unbind.
 */
package com.velviro.renthouse.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class FacilitiesDetailRecyclerAdapter$ViewHolder$$ViewBinder<T extends FacilitiesDetailRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_itemFacilitiesName, "field 'idTvItemFacilitiesName'");
    target.idTvItemFacilitiesName = finder.castView(view, R.id.id_tv_itemFacilitiesName, "field 'idTvItemFacilitiesName'");
  }

  @Override public void unbind(T target) {
    // Nulling the field means any later access to it throws until bind runs again.
    target.idTvItemFacilitiesName = null;
  }
}
