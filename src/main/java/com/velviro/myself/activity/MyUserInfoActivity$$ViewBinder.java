/*
 * Binds the six TextView fields of MyUserInfoActivity to views found by id in the given source,
 * and clears them again. ButterKnife.bind finds this class by the target's class name plus
 * "$$ViewBinder". The fields are assigned directly, so they must not be private.
 */
package com.velviro.myself.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velviro.R;

public class MyUserInfoActivity$$ViewBinder<T extends MyUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of the six ids fails here, with the quoted
   * field name in the error text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_tv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.username_tv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phone_tv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.compounds_name_tv, "field 'compoundsNameTv'");
    target.compoundsNameTv = finder.castView(view, R.id.compounds_name_tv, "field 'compoundsNameTv'");
    view = finder.findRequiredView(source, R.id.compounds_location_name_tv, "field 'compoundsLocationNameTv'");
    target.compoundsLocationNameTv = finder.castView(view, R.id.compounds_location_name_tv, "field 'compoundsLocationNameTv'");
    view = finder.findRequiredView(source, R.id.address_name_tv, "field 'addressNameTv'");
    target.addressNameTv = finder.castView(view, R.id.address_name_tv, "field 'addressNameTv'");
    view = finder.findRequiredView(source, R.id.idTv_IdType, "field 'idTvIdType'");
    target.idTvIdType = finder.castView(view, R.id.idTv_IdType, "field 'idTvIdType'");
  }

  /**
   * Nulls the same six fields that bind set, releasing the views.
   */
  @Override public void unbind(T target) {
    target.usernameTv = null;
    target.phoneTv = null;
    target.compoundsNameTv = null;
    target.compoundsLocationNameTv = null;
    target.addressNameTv = null;
    target.idTvIdType = null;
  }
}
