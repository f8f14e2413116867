/*
 * Binds the activity's recycler field for ButterKnife: bind looks up the required view by id,
 * casts it and stores it on the target, naming the field in any failure message, and unbind clears
 * it.
 */
package com.velviro.partybuild.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velviro.R;

public class PartyBuildActivity$$ViewBinder<T extends com.velviro.partybuild.activity.PartyBuildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_recycler, "field 'indexRecycler'");
    target.indexRecycler = finder.castView(view, R.id.index_recycler, "field 'indexRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.indexRecycler = null;
  }
}
