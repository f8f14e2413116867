/*
 * Connects the rent-house detail activity's view fields to the views of its inflated layout and
 * sends clicks on the watch-house row to the activity's onClick. bind looks up each view by
 * resource id through the Finder, casts it to the type of the field it fills and stores it on the
 * target. unbind later sets those same fields back to null so the activity stops holding the
 * views. bind must run after the activity's content view is set, because every lookup is required.
 */
package com.velviro.renthouse.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velviro.R;

/**
 * The type bound on T lets bind and unbind read and write the activity's package-visible fields
 * directly, including on a subclass of the activity.
 */
public class RentHouseDetailActivity$$ViewBinder<T extends com.velviro.renthouse.activity.RentHouseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws rather than returning null when the id is absent from source, and
   * its third argument is the text that error names. So after bind returns, every field it touches
   * holds a real view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored in a field and given a click listener, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.id_ll_watch_house, "field 'idLlWatchHouse' and method 'onClick'");
    target.idLlWatchHouse = finder.castView(view, R.id.id_ll_watch_house, "field 'idLlWatchHouse'");
    // The debouncing wrapper filters quick repeat clicks before forwarding them, on top of the
    // activity's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        // The clicked view is passed through so that onClick can tell views apart by id.
        target.onClick(clickedView);
      }
    });
    // The remaining lookups only fill fields, so their order among themselves does not matter.
    view = finder.findRequiredView(source, R.id.advertising_view_pager, "field 'advertisingViewPager'");
    target.advertisingViewPager = finder.castView(view, R.id.advertising_view_pager, "field 'advertisingViewPager'");
    view = finder.findRequiredView(source, R.id.id_tv_picCounts, "field 'idTvPicCounts'");
    target.idTvPicCounts = finder.castView(view, R.id.id_tv_picCounts, "field 'idTvPicCounts'");
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'idTvTitle'");
    target.idTvTitle = finder.castView(view, R.id.id_tv_title, "field 'idTvTitle'");
    view = finder.findRequiredView(source, R.id.id_tv_time, "field 'idTvTime'");
    target.idTvTime = finder.castView(view, R.id.id_tv_time, "field 'idTvTime'");
    view = finder.findRequiredView(source, R.id.id_tv_totalPrice, "field 'idTvTotalPrice'");
    target.idTvTotalPrice = finder.castView(view, R.id.id_tv_totalPrice, "field 'idTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.id_tv_paymentMethod, "field 'idTvPaymentMethod'");
    target.idTvPaymentMethod = finder.castView(view, R.id.id_tv_paymentMethod, "field 'idTvPaymentMethod'");
    view = finder.findRequiredView(source, R.id.id_tv_type, "field 'idTvType'");
    target.idTvType = finder.castView(view, R.id.id_tv_type, "field 'idTvType'");
    view = finder.findRequiredView(source, R.id.id_tv_area, "field 'idTvArea'");
    target.idTvArea = finder.castView(view, R.id.id_tv_area, "field 'idTvArea'");
    view = finder.findRequiredView(source, R.id.id_tv_floor, "field 'idTvFloor'");
    target.idTvFloor = finder.castView(view, R.id.id_tv_floor, "field 'idTvFloor'");
    view = finder.findRequiredView(source, R.id.id_tv_orientation, "field 'idTvOrientation'");
    target.idTvOrientation = finder.castView(view, R.id.id_tv_orientation, "field 'idTvOrientation'");
    view = finder.findRequiredView(source, R.id.id_tv_decoration, "field 'idTvDecoration'");
    target.idTvDecoration = finder.castView(view, R.id.id_tv_decoration, "field 'idTvDecoration'");
    view = finder.findRequiredView(source, R.id.id_tv_rentalMode, "field 'idTvRentalMode'");
    target.idTvRentalMode = finder.castView(view, R.id.id_tv_rentalMode, "field 'idTvRentalMode'");
    view = finder.findRequiredView(source, R.id.id_tv_description, "field 'idTvDescription'");
    target.idTvDescription = finder.castView(view, R.id.id_tv_description, "field 'idTvDescription'");
    view = finder.findRequiredView(source, R.id.id_tv_detailedAddress, "field 'idTvDetailedAddress'");
    target.idTvDetailedAddress = finder.castView(view, R.id.id_tv_detailedAddress, "field 'idTvDetailedAddress'");
    view = finder.findRequiredView(source, R.id.id_tv_part, "field 'idTvPart'");
    target.idTvPart = finder.castView(view, R.id.id_tv_part, "field 'idTvPart'");
    view = finder.findRequiredView(source, R.id.id_tv_contact_phone, "field 'idTvContactPhone'");
    target.idTvContactPhone = finder.castView(view, R.id.id_tv_contact_phone, "field 'idTvContactPhone'");
    view = finder.findRequiredView(source, R.id.id_recycle_facilities, "field 'idRecycleFacilities'");
    target.idRecycleFacilities = finder.castView(view, R.id.id_recycle_facilities, "field 'idRecycleFacilities'");
    view = finder.findRequiredView(source, R.id.id_rl_facilitiesAll, "field 'idRlFacilitiesAll'");
    target.idRlFacilitiesAll = finder.castView(view, R.id.id_rl_facilitiesAll, "field 'idRlFacilitiesAll'");
    // The scroll view is stored like the others, and the activity's pager touch listener relies on
    // it.
    view = finder.findRequiredView(source, R.id.id_sl_all, "field 'idSlAll'");
    target.idSlAll = finder.castView(view, R.id.id_sl_all, "field 'idSlAll'");
  }

  /**
   * Nulls exactly the twenty fields that bind assigns; it does not remove the click listener set
   * on the watch-house view.
   */
  @Override public void unbind(T target) {
    target.idLlWatchHouse = null;
    target.advertisingViewPager = null;
    target.idTvPicCounts = null;
    target.idTvTitle = null;
    target.idTvTime = null;
    target.idTvTotalPrice = null;
    target.idTvPaymentMethod = null;
    target.idTvType = null;
    target.idTvArea = null;
    target.idTvFloor = null;
    target.idTvOrientation = null;
    target.idTvDecoration = null;
    target.idTvRentalMode = null;
    target.idTvDescription = null;
    target.idTvDetailedAddress = null;
    target.idTvPart = null;
    target.idTvContactPhone = null;
    target.idRecycleFacilities = null;
    target.idRlFacilitiesAll = null;
    target.idSlAll = null;
  }
}
