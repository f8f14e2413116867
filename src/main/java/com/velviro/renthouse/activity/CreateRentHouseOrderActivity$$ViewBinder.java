/*
 * Connects the activity's twenty view fields to the views of its inflated layout and wires nine of
 * those views to its single onClick handler. bind looks up each id in source with
 * findRequiredView, casts the view into the matching target field, and for clickable views
 * attaches a DebouncingOnClickListener that forwards to target.onClick. unbind sets the same
 * twenty fields back to null. The description string passed with each lookup is what the error
 * names when an id is absent, so every id must exist in the layout inflated before bind runs.
 */
package com.velviro.renthouse.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * Generic over subclasses of the activity, so the same binder fills the package-visible fields
 * that any such subclass inherits.
 */
public class CreateRentHouseOrderActivity$$ViewBinder<T extends CreateRentHouseOrderActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the single view variable: look the view up, cast it into the field, and for
   * clickable ids attach a listener before moving on. Because every lookup is required, both the
   * rent-out and the rent-in layouts must contain all twenty ids, including the photo wall and the
   * rent-method grid that rent-in mode never sets up.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView gets the same id and a shorter description, which is reported if the found view's
    // type does not match the field's declared type.
    view = finder.findRequiredView(source, R.id.id_recycle_photo, "field 'idRecyclePhoto'");
    target.idRecyclePhoto = finder.castView(view, R.id.id_recycle_photo, "field 'idRecyclePhoto'");
    view = finder.findRequiredView(source, R.id.id_edit_houseName, "field 'idEditHouseName'");
    target.idEditHouseName = finder.castView(view, R.id.id_edit_houseName, "field 'idEditHouseName'");
    // The description names the onClick method as well because this view both fills a field and
    // receives clicks.
    view = finder.findRequiredView(source, R.id.id_tv_area, "field 'idTvArea' and method 'onClick'");
    target.idTvArea = finder.castView(view, R.id.id_tv_area, "field 'idTvArea'");
    // DebouncingOnClickListener suppresses rapid repeat clicks and then calls doClick. All nine
    // listeners route to the one onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_edit_total_price, "field 'idEditTotalPrice'");
    target.idEditTotalPrice = finder.castView(view, R.id.id_edit_total_price, "field 'idEditTotalPrice'");
    view = finder.findRequiredView(source, R.id.id_edit_sm, "field 'idEditSm'");
    target.idEditSm = finder.castView(view, R.id.id_edit_sm, "field 'idEditSm'");
    view = finder.findRequiredView(source, R.id.id_tv_houseType, "field 'idTvHouseType' and method 'onClick'");
    target.idTvHouseType = finder.castView(view, R.id.id_tv_houseType, "field 'idTvHouseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_ll_floorAll, "field 'idLlFloorAll'");
    target.idLlFloorAll = finder.castView(view, R.id.id_ll_floorAll, "field 'idLlFloorAll'");
    view = finder.findRequiredView(source, R.id.id_tv_houseFloor, "field 'idTvHouseFloor' and method 'onClick'");
    target.idTvHouseFloor = finder.castView(view, R.id.id_tv_houseFloor, "field 'idTvHouseFloor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_edit_houseTitle, "field 'idEditHouseTitle'");
    target.idEditHouseTitle = finder.castView(view, R.id.id_edit_houseTitle, "field 'idEditHouseTitle'");
    view = finder.findRequiredView(source, R.id.id_edit_houseDescription, "field 'idEditHouseDescription'");
    target.idEditHouseDescription = finder.castView(view, R.id.id_edit_houseDescription, "field 'idEditHouseDescription'");
    view = finder.findRequiredView(source, R.id.id_edit_contact, "field 'idEditContact'");
    target.idEditContact = finder.castView(view, R.id.id_edit_contact, "field 'idEditContact'");
    view = finder.findRequiredView(source, R.id.id_edit_contactPhone, "field 'idEditContactPhone'");
    target.idEditContactPhone = finder.castView(view, R.id.id_edit_contactPhone, "field 'idEditContactPhone'");
    view = finder.findRequiredView(source, R.id.id_tv_commit_now, "field 'idTvCommitNow' and method 'onClick'");
    target.idTvCommitNow = finder.castView(view, R.id.id_tv_commit_now, "field 'idTvCommitNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_orientation, "field 'idTvOrientation' and method 'onClick'");
    target.idTvOrientation = finder.castView(view, R.id.id_tv_orientation, "field 'idTvOrientation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_decoration, "field 'idTvDecoration' and method 'onClick'");
    target.idTvDecoration = finder.castView(view, R.id.id_tv_decoration, "field 'idTvDecoration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_recycle_rentMethod, "field 'idRecycleRentMethod'");
    target.idRecycleRentMethod = finder.castView(view, R.id.id_recycle_rentMethod, "field 'idRecycleRentMethod'");
    view = finder.findRequiredView(source, R.id.id_recycle_facilities, "field 'idRecycleFacilities'");
    target.idRecycleFacilities = finder.castView(view, R.id.id_recycle_facilities, "field 'idRecycleFacilities'");
    view = finder.findRequiredView(source, R.id.id_tv_PayMethod, "field 'idTvPayMethod' and method 'onClick'");
    target.idTvPayMethod = finder.castView(view, R.id.id_tv_PayMethod, "field 'idTvPayMethod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_identityPerson, "field 'idTvIdentityPerson' and method 'onClick'");
    target.idTvIdentityPerson = finder.castView(view, R.id.id_tv_identityPerson, "field 'idTvIdentityPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_identityAgent, "field 'idTvIdentityAgent' and method 'onClick'");
    target.idTvIdentityAgent = finder.castView(view, R.id.id_tv_identityAgent, "field 'idTvIdentityAgent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared, so the target no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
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
    target.idRecycleRentMethod = null;
    target.idRecycleFacilities = null;
    target.idTvPayMethod = null;
    target.idTvIdentityPerson = null;
    target.idTvIdentityAgent = null;
  }
}
