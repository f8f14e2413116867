/*
 * Looks up the facility TextView of a FacilitiesRecyclerAdapter row by id, casts it and stores it
 * on the holder; unbind clears that field.
 */
package com.velviro.renthouse.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class FacilitiesRecyclerAdapter$ViewHolder$$ViewBinder<T extends FacilitiesRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_facilities, "field 'idTvFacilities'");
    target.idTvFacilities = finder.castView(view, R.id.id_tv_facilities, "field 'idTvFacilities'");
  }

  @Override public void unbind(T target) {
    target.idTvFacilities = null;
  }
}
