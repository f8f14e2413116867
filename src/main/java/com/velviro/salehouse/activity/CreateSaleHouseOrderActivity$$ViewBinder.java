/*
 * Binds CreateSaleHouseOrderActivity's view fields to the views found in source and wires click
 * handling, then clears those fields again. bind looks up each id through the finder, casts the
 * view to the field's type and stores it on target. The eight clickable text views also get a
 * debouncing listener that forwards the click to target.onClick, where a switch on the view id
 * picks the action. unbind resets every field that bind set.
 */
package com.velviro.salehouse.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * T is bounded by the activity so the generic target can reach its package-private view fields and
 * its onClick method directly.
 */
public class CreateSaleHouseOrderActivity$$ViewBinder<T extends CreateSaleHouseOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; for each clickable view it still holds that view when
    // setOnClickListener runs, so the lookup, cast and listener steps must keep this order.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field in that failure, so each layout the activity can load needs
    // every id bound here.
    view = (View) finder.findRequiredView(source, R.id.id_recycle_photo, "field 'idRecyclePhoto'");
    // castView fails with the field name when the found view is not of the field type, so a wrong
    // widget in the layout shows up here instead of at first use.
    target.idRecyclePhoto = (RecyclerView) finder.castView(view, R.id.id_recycle_photo, "field 'idRecyclePhoto'");
    view = (View) finder.findRequiredView(source, R.id.id_edit_houseName, "field 'idEditHouseName'");
    target.idEditHouseName = (EditText) finder.castView(view, R.id.id_edit_houseName, "field 'idEditHouseName'");
    view = (View) finder.findRequiredView(source, R.id.id_tv_area, "field 'idTvArea' and method 'onClick'");
    target.idTvArea = (TextView) finder.castView(view, R.id.id_tv_area, "field 'idTvArea'");
    // The debouncing listener lets one click through and drops clicks that arrive before it
    // resets; the activity's onClick applies its own fast double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        // target is final so the anonymous listener can capture it; all eight listeners call the
        // same onClick, which switches on clickedView's id.
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_edit_total_price, "field 'idEditTotalPrice'");
    target.idEditTotalPrice = (EditText) finder.castView(view, R.id.id_edit_total_price, "field 'idEditTotalPrice'");
    view = (View) finder.findRequiredView(source, R.id.id_edit_sm, "field 'idEditSm'");
    target.idEditSm = (EditText) finder.castView(view, R.id.id_edit_sm, "field 'idEditSm'");
    view = (View) finder.findRequiredView(source, R.id.id_tv_houseType, "field 'idTvHouseType' and method 'onClick'");
    target.idTvHouseType = (TextView) finder.castView(view, R.id.id_tv_houseType, "field 'idTvHouseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_ll_floorAll, "field 'idLlFloorAll'");
    target.idLlFloorAll = (LinearLayout) finder.castView(view, R.id.id_ll_floorAll, "field 'idLlFloorAll'");
    view = (View) finder.findRequiredView(source, R.id.id_tv_houseFloor, "field 'idTvHouseFloor' and method 'onClick'");
    target.idTvHouseFloor = (TextView) finder.castView(view, R.id.id_tv_houseFloor, "field 'idTvHouseFloor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_edit_houseTitle, "field 'idEditHouseTitle'");
    target.idEditHouseTitle = (EditText) finder.castView(view, R.id.id_edit_houseTitle, "field 'idEditHouseTitle'");
    view = (View) finder.findRequiredView(source, R.id.id_edit_houseDescription, "field 'idEditHouseDescription'");
    target.idEditHouseDescription = (EditText) finder.castView(view, R.id.id_edit_houseDescription, "field 'idEditHouseDescription'");
    view = (View) finder.findRequiredView(source, R.id.id_edit_contact, "field 'idEditContact'");
    target.idEditContact = (EditText) finder.castView(view, R.id.id_edit_contact, "field 'idEditContact'");
    view = (View) finder.findRequiredView(source, R.id.id_edit_contactPhone, "field 'idEditContactPhone'");
    target.idEditContactPhone = (EditText) finder.castView(view, R.id.id_edit_contactPhone, "field 'idEditContactPhone'");
    // The commit button shares that onClick; its branch reads the EditTexts and the chosen
    // TextViews bound in this method.
    view = (View) finder.findRequiredView(source, R.id.id_tv_commit_now, "field 'idTvCommitNow' and method 'onClick'");
    target.idTvCommitNow = (TextView) finder.castView(view, R.id.id_tv_commit_now, "field 'idTvCommitNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_tv_orientation, "field 'idTvOrientation' and method 'onClick'");
    target.idTvOrientation = (TextView) finder.castView(view, R.id.id_tv_orientation, "field 'idTvOrientation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_tv_decoration, "field 'idTvDecoration' and method 'onClick'");
    target.idTvDecoration = (TextView) finder.castView(view, R.id.id_tv_decoration, "field 'idTvDecoration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_edit_age, "field 'idEditAge'");
    target.idEditAge = (EditText) finder.castView(view, R.id.id_edit_age, "field 'idEditAge'");
    // The two identity views form a pair of toggles: onClick sets identityType to "0" or "1" and
    // swaps their colours and backgrounds.
    view = (View) finder.findRequiredView(source, R.id.id_tv_identityPerson, "field 'idTvIdentityPerson' and method 'onClick'");
    target.idTvIdentityPerson = (TextView) finder.castView(view, R.id.id_tv_identityPerson, "field 'idTvIdentityPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_tv_identityAgent, "field 'idTvIdentityAgent' and method 'onClick'");
    target.idTvIdentityAgent = (TextView) finder.castView(view, R.id.id_tv_identityAgent, "field 'idTvIdentityAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.id_ll_photoAll, "field 'idLlPhotoAll'");
    target.idLlPhotoAll = (LinearLayout) finder.castView(view, R.id.id_ll_photoAll, "field 'idLlPhotoAll'");
    view = (View) finder.findRequiredView(source, R.id.id_ll_decorationAll, "field 'idLlDecorationAll'");
    target.idLlDecorationAll = (LinearLayout) finder.castView(view, R.id.id_ll_decorationAll, "field 'idLlDecorationAll'");
    view = (View) finder.findRequiredView(source, R.id.id_ll_ageHouseAll, "field 'idLlAgeHouseAll'");
    target.idLlAgeHouseAll = (LinearLayout) finder.castView(view, R.id.id_ll_ageHouseAll, "field 'idLlAgeHouseAll'");
    view = (View) finder.findRequiredView(source, R.id.id_tv_totalPrice_hint, "field 'idTvTotalPriceHint'");
    target.idTvTotalPriceHint = (TextView) finder.castView(view, R.id.id_tv_totalPrice_hint, "field 'idTvTotalPriceHint'");
    view = (View) finder.findRequiredView(source, R.id.id_tv_description_hint, "field 'idTvDescriptionHint'");
    target.idTvDescriptionHint = (TextView) finder.castView(view, R.id.id_tv_description_hint, "field 'idTvDescriptionHint'");
    view = (View) finder.findRequiredView(source, R.id.id_ll_titleAll, "field 'idLlTitleAll'");
    target.idLlTitleAll = (LinearLayout) finder.castView(view, R.id.id_ll_titleAll, "field 'idLlTitleAll'");
  }

  /**
   * Each of the 24 fields set in bind is reset to null, so code on target that runs after unbind
   * must not read them.
   */
  @Override public void unbind(T target) {
    target.idRecyclePhoto = null;
    target.idEditHouseName = null;
    target.idTvArea = null;
    target.idEditTotalPrice = null;
    target.idEditSm = null;
    target.idTvHouseType = null;
    target.idLlFloorAll = null;
    target.idTvHouseFloor = null;
    target.idEditHouseTitle = null;
    target.idEditHouseDescription = null;
    target.idEditContact = null;
    target.idEditContactPhone = null;
    target.idTvCommitNow = null;
    target.idTvOrientation = null;
    target.idTvDecoration = null;
    target.idEditAge = null;
    target.idTvIdentityPerson = null;
    target.idTvIdentityAgent = null;
    target.idLlPhotoAll = null;
    target.idLlDecorationAll = null;
    target.idLlAgeHouseAll = null;
    target.idTvTotalPriceHint = null;
    target.idTvDescriptionHint = null;
    target.idLlTitleAll = null;
  }
}
